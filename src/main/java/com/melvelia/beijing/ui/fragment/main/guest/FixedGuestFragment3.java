/*
 * Shows one fixed guest page from fragment_guest_fixed3. When the parent fragment is a
 * FixedEmptyFragment, it adds bottom padding to the button view, and it drops the image's drawable
 * when the view is torn down. FixedGuestFragment3_ViewBinding assigns the two view fields.
 */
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

public class FixedGuestFragment3 extends BaseFragment {
    @BindView(R.id.button)
    View buttonView;
    @BindView(R.id.image)
    ImageView imageView;

    /**
     * The drawable is cleared after the base teardown. The null check skips the field when it was
     * never bound or has already been reset by the binding's unbind.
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
        // attachToRoot is false, so the page's root is returned unattached.
        return inflater.inflate(R.layout.fragment_guest_fixed3, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // buttonView is read right after this returns, so the bound views must be in place by
        // then.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The padding is applied only when the page is hosted by a FixedEmptyFragment.
        // getDimension returns pixels as a float and the cast truncates, so 12.7 becomes 12.
        if (getParentFragment() instanceof FixedEmptyFragment) {
            buttonView.setPadding(0, 0, 0, (int) (getResources().getDimension(R.dimen.i_like_guest_list_border_without_bb_border)));
        }
        return view;
    }
}
