package com.melvelia.beijing.ui.fragment.main.guest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.FixedEmptyFragment;
import com.melvelia.beijing.db.model.GuestInfoData;
import com.melvelia.beijing.ui.fragment.MainBaseFragment;
import com.melvelia.beijing.ui.widget.NumberTextView;

public class FixedGuestFragment0 extends MainBaseFragment {

    @BindView(R.id.fixedPeriod)
    TextView fixedPeriodTextView;
    @BindView(R.id.fixed_rate)
    NumberTextView fixedRateNumberTextView;
    @BindView(R.id.fixed_desc)
    TextView fixedDescTextView;
    @BindView(R.id.button)
    View buttonView;

    @Override public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fills the fixed rate, description and period from the guest info. Info without its data
     * part, or arriving after the views are gone, changes nothing.
     */
    void onGuestInfoChanged(GuestInfoData data) {
        if (data == null || data.data == null || fixedRateNumberTextView == null) {
            return;
        }
        fixedRateNumberTextView.setText(data.data.fixedRateText);
        fixedDescTextView.setText(data.data.fixedDesc);
        fixedPeriodTextView.setText(data.data.fixedPeriodText);
    }

    @Override protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_guest_fixed0, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Added each time the view is created; onGuestInfoChanged fills rate, description and
        // period from data.data into the bound views.
        getMainActivity().addGuestInfoListener(FixedGuestInfoBinder.create(this));

        // Only when the page is hosted by a FixedEmptyFragment does the button get bottom
        // padding. Left, top and right become 0, which replaces any padding from the layout.
        // getDimension returns pixels as a float and the cast truncates, so 12.75 becomes 12.
        if (getParentFragment() instanceof FixedEmptyFragment) {
            buttonView.setPadding(0, 0, 0, (int) getResources().
                getDimension(R.dimen.i_like_guest_list_border_without_bb_border));
        }

        return view;
    }
}
