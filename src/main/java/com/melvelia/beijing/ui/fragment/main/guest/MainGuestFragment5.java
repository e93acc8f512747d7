/*
 * Fragment whose content is inflated from fragment_guest5 and whose bound ImageView has its
 * drawable cleared when the view is destroyed.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment;

public class MainGuestFragment5 extends BaseFragment {

    @BindView(R.id.image)
    ImageView imageView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when never bound or after the binding's unbind.
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // Passing false returns the view unattached; parent only supplies its layout params.
        return inflater.inflate(R.layout.fragment_guest5, parent, false);
    }

}
