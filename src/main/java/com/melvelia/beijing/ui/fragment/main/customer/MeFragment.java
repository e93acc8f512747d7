package com.melvelia.beijing.ui.fragment.main.customer;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.melvelia.beijing.R;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.model.UserDetail;
import com.melvelia.beijing.event.ActionBinder;
import com.melvelia.beijing.event.ApiRequest;
import com.melvelia.beijing.event.RemovePendingAction;
import com.melvelia.beijing.jsbridge.ErrorHandler;
import com.melvelia.beijing.jsbridge.PayloadBuilder;
import com.melvelia.beijing.ui.fragment.MainBaseFragment;
import com.melvelia.beijing.ui.widget.NumberTextView;
import com.melvelia.beijing.util.AppUtils2;

public class MeFragment extends MainBaseFragment {

    @BindView(R.id.redDot)
    TextView redDot;
    @BindView(R.id.redDot2)
    View reddot2;
    @BindView(R.id.redDot3)
    View reddot3;
    @BindView(R.id.redDot4)
    View reddot4;
    @BindView(R.id.redDot5)
    View reddot5;

    @BindView(R.id.welcome)
    TextView welcomeTextView;

    @BindView(R.id.phone)
    TextView phoneTextView;

    @BindView(R.id.all_amount1)
    NumberTextView allTextView;

    @BindView(R.id.baoxian)
    View baoxian;

    /**
     * Id of the latest getUserDetail request. It is set in loadUserDetail and reused by later
     * ApiRequest and RemovePendingAction events, and it stays 0 until then.
     */
    int requestId;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void updateBadges(int count) {
        // The checks are nested: if redDot is null, reddot2 to reddot4 are left unchanged too.
        if (redDot != null) {
            // A count of 0 or below hides the badge; INVISIBLE keeps its space in the layout.
            if (count > 0) {
                redDot.setVisibility(View.VISIBLE);
                redDot.setText(String.valueOf(count));
            } else redDot.setVisibility(View.INVISIBLE);

            if (reddot2 != null) {
                // A dot shows only when the in-memory id is strictly greater than the stored one,
                // e.g. 5 against 3; equal ids hide it. The in-memory ids are the newest notice,
                // news and product-float ids; the stored ones are those the user has seen (the
                // web pages set them through the bridge's setValue).
                if (UserState.noticeMaxId > MelveliaApplication.getInstance().dbHelper.getNoticeMaxId().get(0))
                    reddot2.setVisibility(View.VISIBLE);
                else reddot2.setVisibility(View.INVISIBLE);

                if (reddot3 != null) {
                    if (UserState.newsMaxId > MelveliaApplication.getInstance().dbHelper.getNewsMaxId().get(0))
                        reddot3.setVisibility(View.VISIBLE);
                    else reddot3.setVisibility(View.INVISIBLE);

                    if (reddot4 != null) {
                        if (UserState.productFloatMaxId > MelveliaApplication.getInstance().dbHelper.getProductFloatMaxId().get(0))
                            reddot4.setVisibility(View.VISIBLE);
                        else reddot4.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity's mainFragment is set only on restore; loadUserDetail runs either way.
        if (savedInstanceState != null) {
            getMainActivity().mainFragment = this;
        }
        loadUserDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Sends requestId, which is still 0 if loadUserDetail has not run yet.
        postEvent(new RemovePendingAction(getActivity(), requestId));
    }

    private void loadUserDetail() {
        FragmentActivity activity = getActivity();
        // Pre-increment takes a fresh id from the shared UserState.lastRequestId counter on each call,
        // e.g. 4 becomes 5 and 5 is used.
        final int id = ++UserState.lastRequestId;
        this.requestId = id;

        ErrorHandler errorHandler = new ErrorHandler(this, "getUserDetail", id) {
            @Override
            protected void onMessage(String response) {
                if (MeFragment.this.isAdded()) {
                    UserDetail userDetail = new Gson().fromJson(response, UserDetail.class);
                    // Assumes data.basic, data.key and data.wealth are all present. An empty or
                    // null displayName is shown as signed out: the phone and total are hidden, and
                    // the login prompt appears.
                    if (TextUtils.isEmpty(userDetail.data.basic.displayName)) {
                        phoneTextView.setVisibility(View.GONE);
                        allTextView.setVisibility(View.GONE);
                        welcomeTextView.setText(getString(R.string.login_by_me));
                    } else {
                        phoneTextView.setVisibility(View.VISIBLE);
                        allTextView.setVisibility(View.VISIBLE);
                        phoneTextView.setText(userDetail.data.key.mobile);
                        welcomeTextView.setText(userDetail.data.basic.displayName);
                        // The total is divided by 100 before formatting, e.g. 123456 becomes
                        // 1234.56.
                        allTextView.setText(String.format(getString(R.string.yen), AppUtils2.decimalFormat.format(userDetail.data.wealth.total_n / 100D)));
                    }
                }
            }

            // Only code 128 changes the views; any other error leaves them as they were.
            @Override
            protected void handleError(int code, Throwable e) {
                // Code 128 falls back to the login prompt.
                if (code == 128) {
                    phoneTextView.setVisibility(View.GONE);
                    allTextView.setVisibility(View.GONE);
                    welcomeTextView.setText(getString(R.string.login_by_me));
                }
            }
        };

        postEvent(new ActionBinder(activity, errorHandler));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initLayout(R.string.for_me);

        // initToolbar runs before the action bar is read; the result may be null, hence the check.
        getMainActivity().initToolbar();
        ActionBar actionBarCompat = getMainActivity().getSupportActionBar();
        if (actionBarCompat != null) actionBarCompat.setDisplayShowTitleEnabled(false);

        // The entry is shown if either flag is set (the bridge page's options "nuobei", the
        // insurance tab, and "nuobeiOrders") and is never hidden here, so otherwise the layout's
        // default visibility applies.
        if (MelveliaApplication.getInstance().dbHelper.getShowBaoxian().get(false) || MelveliaApplication.getInstance().dbHelper.getNuobeiOrders().get(false)) {
            baoxian.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reuses requestId rather than drawing a new id, so responses match the handler registered
        // in loadUserDetail.
        postEvent(new ApiRequest(getActivity(), "getUserDetail", requestId, PayloadBuilder.build(requestId, ImmutableMap.of("wealth", true))));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            postEvent(new ApiRequest(getActivity(), "getUserDetail", requestId, PayloadBuilder.build(requestId, ImmutableMap.of("wealth", true))));
        }
    }
}
