/*
 * Shows one image page of the bao pager from the fragment_guest_bao1 layout, and drops the image's
 * drawable when the fragment is detached.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment;

public class BaoGuestFragment1 extends BaseFragment {

    @BindView(R.id.image)
    ImageView imageView;

    @Override public void onDetach() {
        super.onDetach();

        // imageView is null whenever the binding has been undone, so this check guards the clear.
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_guest_bao1, container, false);
    }
}
