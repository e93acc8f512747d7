package com.melvelia.beijing.ui.fragment.main.guest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.db.model.GuestInfoData;
import com.melvelia.beijing.ui.fragment.MainBaseFragment;
import com.melvelia.beijing.ui.widget.AmountFormatter;
import com.melvelia.beijing.ui.widget.NumberTextView;

public class BaoGuestFragment0 extends MainBaseFragment {

    @BindView(R.id.amount)
    NumberTextView amountTextView;
    @BindView(R.id.bao_rate)
    NumberTextView baoRateNumberTextView;
    @BindView(R.id.stopwatch)
    View stopwatchView;

    /**
     * Shows the bao rate from the guest info. Info without its data part, or arriving after the
     * views are gone, changes nothing.
     */
    void onGuestInfoChanged(GuestInfoData data) {
        if (data == null || data.data == null || baoRateNumberTextView == null) {
            return;
        }
        baoRateNumberTextView.setText(data.data.baoRateText);
    }

    /**
     * Shows the counted amount through the shared instance's amountFormat; the time argument is
     * not used.
     */
    void onCounterUpdate(double amount, long time) {
        if (amountTextView == null) {
            return;
        }
        amountTextView.setText(AmountFormatter.getInstance().amountFormat.format(amount));
    }

    @Override protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_guest_bao0, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Both listeners are added each time the view is created and write straight into the bound
        // views (onGuestInfoChanged and onCounterUpdate).
        getMainActivity().addGuestInfoListener(BaoGuestInfoBinder.create(this));
        AmountFormatter.getInstance().addAmountListener(BaoCounterBinder.create(this));
        // device_fix is a string resource, so its value follows the current configuration. On
        // "hdpi" or "mdpi" the stopwatch is set GONE, which frees its space rather than only
        // hiding it.
        if (getString(R.string.device_fix).equals("hdpi") || getString(R.string.device_fix).equals("mdpi")) {
            stopwatchView.setVisibility(View.GONE);
        }

        return view;
    }
}
