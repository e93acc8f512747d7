/*
 * Displays one static layout as the fragment's content, with no state, data loading or event
 * handling of its own.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment;

public class EmptyTransferInFragment extends BaseFragment {
    @Override
    protected View createContentView(final LayoutInflater inflater, final ViewGroup container) {
        // Passing false leaves attaching the returned view to the caller.
        return inflater.inflate(R.layout.fragment_transfer_in_empry, container, false);
    }

}
