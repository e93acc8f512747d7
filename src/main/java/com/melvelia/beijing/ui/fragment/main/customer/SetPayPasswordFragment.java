/*
 * Displays the pay-password layout as its content and nothing more. The ID card fragment extends
 * it and changes only the layout.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment;

public class SetPayPasswordFragment extends BaseFragment {

    @Override
    protected View createContentView(final LayoutInflater inflater, final ViewGroup container) {
        return inflater.inflate(R.layout.fragment_set_pay_password, container, false);
    }
}
