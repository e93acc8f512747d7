package com.melvelia.beijing.ui.fragment.main.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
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
import com.melvelia.beijing.ui.TransferInActivity;
import com.melvelia.beijing.ui.fragment.MainBaseFragment;
import com.melvelia.beijing.ui.widget.AmountFormatter;
import com.melvelia.beijing.ui.widget.NumberTextView;

/**
 * Shows the bao rate, earnings, promotion row, rate tags and auto-subscribe row. Every view is
 * rewritten from each assets update (NewBaoAssetsListener), so no state carries over between updates.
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

    // Shows the counted amount minus the given cents while the fragment is visible
    private com.github.premnirmal.textcounter.b.b textCounter = NewBaoCounterListener.create(this);

    /**
     * The counter step (NewBaoCounterListener). The cents are subtracted after scaling by 100:
     * amount 12.5 with cents 30 shows 12.2 before formatting. The arithmetic is float.
     */
    static void onCounterUpdate(NewBaoFragment fragment, double amount, long cents) {
        if (fragment.isVisible() && fragment.counter != null) {
            String counted = AmountFormatter.getInstance().amountFormat.format(amount - cents / 100.0F);
            fragment.counter.setText(counted);
        }
    }

    /**
     * Registered in onCreate and removed in onDetach. Any update delivered between those points
     * writes straight into the bound views.
     */
    UpdateAssetsManager.UpdateCallback assetsListener = new NewBaoAssetsListener(this);

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_licai, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops assets updates from reaching this fragment's views after this point.
        UpdateAssetsManager.getInstance().removeCallback(assetsListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // No refresh is requested while the main activity's skipAssetsUpdate is set.
        if (!getMainActivity().skipAssetsUpdate) {
            UpdateAssetsManager.getInstance().requestUpdate(getActivity());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        initLayout(R.string.bao);

        ActionBar actionBar = getMainActivity().getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayShowTitleEnabled(false);

        root.findViewById(R.id.transfer_in).setOnClickListener(v -> startActivity(new Intent(getActivity(), TransferInActivity.class)));
        // textCounter writes to counter only while the fragment is visible; onDestroyView removes it.
        AmountFormatter.getInstance().addCounterListener(textCounter);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AmountFormatter.getInstance().removeCounterListener(textCounter);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setHasOptionsMenu(true);
        // Pairs with removeCallback in onDetach.
        UpdateAssetsManager.getInstance().addCallback(assetsListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only menu_licai is handled here. Every item, handled or not, still returns the base
        // class result.
        switch (item.getItemId()) {
            case R.id.menu_licai:
                getMainActivity().openLicai();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
