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
        // The button is looked up by hand rather than bound. The captured container must be a
        // VerticalViewPager when the button is clicked, or the cast throws.
        Button buttonView = (Button) root.findViewById(R.id.xxx);
        // Jump back to the first page of the surrounding vertical pager
        buttonView.setOnClickListener(v -> ((VerticalViewPager) container).setCurrentItem(0));
        return root;
    }
    @BindView(R.id.image)
    ImageView imageView;
}
