/*
 * Shows an insurance guest page built from fragment_guest_insurance1. When the view is destroyed,
 * the page releases its image drawable. InsuranceGuestFragment1_ViewBinding assigns the image
 * field.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.MainBaseFragment;

public class InsuranceGuestFragment1 extends MainBaseFragment {
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check skips the drawable reset when the image was never bound or its field is
        // already cleared.
        if (this.imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_guest_insurance1, container, false);
    }
    @BindView(R.id.image)
    ImageView imageView;
}
