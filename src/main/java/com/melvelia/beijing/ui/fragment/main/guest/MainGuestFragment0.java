package com.melvelia.beijing.ui.fragment.main.guest;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import me.grantland.widget.AutofitHelper;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.AppConstants;
import com.melvelia.beijing.db.model.GuestInfoData;
import com.melvelia.beijing.ui.fragment.MainBaseFragment;
import com.melvelia.beijing.ui.widget.AmountFormatter;
import com.melvelia.beijing.ui.widget.NumberTextView;

/**
 * First guest page. It shows the bao and fixed rates and texts, site info, and a live amount.
 */
public class MainGuestFragment0 extends MainBaseFragment {
    @BindView(R.id.bao_area)
    View baoView;
    @BindView(R.id.fixed_area)
    View fixedView;

    @BindView(R.id.bao_rate)
    NumberTextView baoRateNumberTextView;
    @BindView(R.id.fixed_rate)
    NumberTextView fixedRateNumberTextView;

    @BindView(R.id.bao_desc)
    TextView baoDescTextView;
    @BindView(R.id.fixed_desc)
    TextView fixedDescTextView;


    @BindView(R.id.amount)
    NumberTextView amountTextView;

    @BindView(R.id.icon)
    View iconView;

    private final com.github.premnirmal.textcounter.b.a counterListener = MainCounterBinder.create(this);

    /**
     * 网站介绍
     */
    @BindView(R.id.site_info)
    TextView siteInfoTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Texts come from data.data once guest info is loaded (onGuestInfoChanged). The bao and
        // fixed areas get their click listeners only then.
        getMainActivity().loadGuestInfo(MainGuestInfoBinder.create(this));

        // A listener is added to the shared AmountFormatter on each onCreateView and removed in
        // onDestroyView. It formats amount with the formatter's numberFormat and does not use time
        // (onCounterUpdate).
        AmountFormatter.getInstance().addListener(counterListener);

        String deviceType = getString(R.string.device_fix);
        // Exact match on the device_fix resource. "hdpi" or "mdpi" hide the icon, and any other
        // value keeps it visible.
        if (deviceType.equals("hdpi") || deviceType.equals("mdpi")) {
            iconView.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AmountFormatter.getInstance().removeListener(counterListener);
    }

    /**
     * Fills the rates, descriptions and site info from the guest info and makes the bao and fixed
     * areas open their tabs. Info without its data part, or arriving after the views are gone,
     * changes nothing.
     */
    void onGuestInfoChanged(GuestInfoData data) {
        if (data == null || data.data == null || baoRateNumberTextView == null) {
            return;
        }
        AutofitHelper.create(baoRateNumberTextView).setMaxLines(1);
        baoRateNumberTextView.setText(data.data.baoRateText);
        fixedRateNumberTextView.setText(data.data.fixedRateText);
        baoDescTextView.setText(data.data.homeBaoDesc);
        fixedDescTextView.setText(data.data.homeFixedDesc);
        siteInfoTextView.setText(data.data.homeSiteInfo);
        baoView.setOnClickListener(BaoAreaClickBinder.create(this));
        fixedView.setOnClickListener(FixedAreaClickBinder.create(this));
    }

    /**
     * The bao area was tapped: opens the bao tab (the fixed tab when the view is the fixed area).
     */
    void onBaoAreaClick(View view) {
        openTab(view != null && view.getId() == R.id.fixed_area ? AppConstants.TAB_FIXED : AppConstants.TAB_BAO);
    }

    /**
     * The fixed area was tapped: opens the fixed tab (the bao tab when the view is the bao area).
     */
    void onFixedAreaClick(View view) {
        openTab(view != null && view.getId() == R.id.bao_area ? AppConstants.TAB_BAO : AppConstants.TAB_FIXED);
    }

    /**
     * Shows the counted number with the shared formatter's numberFormat; time is not used.
     */
    void onCounterUpdate(double amount, long time) {
        if (amountTextView == null) {
            return;
        }
        amountTextView.setText(AmountFormatter.getInstance().numberFormat.format(amount));
    }

    private void openTab(String tab) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("melvelia_beijing://main/tab/".concat(tab))));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_guest0, container, false);
    }


}
