/*
 * Hosts the insurance guest pages in a vertical pager. The view is built from
 * fragment_guest_insurance, the pager gets an InsuranceGuestPagerAdapter backed by the child
 * fragment manager, and the action bar title is hidden.
 * InsuranceGuestContainerFragment_ViewBinding fills the pager field.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.adapter.InsuranceGuestPagerAdapter;
import com.melvelia.beijing.ui.fragment.MainBaseFragment;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class InsuranceGuestContainerFragment extends MainBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initLayout(R.string.lan_insurance);

        // The pager field is used right after super.onCreateView, so it must already be bound.
        // Passing the child fragment manager makes the pages nested fragments of this one.
        verticalViewPager.setAdapter(new InsuranceGuestPagerAdapter(getChildFragmentManager(), getActivity()));

        ActionBar actionBar = getMainActivity().getSupportActionBar();
        // getSupportActionBar returns null when the activity has no action bar; the title setting
        // is skipped then.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return view;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_guest_insurance, container, false);
    }

    /**
     * 上下的切换的viewpager
     */
    @BindView(R.id.vertical_pager)
    public VerticalViewPager verticalViewPager;
}
