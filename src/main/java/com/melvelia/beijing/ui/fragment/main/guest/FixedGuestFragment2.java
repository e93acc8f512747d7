package com.melvelia.beijing.ui.fragment.main.guest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.FixedEmptyFragment;
import com.melvelia.beijing.ui.fragment.BaseFragment;

public class FixedGuestFragment2 extends BaseFragment {

    @BindView(R.id.button)
    View buttonView;
    @BindView(R.id.image)
    ImageView imageView;

    /**
     * imageView is null before binding and after unbind, so the drawable is cleared only while the
     * view is bound.
     */
    @Override public void onDetach() {
        super.onDetach();

        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_guest_fixed2, container, false);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The bottom padding comes from the dimen, truncated to int, and applies only when
        // the page is hosted by a FixedEmptyFragment. The other three sides are reset to 0.
        if (getParentFragment() instanceof FixedEmptyFragment) {
            buttonView.setPadding(0, 0, 0, (int) getResources().
                getDimension(R.dimen.i_like_guest_list_border_without_bb_border));
        }

        return view;
    }
}
