package com.melvelia.beijing.ui.fragment.main.guest;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.AppConstants;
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

    /**
     * 网站介绍
     */
    @BindView(R.id.site_info)
    TextView siteInfoTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Texts come from data.data once guest info is loaded. The bao and fixed areas get their
        // click listeners only inside this callback.
        getMainActivity().loadGuestInfo(data -> {
            me.grantland.widget.a_2.a(baoRateNumberTextView).a(1);
            baoRateNumberTextView.setText(data.data.baoRateText);
            fixedRateNumberTextView.setText(data.data.fixedRateText);
            baoDescTextView.setText(data.data.homeBaoDesc);
            fixedDescTextView.setText(data.data.homeFixedDesc);
            siteInfoTextView.setText(data.data.homeSiteInfo);
            baoView.setOnClickListener(v -> a(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("melvelia_beijing://main/tab/".concat(AppConstants.TAB_BAO)))));
            fixedView.setOnClickListener(v -> a(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("melvelia_beijing://main/tab/".concat(AppConstants.TAB_FIXED)))));
        });

        // A listener is added to the shared AmountFormatter on each onCreateView. It formats
        // amount with the formatter's numberFormat and does not use time.
        AmountFormatter.getInstance().addListener((amount, time) -> {
            String text = AmountFormatter.getInstance().numberFormat.format(amount);
            amountTextView.setText(text);
        });

        String deviceType = a(R.string.device_fix);
        // Exact match on the device_fix resource. "hdpi" or "mdpi" hide the icon, and any other
        // value keeps it visible.
        if (deviceType.equals("hdpi") || deviceType.equals("mdpi")) {
            iconView.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_guest0, container, false);
    }


}
