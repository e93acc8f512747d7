package com.melvelia.beijing.ui.fragment.main.guest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.MainBaseFragment;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class InsuranceGuestFragment3 extends MainBaseFragment {
    /**
     * Drops the drawable after the base teardown. The null check skips it when the field is null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.imageView != null) {
            imageView.setImageDrawable(null);
        }
    }



    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_guest_insurance3, container, false);
        // The button is looked up by hand rather than bound. The captured container is the
        // VerticalViewPager this page sits in.
        Button buttonView = root.findViewById(R.id.xxx);
        // Jump back to the first page of the surrounding vertical pager
        buttonView.setOnClickListener(InsuranceGroupClickBinder.create(container));
        return root;
    }

    /**
     * The handler of the back-to-top button: group is the container the page was created in,
     * the enclosing VerticalViewPager, which is turned back to its first page. Any other group is
     * left alone.
     */
    static void onGroupClick(ViewGroup group, View view) {
        if (group instanceof VerticalViewPager) {
            ((VerticalViewPager) group).setCurrentItem(0);
        }
    }

    @BindView(R.id.image)
    ImageView imageView;
}
