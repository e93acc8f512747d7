/*
 * Fragment with no fields or state of its own; its whole content is the view inflated from
 * fragment_more, returned unattached for the caller to add.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment;

public class MoreFragment extends BaseFragment {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_more, parent, false);
    }

}
