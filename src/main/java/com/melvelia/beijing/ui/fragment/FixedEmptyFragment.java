/*
 * Fragment for the fixed-product empty state: a vertical pager of guest pages, plus a button that
 * passes clicks to the main activity's invest. onCreateView lets the base classes inflate and bind
 * first, so the bound views are non-null before the pager and button are set up.
 */
package com.melvelia.beijing.ui.fragment;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.adapter.FixedGuestPagerAdapter;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class FixedEmptyFragment extends MainBaseFragment {

    @BindView(R.id.button)
    Button mButton;

    @BindView(R.id.vertical_pager)
    VerticalViewPager verticalViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Pages are nested fragments, so the child fragment manager is used rather than the
        // activity's.
        verticalViewPager.setAdapter(new FixedGuestPagerAdapter(getChildFragmentManager(), getActivity()));

        mButton.setOnClickListener(FixedEmptyClickListener.create(this));

        // Applies the shared layout and toolbar styling and sets the title from R.string.ding.
        initLayout(R.string.ding);

        // Repeats the setDisplayShowTitleEnabled(false) call also made in BaseFragment when a toolbar title exists, so it
        // also applies when no toolbar is bound.
        ActionBar actionBar = getMainActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        return rootView;
    }


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_empty_fixed, container, false);
    }

}
