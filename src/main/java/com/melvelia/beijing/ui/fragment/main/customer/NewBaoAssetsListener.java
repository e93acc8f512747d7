/*
 * Receives each asset update from UpdateAssetsManager and writes its bao section into the views of
 * one NewBaoFragment. It holds no state but the fragment reference, and every update rewrites each
 * view it touches, so a field missing from an update clears or hides what an earlier update
 * showed. Promotion taps go through NewBaoPromotionClickListener, which calls back into
 * onPromotionClick with the owner and the update it captured.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.UpdateAssetsManager;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.model.UpdateAssets;
import com.melvelia.beijing.ui.WebViewActivity;
import com.melvelia.beijing.ui.widget.AllowTradeDialog;
import com.melvelia.beijing.ui.widget.AmountFormatter;
import com.melvelia.beijing.util.AppUtils2;

import java.util.List;

/**
 * The assets listener of NewBaoFragment. Fills the fragment's views from each update.
 */
final class NewBaoAssetsListener implements UpdateAssetsManager.UpdateCallback {
    final NewBaoFragment fragment;

    NewBaoAssetsListener(NewBaoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The promotion row's click (NewBaoPromotionClickListener): opens the promotion URL of the update
     * captured when the listener was set.
     */
    static void onPromotionClick(NewBaoAssetsListener owner, UpdateAssets updateAssets, View view) {
        // A tap can come after the fragment has left its activity; without an activity there is
        // nothing to start the page from.
        if (owner.fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(owner.fragment.getActivity(), WebViewActivity.class);
        // The URL comes from the update captured by the click listener, not from any later update,
        // and goes through normalizeUrl before it becomes the "pageUrl" extra.
        intent.putExtra("pageUrl", UrlConfig.normalizeUrl(updateAssets.data.bao.promotionURL));
        owner.fragment.startActivity(intent);
    }

    @Override
    public void onAssetsUpdated(UpdateAssets updateAssets) {
        // Updates can arrive while the view is gone (the callback lives from onCreate to
        // onDetach); there is nothing to fill then.
        if (fragment.rateTextView == null || fragment.getActivity() == null
                || updateAssets == null || updateAssets.data == null || updateAssets.data.bao == null) {
            return;
        }
        // The guard above ensures bao is not null for the rest of the method.
        UpdateAssets.DataBean.BaoBean bao = updateAssets.data.bao;

        // "%%" is a literal percent sign, so "4.5" displays as "4.5%".
        fragment.rateTextView.setText(String.format("%s%%", bao.t1RateText));
        // Extra text wins over delta text and is shown unchanged. Delta text gets a "%" suffix.
        // When both are empty, the field is blanked.
        if (TextUtils.isEmpty(bao.t1RateExtraText)) {
            fragment.ratePowTextView.setText(TextUtils.isEmpty(bao.t1RateDeltaText) ? "" : bao.t1RateDeltaText + "%");
        } else {
            fragment.ratePowTextView.setText(bao.t1RateExtraText);
        }

        // Earnings arrive in cents and are divided as float, so 12345 shows through decimalFormat
        // as 123.45.
        fragment.earning.setText(AppUtils2.decimalFormat.format(bao.t1HistoryEarning / 100f));
        // Same hundredths-to-float division as the total earning.
        fragment.yesterdayTextView.setText(AppUtils2.decimalFormat.format(bao.t1YesterdayEarning / 100f));
        // A zero yesterday earning always reads "0.00", whatever decimalFormat would produce.
        if (bao.t1YesterdayEarning == 0) {
            fragment.yesterdayTextView.setText("0.00");
        }

        // The bao amount (hundredths) is the counter's starting text; a running counter
        // (NewBaoCounterListener) writes over it.
        fragment.counter.setText(AmountFormatter.getInstance().amountFormat.format(updateAssets.data.baoAmount / 100.0));

        // The promotion row shows only when it has text. The URL is optional. Without a URL, the
        // click listener is cleared so a link from an earlier update does not stay clickable.
        if (!TextUtils.isEmpty(bao.promotionText)) {
            fragment.woyaochuiniu.setText(bao.promotionText);
            if (!TextUtils.isEmpty(bao.promotionURL)) {
                // A new listener is made per update, so a tap opens the URL of the last update
                // that carried both text and URL.
                fragment.woyaochuiniu.setOnClickListener(NewBaoPromotionClickListener.create(this, updateAssets));
            } else {
                fragment.woyaochuiniu.setOnClickListener(null);
            }
            fragment.woyaochuiniuLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.woyaochuiniuLayout.setVisibility(View.GONE);
        }

        fragment.streamTextView.setText(bao.t1RateStatusText);

        // The tags are cleared first so repeated updates do not pile up. This also keeps child
        // index i in step with labels.get(i). A missing list leaves no tags.
        List<String> labels = bao.t1RateTags;
        // The inflater uses the fragment's activity, which the guard at the top proved is not
        // null.
        LayoutInflater layoutInflater = LayoutInflater.from(fragment.getActivity());
        fragment.labelLayout.removeAllViews();
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                // Inflated with attachToRoot false and then added, so the new row lands at child
                // index i.
                fragment.labelLayout.addView(layoutInflater.inflate(R.layout.view_lable, fragment.labelLayout, false));
                // Each view_lable root is a ViewGroup whose first child is a TextView.
                TextView label = (TextView) ((ViewGroup) fragment.labelLayout.getChildAt(i)).getChildAt(0);
                label.setText(labels.get(i));
            }
        }

        fragment.rateLabelTextView.setText(bao.t1RateLabel);

        // Hidden when the setting is not supported, but its status text is still written either
        // way.
        fragment.viewAutoSubscribe.setVisibility(bao.isSupportAutoSubscribeSetting ? View.VISIBLE : View.GONE);
        fragment.viewAutoSubscribeStatus.setText(bao.autoSubscribeSettingStatus);

        // UserState.allowTradePromoteState acts as a shown-once flag. The dialog opens only while
        // it is 0 and the update asks for it. Setting it to 1 stops later updates from opening it
        // again.
        if (UserState.allowTradePromoteState == 0 && updateAssets.data.isNeedShowUpdateAllowTradePromote) {
            // Shown on the fragment's activity, which is known to be present from the guard at the
            // top.
            new AllowTradeDialog(fragment.getActivity()).show();
            UserState.allowTradePromoteState = 1;
        }
    }
}
