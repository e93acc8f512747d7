package com.melvelia.beijing.ui.fragment.main.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.UpdateAssetsManager;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.model.UpdateAssets;
import com.melvelia.beijing.ui.WebViewActivity;
import com.melvelia.beijing.ui.fragment.MainBaseFragment;
import com.melvelia.beijing.ui.widget.AllowTradeDialog;
import com.melvelia.beijing.ui.widget.AmountFormatter;
import com.melvelia.beijing.ui.widget.NumberTextView;
import com.melvelia.beijing.util.AppUtils2;

import java.util.List;

/**
 * Shows the bao rate, earnings, promotion row, rate tags and auto-subscribe row. Every view is
 * rewritten from each assets update, so no state carries over between updates.
 */
public class NewBaoFragment extends MainBaseFragment {

    @BindView(R.id.rate_label)
    TextView rateLabelTextView;
    @BindView(R.id.label_layout)
    ViewGroup labelLayout;
    @BindView(R.id.rate)
    public NumberTextView rateTextView;
    @BindView(R.id.rate_pow)
    public NumberTextView ratePowTextView;
    @BindView(R.id.woyaochuiniu)
    public TextView woyaochuiniu;
    @BindView(R.id.yesterday_earning)
    public NumberTextView yesterdayTextView;
    @BindView(R.id.counter)
    NumberTextView counter;
    @BindView(R.id.earning)
    TextView earning;
    @BindView(R.id.woyaochuiniu_layout)
    ViewGroup woyaochuiniuLayout;
    @BindView(R.id.stream)
    TextView streamTextView;
    @BindView(R.id.view_auto_subscribe)
    RelativeLayout viewAutoSubscribe;
    @BindView(R.id.view_auto_subscribe_status)
    TextView viewAutoSubscribeStatus;


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_new_bao, container, false);
    }

    // Shows the counted amount minus the given cents while the fragment is attached
    private com.github.premnirmal.textcounter.b.b textCounter = (amount, cents) -> {
        if (l()) {
            // The cents are subtracted after scaling by 100. For example, amount 12.5 with cents
            // 30 shows 12.2 before formatting. The arithmetic is float.
            String counted = AmountFormatter.getInstance().amountFormat.format(amount - cents / 100.0F);
            counter.setText(counted);
        }
    };

    /**
     * Registered in d() and removed in v(). Any update delivered between those points writes
     * straight into the bound views.
     */
    UpdateAssetsManager.UpdateCallback assetsListener =
            new UpdateAssetsManager.UpdateCallback() {
                @Override
                public void onAssetsUpdated(UpdateAssets updateAssets) {

                    // "%%" is a literal percent sign, so "4.5" displays as "4.5%".
                    rateTextView.setText(String.format("%s%%", updateAssets.data.bao.t1RateText));
                    // Extra text wins over delta text and is shown unchanged. Delta text gets a
                    // "%" suffix. When both are empty, the field is blanked.
                    if (TextUtils.isEmpty(updateAssets.data.bao.t1RateExtraText)) {
                        ratePowTextView.setText(TextUtils.isEmpty(updateAssets.data.bao.t1RateDeltaText) ? "" : updateAssets.data.bao.t1RateDeltaText + "%");
                    } else {
                        ratePowTextView.setText(TextUtils.isEmpty(updateAssets.data.bao.t1RateExtraText) ? "" : updateAssets.data.bao.t1RateExtraText);
                    }

                    // Earnings arrive in cents and are divided as float, so 12345 shows through
                    // decimalFormat as 123.45.
                    String earningStr = AppUtils2.decimalFormat.format(updateAssets.data.bao.t1HistoryEarning / 100f);
                    earning.setText(earningStr);
                    yesterdayTextView.setText(AppUtils2.decimalFormat.format(updateAssets.data.bao.t1YesterdayEarning / 100f));

                    // A zero yesterday earning always reads "0.00", whatever decimalFormat would
                    // produce for zero.
                    if (updateAssets.data.bao.t1YesterdayEarning == 0) {
                        yesterdayTextView.setText("0.00");
                    }


                    // The promotion row shows only when it has text. The URL is optional. Without
                    // a URL, the click listener is cleared so a link from an earlier update does
                    // not stay clickable.
                    if (!TextUtils.isEmpty(updateAssets.data.bao.promotionText)) {
                        if (!TextUtils.isEmpty(updateAssets.data.bao.promotionURL)) {
                            woyaochuiniu.setText(updateAssets.data.bao.promotionText);
                            woyaochuiniu.setOnClickListener(v -> {
                                Intent intent = new Intent(NewBaoFragment.this.e(), WebViewActivity.class);
                                // The URL is read again when clicked, from the update captured by
                                // this listener.
                                intent.putExtra("pageUrl", UrlConfig.normalizeUrl(updateAssets.data.bao.promotionURL));
                                NewBaoFragment.this.a(intent);
                            });
                        } else {
                            woyaochuiniu.setText(updateAssets.data.bao.promotionText);
                            woyaochuiniu.setOnClickListener(null);
                        }
                        woyaochuiniuLayout.setVisibility(View.VISIBLE);
                    } else {
                        woyaochuiniuLayout.setVisibility(View.GONE);
                    }

                    streamTextView.setText(updateAssets.data.bao.t1RateStatusText);
                    List<String> labels = updateAssets.data.bao.t1RateTags;
                    LayoutInflater layoutInflater = LayoutInflater.from(e());

                    // The tags are cleared first so repeated updates do not pile up. This also
                    // keeps child index i in step with labels.get(i). t1RateTags must be non-null;
                    // an empty list leaves no tags.
                    labelLayout.removeAllViews();
                    for (int i = 0; i < labels.size(); i++) {
                        labelLayout.addView(layoutInflater.inflate(R.layout.view_lable, null));
                        // Each view_lable root must be a ViewGroup whose first child is a
                        // TextView, or the casts throw.
                        TextView label = (TextView) ((ViewGroup) labelLayout.getChildAt(i)).getChildAt(0);
                        label.setText(labels.get(i));
                    }

                    rateLabelTextView.setText(updateAssets.data.bao.t1RateLabel);


                    viewAutoSubscribe.setVisibility(updateAssets.data.bao.isSupportAutoSubscribeSetting ? View.VISIBLE : View.GONE);
                    viewAutoSubscribeStatus.setText(updateAssets.data.bao.autoSubscribeSettingStatus);

                    // UserState.retryCount acts as a shown-once flag. The dialog opens only while
                    // it is 0 and the update asks for it. Setting it to 1 stops later updates from
                    // opening it again.
                    if (UserState.retryCount == 0 && updateAssets.data.isNeedShowUpdateAllowTradePromote) {
                        new AllowTradeDialog(e()).show();
                        UserState.retryCount = 1;
                    }
                }
            };

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_licai, menu);
        super.a(menu, inflater);
    }

    @Override
    public void v() {
        super.v();
        // Stops assets updates from reaching this fragment's views after this point.
        UpdateAssetsManager.getInstance().removeCallback(assetsListener);
    }

    @Override
    public void p() {
        super.p();
        // No refresh is requested while the main activity's skipAssetsUpdate is set.
        if(!getMainActivity().skipAssetsUpdate) {
            UpdateAssetsManager.getInstance().requestUpdate(e());
        }
    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.a(inflater, container, savedInstanceState);
        initLayout(R.string.bao);

        android.support.v7.app.a_2 actionBar = getMainActivity().f();
        if (actionBar != null)
            actionBar.b(false);

        // textCounter writes to counter only when l() is true.
        AmountFormatter.getInstance().addCounterListener(textCounter);
        return root;
    }

    @Override
    public void d(Bundle savedState) {
        super.d(savedState);
        b(true);
        // Pairs with removeCallback in v().
        UpdateAssetsManager.getInstance().addCallback(assetsListener);
    }

    @Override
    public boolean a(MenuItem item) {
        // Only menu_licai is handled here. Every item, handled or not, still returns the base
        // class result.
        switch (item.getItemId()) {
            case R.id.menu_licai:
                getMainActivity().openLicai();
                break;
            default:
                break;
        }
        return super.a(item);
    }
}
