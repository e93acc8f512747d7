/*
 * Shows a user's fixed-product holdings from a NewUserFixed passed in the arguments: a formatted
 * total, and a list whose adapter draws a repayment timeline. onCreateView builds the list with a
 * spaced item decoration. It attaches FixedFullHideListener to toggle the top border and
 * FixedFullRefreshListener to fill the timeline, then shows the total and hands the data to the
 * adapter. The adapter and vibrator fields are package-visible because FixedFullRefreshListener
 * reads them.
 */
package com.melvelia.beijing.ui.fragment;

import android.app.Service;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.db.model.NewUserFixed;
import com.melvelia.beijing.ui.adapter.NewFixedRecyclerAdapter;
import com.melvelia.beijing.ui.widget.BorderLayout;
import com.melvelia.beijing.ui.widget.NewFixedRecyclerView;
import com.melvelia.beijing.ui.widget.NumberTextView;
import com.melvelia.beijing.util.AppUtils2;

public class FixedFullFragment extends MainBaseFragment {

    @BindView(R.id.total)
    NumberTextView totalTextView;

    @BindView(R.id.list)
    NewFixedRecyclerView mRecyclerView;

    NewFixedRecyclerAdapter adapter;

    private LinearLayoutManager layoutManager;

    @BindView(R.id.top)
    BorderLayout mBorderLayout;

    Vibrator vibrator;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_fill_fixed, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        initLayout(R.string.ding);

        ActionBar actionBar = getMainActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        vibrator = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);
        // Created with no data; refreshAdapter supplies the data once the arguments are read.
        adapter = new NewFixedRecyclerAdapter(getActivity(), null);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);

        // The border starts hidden; the hide callback then shows or hides it.
        mBorderLayout.hideBorder();
        mRecyclerView.setHideCallback(FixedFullHideListener.create(this));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            final float dividerHeight = getResources().getDimension(R.dimen.dip);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each item gets a bottom gap of ten dip dimensions, e.g. 15 px when R.dimen.dip
                // is 1.5 px. onDraw draws nothing, so the gap shows the background.
                outRect.bottom = (int) (dividerHeight * 10);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }
        });
        mRecyclerView.setAdapter(adapter);

        // Arguments must hold a NewUserFixed under this key.
        NewUserFixed fixed = (NewUserFixed) getArguments().getSerializable("NewUserFixed");

        // The refresh listener is attached before refreshAdapter passes the data and notifies the
        // adapter.
        bindRefreshCallback(fixed);
        showTotal(fixed);
        refreshAdapter(fixed);
        return rootView;
    }

    /**
     * 0 hides the border; any other value shows it.
     */
    void toggleBorderVisible(int scrollY) {

        if (scrollY == 0) {
            mBorderLayout.hideBorder();
        } else {
            mBorderLayout.showBorder();
        }

    }


    private void bindRefreshCallback(final NewUserFixed fixed) {
        adapter.setDataRefreshListener(FixedFullRefreshListener.create(this, fixed));
    }

    private void refreshAdapter(NewUserFixed newUserFixed) {
        if (adapter != null) {
            adapter.setData(newUserFixed.data);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new NewFixedRecyclerAdapter(getActivity(), newUserFixed.data);
        }
    }

    private void showTotal(NewUserFixed newUserFixed) {
        // Amounts are in hundredths, e.g. 12345 shows as 123.45 before formatting. A total of zero
        // or less leaves the text as laid out.
        if (newUserFixed.data.total > 0) {
            totalTextView.setText(AppUtils2.decimalFormat.format(newUserFixed.data.total / 100F));
        }
    }

}
