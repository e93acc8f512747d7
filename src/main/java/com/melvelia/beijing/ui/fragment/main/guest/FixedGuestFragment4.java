package com.melvelia.beijing.ui.fragment.main.guest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.FixedEmptyFragment;
import com.melvelia.beijing.ui.fragment.BaseFragment;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

/**
 * Same as FixedGuestFragment3, plus a button that returns the surrounding pager to its first page.
 */
public class FixedGuestFragment4 extends BaseFragment {
    @BindView(R.id.button)
    View buttonView;
    @BindView(R.id.xxx)
     Button button;
    @BindView(R.id.image)
    ImageView imageView;

    /**
     * Clears the image drawable after the base teardown. The null check skips the call when the
     * field is null.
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
        return inflater.inflate(R.layout.fragment_guest_fixed4, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The click listener captures container; onGroupClick turns it back to its first page
        // when it is the VerticalViewPager this page sits in.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Bottom padding applies only under a FixedEmptyFragment. The float pixel size is
        // truncated by the cast.
        if (getParentFragment() instanceof FixedEmptyFragment) {
            buttonView.setPadding(0, 0, 0, (int) (getResources().getDimension(R.dimen.i_like_guest_list_border_without_bb_border)));
        }

        // Jump back to the first page of the surrounding vertical pager
        button.setOnClickListener(FixedGroupClickBinder.create(container));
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
