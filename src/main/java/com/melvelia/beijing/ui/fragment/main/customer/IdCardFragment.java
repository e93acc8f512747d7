/*
 * Inherits everything from the pay-password fragment it extends and changes only the layout it
 * inflates as content.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvelia.beijing.R;

public class IdCardFragment extends SetPayPasswordFragment {

    @Override
    protected View createContentView(final LayoutInflater inflater, final ViewGroup container) {
        return inflater.inflate(R.layout.fragment_id_card, container, false);
    }
}
