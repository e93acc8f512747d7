/*
 * Hosts the fixed guest pages in a vertical pager. createContentView supplies the
 * fragment_guest_fixed layout. onCreateView then gives the bound pager a FixedGuestPagerAdapter on
 * the child fragment manager, sets the ding title through initLayout and hides the action bar's
 * title text.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.adapter.FixedGuestPagerAdapter;
import com.melvelia.beijing.ui.fragment.MainBaseFragment;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class FixedGuestContainerFragment extends MainBaseFragment {

    @BindView(R.id.vertical_pager) public VerticalViewPager verticalViewPager;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only when restored from saved state does this instance write itself into the main
        // activity's field. A first creation leaves that field untouched.
        if (savedInstanceState != null) {
            getMainActivity().fixedGuestContainerFragment = this;
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_guest_fixed, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Needs the pager bound by super.onCreateView, or this throws. The child fragment manager
        // makes the pages children of this fragment.
        verticalViewPager.setAdapter(new FixedGuestPagerAdapter(getChildFragmentManager(), getActivity()));

        initLayout(R.string.ding);

        ActionBar actionBar = getMainActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        return view;
    }
}
