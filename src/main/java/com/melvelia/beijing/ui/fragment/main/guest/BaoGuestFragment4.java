package com.melvelia.beijing.ui.fragment.main.guest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class BaoGuestFragment4 extends BaseFragment {

    @BindView(R.id.image)
    ImageView imageView;

    /**
     * The null check keeps this from failing once unbind has cleared the field.
     */
    @Override public void onDetach() {
        super.onDetach();

        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_guest_bao4, container, false);

        // The container given here is the VerticalViewPager the adapter puts this page in.
        // R.id.xxx must exist in the layout, or setOnClickListener throws.
        Button button = view.findViewById(R.id.xxx);
        // Scroll the enclosing pager back to its first page
        button.setOnClickListener(BaoGroupClickBinder.create(container));

        return view;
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
}
