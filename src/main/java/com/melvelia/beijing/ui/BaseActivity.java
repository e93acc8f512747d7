package com.melvelia.beijing.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.PageSourceProvider;
import com.melvelia.beijing.event.Logout;
import com.melvelia.beijing.ui.widget.LoadingDialog;
import com.melvelia.beijing.util.AppUtils;
import com.melvelia.beijing.util.AppUtils2;

import org.greenrobot.eventbus.EventBus;

/**
 * The subclass supplies the layout. Views are bound after the layout is set, and the toolbar views
 * may stay null.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_parent)
    View toolbarParent;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTextView;
    /**
     * True only between onResume and onPause.
     */
    public boolean resumed = false;
    protected Context context = this;

    private View.OnKeyListener keyListener;

    /**
     * Read only in onCreate and onDestroy. setEventBusEnabled must be called before
     * super.onCreate, or registration is skipped.
     */
    private boolean eventBusEnabled = false;
    protected String pageSource = null;

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    public View getToolbarParent() {
        return toolbarParent;
    }

    protected abstract int getLayoutResId();

    /** Shows the page in a WebViewActivity above this screen. */
    void openPage(String url) {
        startActivity(new Intent(this, WebViewActivity.class).putExtra("pageUrl", url));
    }

    protected void setToolbarTitle(int res) {
        final String toolbarTitle = getString(res);
        applyToolbarStyle(toolbarTitle);
    }

    protected void applyToolbarStyle(String tittle) {
        if (toolbarTextView != null) {
            toolbarTextView.setTextColor(getResources().getColor(R.color.text_color));
            toolbarTextView.setText(tittle);
        }

        if (mToolbar != null) {
            mToolbar.setBackgroundColor(Color.WHITE);
        }

        if (mToolbar != null) {
            Drawable backImg = mToolbar.getNavigationIcon();
            if (backImg != null) {
                backImg.setColorFilter(ContextCompat.getColor(this, R.color.gray),
                        PorterDuff.Mode.SRC_ATOP);
            }
        }

        // Clears the activity title so that only toolbar_title shows text.
        setTitle("");
    }

    public void setEventBusEnabled(boolean enable) {
        this.eventBusEnabled = enable;
    }

    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    protected void postRefreshEvent() {
        EventBus.getDefault().post(new Logout());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils2.setStatusBarColor(this, getResources().getColor(android.R.color.darker_gray));

        // A value of 0 means no content view is set here. Binding then runs against whatever view
        // exists.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }

        // Must follow setContentView so the toolbar views can be found.
        ButterKnife.bind(this);

        if (eventBusEnabled) {
            EventBus.getDefault().register(this);
        }

        // pageSource stays null unless this screen is a PageSourceProvider and the extra is
        // present.
        readPageSource();
        initToolbar();
    }

    private void readPageSource() {
        if (this instanceof PageSourceProvider) {
            pageSource = getIntent().getStringExtra("extra_page_source");
        }
    }

    public void initToolbar() {
        if (mToolbar != null) {
            mToolbar.setTitleTextColor(Color.WHITE);
            mToolbar.setDrawingCacheBackgroundColor(Color.BLACK);
            setSupportActionBar(mToolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hides the keyboard of the focused view before the screen leaves the foreground.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        resumed = false;
    }

    @Override
    protected void onDestroy() {
        LoadingDialog.dismiss();

        if (eventBusEnabled) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    public void setKeyListener(View.OnKeyListener listener) {
        this.keyListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyListener != null) {
            // The listener receives a null view. Returning true consumes the key, and default
            // handling is skipped.
            return keyListener.onKey(null, keyCode, event) || super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isFinished;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow closes this screen instead of navigating to a parent.
                finish();
                isFinished = true;
                break;
            default:
                isFinished = super.onOptionsItemSelected(item);
                break;
        }
        return isFinished;
    }

    protected void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Whether an editor action is the keyboard's done key, or a pressed enter key.
     */
    protected static boolean isDoneKey(int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        return actionId == EditorInfo.IME_ACTION_DONE || enter;
    }

    protected void clearEditText(EditText editText) {
        runOnUiThread(BaseEditTextRunnable.create(editText));
    }

    static void clearText(EditText editText) {
        editText.getText().clear();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // One extra entry is written before the superclass saves, so outState is never empty.
        String WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY";
        String WORKAROUND_FOR_BUG_19917_VALUE = "WORKAROUND_FOR_BUG_19917_VALUE";
        outState.putString(WORKAROUND_FOR_BUG_19917_KEY, WORKAROUND_FOR_BUG_19917_VALUE);

        super.onSaveInstanceState(outState);
        // Runs after the superclass save, so the state-saved mark set during saving is cleared
        // again.
        markStateNotSaved();
    }

    // calls the fragment manager's noteStateNotSaved through reflection
    private void markStateNotSaved() {
        AppUtils.invokeMethod(getSupportFragmentManager(), "noteStateNotSaved", null);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (this instanceof PageSourceProvider) {
            // Started screens receive this screen's page source under "extra_page_source", the key
            // readPageSource reads.
            intent.putExtra("extra_page_source", ((PageSourceProvider) this).getPageSource());
        }

        super.startActivityForResult(intent, requestCode);
    }
}
