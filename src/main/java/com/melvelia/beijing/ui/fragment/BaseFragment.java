/*
 * Base for fragments that inflate a layout, bind its views, may subscribe to the default EventBus,
 * and install a toolbar as the activity's support action bar. onCreateView asks the subclass for
 * the root view through createContentView and binds fields to it. It then registers with EventBus
 * if either flag is set, and finally sets up the toolbar and finds its custom title view. The
 * flags take effect only if set before onCreateView runs; onDetach or onDestroy later unregisters,
 * depending on which flag was chosen.
 */
package com.melvelia.beijing.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvelia.beijing.R;
import com.melvelia.beijing.util.Logger;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreateView from the toolbar's toolbar_title child. It stays null without a toolbar
     * or that child, and then both setTitle methods do nothing.
     */
    private TextView titleView;

    /**
     * Bound as an optional view, so it is null when the layout has no toolbar id or binding
     * failed.
     */
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    /**
     * Read in onCreateView for registering and in onDetach or onDestroy for unregistering, so set
     * them before the view is created.
     */
    private boolean eventBusOnCreate = false;
    private boolean eventBusOnStart = false;

    protected View contentView;

    public void setEventBusOnCreate(boolean eventBusOnCreate) {
        this.eventBusOnCreate = eventBusOnCreate;
    }

    public void setEventBusOnStart(boolean eventBusOnStart) {
        this.eventBusOnStart = eventBusOnStart;
    }

    protected void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public void setupToolbar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            activity.setSupportActionBar(mToolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = createContentView(inflater, container);
        try {
            // A binding failure is only printed and leaves the bound fields null, so mToolbar is
            // then skipped below.
            ButterKnife.bind(this, contentView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Either flag leads to the same call here. The flags differ only in which later override
        // unregisters. A view made again (after detach and attach, or back from the back stack)
        // keeps the registration the first one made.
        if ((eventBusOnCreate || eventBusOnStart) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (mToolbar != null) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            Logger.log("-----setSupportActionBar");
            activity.setSupportActionBar(mToolbar);
            // The default title is hidden only when the toolbar has its own title view to show
            // setTitle text.
            titleView = mToolbar.findViewById(R.id.toolbar_title);
            if (titleView != null) {
                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayShowTitleEnabled(false);
                }
            }
        }
        return contentView;
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onDetach() {
        super.onDetach();
        if (eventBusOnCreate) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds one fixed entry before the superclass saves, so the saved bundle is never empty.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventBusOnStart) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setTitle(int resId) {
        if (this.titleView != null) {
            this.titleView.setText(resId);
        }
    }

    public void setTitle(String title) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }
}
