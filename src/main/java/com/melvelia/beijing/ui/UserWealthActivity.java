package com.melvelia.beijing.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.UpdateAssetsManager;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.db.model.UpdateAssets;
import com.melvelia.beijing.ui.adapter.AssetsDetailAdapter;
import com.melvelia.beijing.ui.webview.MelveliaWebViewClient;
import com.melvelia.beijing.ui.widget.AmountFormatter;
import com.melvelia.beijing.ui.widget.NumberTextView;

/**
 * The asset detail: the total counting up to its value, then the list (AssetsDetailAdapter) of
 * earnings, held assets and other products. It starts from the assets handed over in the extra
 * "assets" (UpdateAssets, from the home tab) and asks the bridge page for fresh ones.
 */
public class UserWealthActivity extends BaseActivity implements AssetsDetailAdapter.LinkOpener {

    public static final String EXTRA_ASSETS = "assets";
    private static final long COUNT_DURATION = 1500;

    @BindView(R.id.amount)
    NumberTextView amountTextView;
    @BindView(R.id.asset_list)
    RecyclerView mRecyclerView;

    /** The number of held-asset rows (after the head); the item decoration spaces them. */
    int assetCount;

    private AssetsDetailAdapter adapter;
    private UpdateAssets assets;
    private double shownAmount;
    private ValueAnimator counter;

    private final UpdateAssetsManager.UpdateCallback assetsListener = this::showAssets;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_wealth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.user_wealth_title);

        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(getResources().getColor(R.color.asset_dash));
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.gray));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new AssetItemDecoration(this, linePaint, textPaint));
        adapter = new AssetsDetailAdapter(this);
        mRecyclerView.setAdapter(adapter);
        amountTextView.setText(AmountFormatter.getInstance().amountFormat.format(0));

        UpdateAssets given = (UpdateAssets) getIntent().getSerializableExtra(EXTRA_ASSETS);
        if (given != null) {
            showAssets(given);
        }
        UpdateAssetsManager.getInstance().addCallback(assetsListener);
        UpdateAssetsManager.getInstance().requestUpdate(this);
    }

    @Override
    protected void onDestroy() {
        UpdateAssetsManager.getInstance().removeCallback(assetsListener);
        if (counter != null) {
            counter.cancel();
        }
        super.onDestroy();
    }

    private void showAssets(UpdateAssets updateAssets) {
        if (updateAssets == null || updateAssets.data == null || isFinishing()) {
            return;
        }
        assets = updateAssets;
        adapter.setAssets(updateAssets);
        assetCount = adapter.getAssetCount();
        mRecyclerView.invalidateItemDecorations();
        if (counter != null) {
            counter.cancel();
        }
        counter = AmountFormatter.getInstance().count(shownAmount, updateAssets.data.total / 100d, COUNT_DURATION,
                UserWealthCounterListener.create(this, updateAssets));
    }

    /**
     * A step of the count (UserWealthCounterListener). Steps of a count made for older assets are
     * dropped.
     */
    void onAmountCounted(UpdateAssets counted, double amount, long time) {
        if (counted != assets) {
            return;
        }
        shownAmount = amount;
        amountTextView.setText(AmountFormatter.getInstance().amountFormat.format(amount));
    }

    @Override
    public void openLink(String link) {
        openAssetLink(this, link);
    }

    /**
     * Opens a link of the assets: an app link (melvelia_beijing://), or a page through the app's
     * web link rules; a page those rules would load in place opens in a page screen.
     */
    public static void openAssetLink(Activity activity, String link) {
        if (activity == null || TextUtils.isEmpty(link)) {
            return;
        }
        if (link.startsWith("melvelia_beijing://")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            return;
        }
        String url = UrlConfig.normalizeUrl(link);
        if (!new MelveliaWebViewClient(activity).shouldOverrideUrlLoading(null, url)) {
            activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("pageUrl", url));
        }
    }
}
