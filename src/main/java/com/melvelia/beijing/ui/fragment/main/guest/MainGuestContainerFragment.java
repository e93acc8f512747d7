/*
 * Hosts the main guest pages in a vertical pager and owns the options menu. onCreate turns the
 * menu on and, on a restore, registers this instance with the main activity. onCreateView builds
 * fragment_guest, hides the action bar title and gives the pager a MainGuestPagerAdapter. onResume
 * re-applies a 4 dp elevation to the toolbar's parent on API 21 and later.
 * MainGuestContainerFragment_ViewBinding fills the pager field.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.BaseActivity;
import com.melvelia.beijing.ui.adapter.MainGuestPagerAdapter;
import com.melvelia.beijing.ui.fragment.MainBaseFragment;
import com.melvelia.beijing.util.DisplayUtil;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class MainGuestContainerFragment extends MainBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);

        // On a restore the framework recreates this fragment itself, so the fragment stores itself
        // in the activity's mainGuestContainerFragment field.
        if (savedInstanceState != null) {
            getMainActivity().mainGuestContainerFragment = this;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initLayout(R.string.main_page);

        ActionBar actionBar = getMainActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // The pager must already be bound at this point. The child fragment manager makes each
        // page a nested fragment of this one.
        verticalViewPager.setAdapter(new MainGuestPagerAdapter(getChildFragmentManager(), getActivity()));
        return view;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_guest, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated before the super call, so menu_main's items are added on every
        // rebuild.
        inflater.inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // menu_gift only invalidates the options menu, which rebuilds it through
            // onCreateOptionsMenu. The super result is then returned for this item as for every
            // other.
            case R.id.menu_gift:
                getMainActivity().supportInvalidateOptionsMenu();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // View.setElevation exists only from API 21 (Lollipop), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // The cast assumes the host activity is a BaseActivity. The toolbar parent may be
            // null, in which case no elevation is set.
            BaseActivity baseActivity = (BaseActivity) getActivity();
            View view = baseActivity.getToolbarParent();
            if (view != null) {
                view.setElevation(DisplayUtil.dpToPx(getActivity(), 4));
            }
        }
    }

    /**
     * 上下的切换的viewpager
     */
    @BindView(R.id.vertical_pager)
    public VerticalViewPager verticalViewPager;
}
