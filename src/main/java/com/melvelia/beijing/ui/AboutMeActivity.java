/*
 * Fills the about screen once, in onCreate. The version text goes into two views, the
 * check-version row gets its click listener, and the debug line is shown or hidden by the
 * application's debuggable flag. A click on the row reaches the static openUpdatePage, which is
 * handed this activity.
 */
package com.melvelia.beijing.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.DomainConfig;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.util.AppUtils;

/**
 * The about screen: the app's version under the logo, and the check-version row (ckv, with the
 * current version in ver) that opens the app's update page (UrlConfig.appUpdateRedirectUrl) in a
 * page screen. The debug line shows the server the app talks to, in debuggable builds only.
 * <p>
 * No anonymous or inner classes here: the row's click goes through AboutMeClickListener and the
 * static openUpdatePage below.
 */
public class AboutMeActivity extends BaseActivity {

    /**
     * Despite its name, this is the ver text view, which shows the current version inside the
     * check-version row.
     */
    @BindView(R.id.ver)
    TextView button;
    @BindView(R.id.ckv)
    RelativeLayout ckv;
    @BindView(R.id.version)
    TextView versionTextView;
    @BindView(R.id.debug)
    TextView debugTextView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_me;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.about_me_title);

        String versionName = AppUtils.getVersionName(this);
        if (TextUtils.isEmpty(versionName)) {
            // A missing or empty version name falls back to the version code as text, so both
            // version lines still show a value.
            versionName = String.valueOf(AppUtils.getVersionCode(this));
        }
        versionTextView.setText(getString(R.string.about_version, versionName));
        button.setText(getString(R.string.about_current_version, versionName));
        ckv.setOnClickListener(AboutMeClickListener.create(this));

        // FLAG_DEBUGGABLE is tested as one bit of the flags, so other flags set alongside it don't
        // matter.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            debugTextView.setText(getString(R.string.about_debug_server, DomainConfig.host));
            debugTextView.setVisibility(View.VISIBLE);
        } else {
            debugTextView.setVisibility(View.GONE);
        }
    }

    /**
     * AboutMeClickListener: the check-version row opens the update page.
     */
    static void openUpdatePage(AboutMeActivity activity, View view) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // The page screen reads the address from the pageUrl extra and opens on top of this
        // screen, which is not finished.
        intent.putExtra("pageUrl", UrlConfig.appUpdateRedirectUrl);
        activity.startActivity(intent);
    }
}
