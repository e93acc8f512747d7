/*
 * Base for fragments hosted in MainActivity, adding layout and toolbar styling on top of
 * BaseFragment. Subclasses call initLayout after super.onCreateView, since it reads contentView
 * and mToolbar. initLayout may shrink the sb_bao view once after its first layout, then colours
 * the toolbar and sets the title. onResume has the activity rebuild its options menu, and onDetach
 * clears the child fragment manager field after the base class has handled EventBus.
 */
package com.melvelia.beijing.ui.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.MainActivity;
import com.melvelia.beijing.ui.fragment.main.guest.InsuranceGuestContainerFragment;
import com.melvelia.beijing.ui.fragment.main.guest.MainGuestFragment0;
import com.melvelia.beijing.util.AppUtils;
import com.melvelia.beijing.util.DisplayUtil;

import java.lang.reflect.Field;

public abstract class MainBaseFragment extends BaseFragment {

    /**
     * Unchecked cast: the hosting activity must be a MainActivity, and getActivity returns null
     * once detached.
     */
    protected MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        getMainActivity().supportInvalidateOptionsMenu();
    }

    public void updateBadges(int unreadCount) {
    }

    /**
     * Hook for subclasses (NewFixedFragment overrides it). It does nothing here, and nothing in
     * this class calls it.
     */
    public void onVisibilityChanged(boolean visible) {
    }

    protected void initDefaultLayout() {
        // 0 means no title, so setTitle is skipped.
        initLayout(0);
    }

    protected void initLayout(int titleId) {
        int versionCode = AppUtils.getVersionCode(getActivity());

        // Adjusts only when the app's version code is above 10 and the reported screen height is
        // under 2000.
        if (versionCode > 10 && DisplayUtil.getScreenHeight(getActivity()) < 2000) {

            if (contentView != null) {

                final View sbBaoView = contentView.findViewById(R.id.sb_bao);

                if (sbBaoView != null) {
                    // Shrink the view by the navigation bar height once it has been laid out
                    sbBaoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                            .OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            ViewGroup.LayoutParams layoutParams = sbBaoView.getLayoutParams();

                            float navigationBarHeight = AppUtils.getNavigationBarHeight(getActivity());
                            navigationBarHeight -= getResources().getDimension(R.dimen
                                    .navigation_bar_diff);
                            // The height shrinks by the navigation bar height minus
                            // navigation_bar_diff, e.g. 600 − (120 − 20) = 500.
                            layoutParams.height = (int) (layoutParams.height - navigationBarHeight);

                            // MainGuestFragment0 is shrunk a second time using
                            // navigation_bar_diff2.
                            if (MainBaseFragment.this instanceof MainGuestFragment0) {
                                float navigationBarHeight2 = AppUtils.getNavigationBarHeight(getActivity());
                                navigationBarHeight2 -= getResources().getDimension(R.dimen
                                        .navigation_bar_diff2);
                                layoutParams.height = (int) (layoutParams.height -
                                        navigationBarHeight2);
                            }

                            sbBaoView.setLayoutParams(layoutParams);

                            // Removing the listener limits the shrink to a single pass; otherwise
                            // every later layout would shrink the view again.
                            sbBaoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }
            }
        }

        if (mToolbar != null) {
            mToolbar.setTitleTextColor(Color.WHITE);
            mToolbar.setDrawingCacheBackgroundColor(Color.BLACK);
        }

        // InsuranceGuestContainerFragment keeps its toolbar background; every other subclass gets
        // white.
        if (!(this instanceof InsuranceGuestContainerFragment)) {
            if (mToolbar != null) {
                mToolbar.setBackgroundColor(Color.WHITE);
            }
        }

        if (titleId != 0) {
            setTitle(titleId);
        }
    }

    @Override
    public void onDetach() {
        // Runs BaseFragment.onDetach first, which unregisters from EventBus when eventBusOnCreate
        // is set.
        super.onDetach();
        try {
            // Looks up the Fragment field mChildFragmentManager by name and sets it to null on this
            // fragment. If the lookup or write fails, it only prints the stack trace.
            Field childFragmentManager = Fragment.class.getDeclaredField
                    ("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
