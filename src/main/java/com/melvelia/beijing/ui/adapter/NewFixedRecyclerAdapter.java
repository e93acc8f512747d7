/*
 * Lays out a RecyclerView whose row positions are all computed from one DataBean. Position 0 is
 * the header, position 1 is the auto-redeem row only when the data allows it, then comes one card
 * per holding, and the last position is the footer. getItemCount, getItemViewType and
 * onBindViewHolder all derive positions from firstItem() and items(). setData therefore only swaps
 * the reference, and the list changes when the caller notifies the adapter. Binding the header
 * stores its holder before calling the listener, and every tap in the list opens WebViewActivity
 * through openPage.
 */
package com.melvelia.beijing.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.db.model.NewUserFixed;
import com.melvelia.beijing.ui.WebViewActivity;
import com.melvelia.beijing.ui.widget.NumberTextView;
import com.melvelia.beijing.ui.widget.NumberTextView2;
import com.melvelia.beijing.ui.widget.TimelineView;
import com.melvelia.beijing.util.AppUtils2;

import java.util.Collections;
import java.util.List;

/**
 * The fixed tab's list for a customer with holdings: the timeline header, the auto-redeem row
 * (when the user may set it), one card per holding, and a footer with the matured count and links
 * to the trade log and the matured records. Each time the header is bound, the DataRefreshListener
 * fills its timeline (through {@link #timelineHolder}).
 */
public class NewFixedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any other
     * value falls to the holding card layout.
     */
    static final int TYPE_HEADER = 0;
    static final int TYPE_AUTO_REDEEM = 1;
    static final int TYPE_ITEM = 2;
    static final int TYPE_FOOTER = 3;

    /**
     * Scrolled distance (px) past which NewFixedRecyclerView reports the list as scrolled: the
     * height of the timeline header. Set from R.dimen.timeline_height by each new adapter.
     */
    public static int scrollThreshold;

    /**
     * Told after the header was bound, so that its timeline can be filled.
     */
    public interface DataRefreshListener {
        void onDataRefresh();
    }

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * A null value means no rows at all; the list and the auto-redeem flag inside it are read
     * through items() and hasAutoRedeem().
     */
    private NewUserFixed.DataBean data;
    private DataRefreshListener dataRefreshListener;

    /** The bound header, or null before the first bind. */
    public HeaderViewHolder timelineHolder;

    public NewFixedRecyclerAdapter(Context context, NewUserFixed.DataBean data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        // getDimension returns pixels as a float, and the cast truncates them. The field is
        // static, so the adapter created last sets the threshold for every reader.
        scrollThreshold = (int) context.getResources().getDimension(R.dimen.timeline_height);
    }

    public void setData(NewUserFixed.DataBean data) {
        this.data = data;
    }

    public void setDataRefreshListener(DataRefreshListener dataRefreshListener) {
        this.dataRefreshListener = dataRefreshListener;
    }

    private List<NewUserFixed.DataBean.ListBean> items() {
        // Never returns null: missing data or a missing list becomes an empty list, so callers can
        // use size() and get() without null checks.
        return data == null || data.list == null ? Collections.<NewUserFixed.DataBean.ListBean>emptyList() : data.list;
    }

    private boolean hasAutoRedeem() {
        return data != null && data.isSupportAutoRedeemSetting;
    }

    /** Index of the first holding card. */
    private int firstItem() {
        // The auto-redeem row takes position 1 when present, pushing the first card from 1 to 2.
        return hasAutoRedeem() ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        // Without data even the header and footer are left out.
        if (data == null) {
            return 0;
        }
        // Header, optional auto-redeem row, holdings, footer. With auto-redeem and 3 holdings the
        // count is 2 + 3 + 1 = 6 and the footer is at 5. Without auto-redeem it is 1 + 3 + 1 = 5.
        // With no holdings only the fixed rows remain, for example 2 (header and footer).
        return firstItem() + items().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (hasAutoRedeem() && position == 1) {
            return TYPE_AUTO_REDEEM;
        }
        // Checked after the auto-redeem case, so with auto-redeem and no holdings position 1 stays
        // the auto-redeem row and the footer is at 2.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.item_fixed_header, parent, false));
            case TYPE_AUTO_REDEEM:
                return new AutoRedeemViewHolder(inflater.inflate(R.layout.item_fixed_auto_redeem, parent, false));
            case TYPE_FOOTER:
                return new FooterViewHolder(inflater.inflate(R.layout.item_fixed_footer, parent, false));
            default:
                return new ItemViewHolder(inflater.inflate(R.layout.item_fixed, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            // Stored before the callback so that onDataRefresh finds the header just bound. A
            // recycled or rebound header replaces the earlier reference.
            timelineHolder = (HeaderViewHolder) holder;
            if (dataRefreshListener != null) {
                dataRefreshListener.onDataRefresh();
            }
        } else if (holder instanceof AutoRedeemViewHolder) {
            AutoRedeemViewHolder autoRedeem = (AutoRedeemViewHolder) holder;
            // data is not null here, since rows other than none exist only when getItemCount saw
            // data.
            autoRedeem.autoRedeemStatus.setText(data.autoRedeemSettingStatus);
            autoRedeem.itemView.setOnClickListener(v -> openPage(UrlConfig.fixedRedeemSettingUrl));
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footer = (FooterViewHolder) holder;
            // historyCount is the format argument of R.string.fixed_history_count.
            footer.historyCountTextView.setText(context.getString(R.string.fixed_history_count, data.historyCount));
            footer.viewFixedDetailTextView.setOnClickListener(v -> openPage(UrlConfig.typeOneWealthLogUrl));
            footer.viewFixedRecordLayout.setOnClickListener(v -> openPage(UrlConfig.fixedHistoryUrl));
        } else if (holder instanceof ItemViewHolder) {
            // The list index is the position minus the rows above the cards. With auto-redeem,
            // position 2 is list index 0; without it, position 1 is.
            bindItem((ItemViewHolder) holder, items().get(position - firstItem()));
        }
    }

    private void bindItem(ItemViewHolder holder, final NewUserFixed.DataBean.ListBean item) {
        holder.titleTextView.setText(item.title);
        holder.labelTextView.setText(item.status);
        // An empty status hides the label, so a recycled card does not keep an earlier label.
        holder.labelTextView.setVisibility(TextUtils.isEmpty(item.status) ? View.GONE : View.VISIBLE);
        // With an end time, the tip gives the end date plus the days left while daysRemain is
        // above 0; at 0 or below it uses the due wording. Without an end time the description
        // shows instead.
        if (!TextUtils.isEmpty(item.end_time)) {
            holder.tipTextView.setText(item.daysRemain > 0
                    ? context.getString(R.string.fixed_item_tip, item.end_time, item.daysRemain)
                    : context.getString(R.string.fixed_item_tip_due, item.end_time));
        } else {
            holder.tipTextView.setText(item.desc);
        }

        // Amounts are hundredths; amountDisplay, when sent, is already formatted.
        holder.title0TextView.setText(R.string.fixed_item_principal);
        // principle 150000 is divided as a float to 1500.0 and then formatted by decimalFormat.
        holder.content0TextView.setText(AppUtils2.decimalFormat.format(item.principle / 100F));
        holder.title1TextView.setText(R.string.fixed_item_rate);
        // A rate of "4.2" shows as "4.2%"; an empty rate gives an empty field rather than a lone
        // "%".
        holder.content1TextView.setText(TextUtils.isEmpty(item.rate) ? "" : item.rate + "%");
        holder.title2TextView.setText(R.string.fixed_item_interest);
        // Expected interest is used when it is positive, otherwise the earned interest. For
        // example, expInterest 0 and interest 350 display the formatted 3.5.
        int interest = item.expInterest > 0 ? item.expInterest : item.interest;
        holder.content2TextView.setText(AppUtils2.decimalFormat.format(interest / 100F));

        // Holders are recycled, so a card without a link must drop the listener an earlier item
        // set.
        if (!TextUtils.isEmpty(item.link)) {
            holder.itemView.setOnClickListener(v -> openPage(UrlConfig.normalizeUrl(item.link)));
        } else {
            holder.itemView.setOnClickListener(null);
            // setOnClickListener marks the view clickable even when it is given null, so clickable
            // is switched off after it.
            holder.itemView.setClickable(false);
        }
    }

    private void openPage(String url) {
        // Every tap in this list goes through here: WebViewActivity is started from the adapter's
        // context with the URL in the "pageUrl" extra.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("pageUrl", url);
        context.startActivity(intent);
    }

    /** The timeline: the earning up to the day under the cursor, the timeline and that day's repay. */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * The header's fields are not set in onBindViewHolder; the DataRefreshListener fills them
         * through timelineHolder.
         */
        public TextView totalEarningTextView;
        public TimelineView mTimelineView;
        public TextView repayTextView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /** The auto-redeem setting row. */
    public static class AutoRedeemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Receives data.autoRedeemSettingStatus on each bind.
         */
        public TextView autoRedeemStatus;

        public AutoRedeemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /** One holding. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView;
        public TextView labelTextView;
        public TextView tipTextView;
        public NumberTextView content0TextView;
        public TextView title0TextView;
        public NumberTextView2 content1TextView;
        public TextView title1TextView;
        public NumberTextView content2TextView;
        public TextView title2TextView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /** The matured count and the links below the list. */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView historyCountTextView;
        public TextView viewFixedDetailTextView;
        /**
         * Opens the matured records page; the detail text view above opens the trade log.
         */
        public ViewGroup viewFixedRecordLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
