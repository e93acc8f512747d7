package com.melvelia.beijing.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvelia.beijing.R;
import com.melvelia.beijing.db.model.UpdateAssets;
import com.melvelia.beijing.ui.widget.AmountFormatter;
import com.melvelia.beijing.ui.widget.NumberTextView;
import com.melvelia.beijing.ui.widget.PieChart;

import java.util.Collections;
import java.util.List;

/**
 * The asset detail list: a head with the total and yesterday's earnings, then one row per held
 * asset (purchasedList; a row whose asset has extra facts opens to show up to three of them), then
 * one row per other product (list). Amounts are in hundredths of a yuan.
 */
public class AssetsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Opens a link of the assets. */
    public interface LinkOpener {
        void openLink(String link);
    }

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_ITEM_EXT = 2;
    private static final int TYPE_PRODUCT = 3;

    private final LinkOpener opener;
    private UpdateAssets.DataBean data;

    public AssetsDetailAdapter(LinkOpener opener) {
        this.opener = opener;
    }

    public void setAssets(UpdateAssets assets) {
        this.data = assets == null ? null : assets.data;
        notifyDataSetChanged();
    }

    private List<UpdateAssets.DataBean.PurchasedListBean> purchased() {
        return data == null || data.purchasedList == null
                ? Collections.<UpdateAssets.DataBean.PurchasedListBean>emptyList() : data.purchasedList;
    }

    private List<UpdateAssets.DataBean.ListBean> products() {
        return data == null || data.list == null
                ? Collections.<UpdateAssets.DataBean.ListBean>emptyList() : data.list;
    }

    /** The number of held-asset rows; they sit at positions 1 to this count. */
    public int getAssetCount() {
        return purchased().size();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : 1 + purchased().size() + products().size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }
        if (position <= purchased().size()) {
            List<UpdateAssets.DataBean.PurchasedListBean.ExtraBeanX> extra = purchased().get(position - 1).extra;
            return extra != null && !extra.isEmpty() ? TYPE_ITEM_EXT : TYPE_ITEM;
        }
        return TYPE_PRODUCT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEAD:
                return new HeadViewHolder(inflater.inflate(R.layout.item_assets_head, parent, false));
            case TYPE_ITEM_EXT:
                return new ItemViewHolderExt(inflater.inflate(R.layout.item_assets_ext, parent, false));
            default:
                return new ItemViewHolder(inflater.inflate(R.layout.item_assets, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AmountFormatter formatter = AmountFormatter.getInstance();
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder head = (HeadViewHolder) holder;
            head.earningTotal.setText(formatter.amountFormat.format(data.earningTotal / 100d));
            head.earningYesterday.setText(formatter.amountFormat.format(data.earningYesterday / 100d));
            head.incomeViewGroup.setOnClickListener(v -> opener.openLink(
                    com.melvelia.beijing.app.UrlConfig.totalEarningUrl));
            return;
        }
        ItemViewHolder item = (ItemViewHolder) holder;
        if (position <= purchased().size()) {
            bindAsset(item, purchased().get(position - 1));
        } else {
            bindProduct(item, products().get(position - 1 - purchased().size()));
        }
    }

    private void bindAsset(ItemViewHolder holder, UpdateAssets.DataBean.PurchasedListBean asset) {
        int color = PieChart.colorOf(asset.color, holder.itemView.getResources().getColor(R.color.text_color));
        setText(holder.leftTextView, asset.title);
        if (holder.centerTextView != null) {
            holder.centerTextView.setTextColor(color);
            holder.centerTextView.setText(AmountFormatter.getInstance().amountFormat.format(asset.amount / 100d));
        }
        setText(holder.rightTextView, !TextUtils.isEmpty(asset.content) ? asset.content : asset.desc);

        if (holder.bottomLinearLayout != null) {
            holder.bottomLinearLayout.removeAllViews();
            if (asset.buttons != null) {
                for (final UpdateAssets.DataBean.PurchasedListBean.ButtonsBeanX button : asset.buttons) {
                    Button b = new Button(holder.itemView.getContext());
                    b.setText(button.text);
                    b.setOnClickListener(v -> opener.openLink(button.link));
                    holder.bottomLinearLayout.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
            }
            holder.bottomLinearLayout.setVisibility(holder.bottomLinearLayout.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        }

        final String link = !TextUtils.isEmpty(asset.linkNative) ? asset.linkNative : asset.link;
        if (holder instanceof ItemViewHolderExt) {
            final ItemViewHolderExt ext = (ItemViewHolderExt) holder;
            TextView[] titles = {ext.extra1Title, ext.extra2Title, ext.extra3Title};
            NumberTextView[] contents = {ext.extra1Content, ext.extra2Content, ext.extra3Content};
            for (int i = 0; i < titles.length; i++) {
                boolean shown = i < asset.extra.size();
                titles[i].setVisibility(shown ? View.VISIBLE : View.GONE);
                contents[i].setVisibility(shown ? View.VISIBLE : View.GONE);
                if (shown) {
                    titles[i].setText(asset.extra.get(i).title);
                    contents[i].setText(asset.extra.get(i).content);
                }
            }
            // The upper part opens and closes the extra facts; the rest of the row opens the link.
            ext.extra.setVisibility(View.GONE);
            ext.upper.setOnClickListener(v ->
                    ext.extra.setVisibility(ext.extra.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
            ext.back.setOnClickListener(TextUtils.isEmpty(link) ? null : v -> opener.openLink(link));
        } else {
            holder.itemView.setOnClickListener(TextUtils.isEmpty(link) ? null : v -> opener.openLink(link));
        }
    }

    private void bindProduct(ItemViewHolder holder, UpdateAssets.DataBean.ListBean product) {
        setText(holder.leftTextView, product.title);
        if (holder.centerTextView != null) {
            holder.centerTextView.setTextColor(holder.itemView.getResources().getColor(R.color.primary_color));
            holder.centerTextView.setText(product.content);
        }
        setText(holder.rightTextView, product.desc);
        if (holder.bottomLinearLayout != null) {
            holder.bottomLinearLayout.removeAllViews();
            holder.bottomLinearLayout.setVisibility(View.GONE);
        }
        final String link = !TextUtils.isEmpty(product.linkNative) ? product.linkNative : product.link;
        holder.itemView.setOnClickListener(TextUtils.isEmpty(link) ? null : v -> opener.openLink(link));
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /** The head: total and yesterday's earnings. */
    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.earning_total)
        NumberTextView earningTotal;
        @BindView(R.id.income)
        ViewGroup incomeViewGroup;
        @BindView(R.id.earning_yesterday)
        NumberTextView earningYesterday;

        HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /** A row: title on the left, amount in the centre, a text on the right, buttons below. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.left)
        TextView leftTextView;
        @BindView(R.id.center)
        NumberTextView centerTextView;
        @BindView(R.id.right)
        TextView rightTextView;
        @BindView(R.id.bottom_layout)
        ViewGroup bottomLinearLayout;

        ItemViewHolder(View itemView) {
            super(itemView);
            // Binds the subclass's fields too when this is an ItemViewHolderExt.
            ButterKnife.bind(this, itemView);
        }
    }

    /** A row that opens (its upper part tapped) to show up to three extra facts. */
    public static class ItemViewHolderExt extends ItemViewHolder {
        @BindView(R.id.upper)
        View upper;
        @BindView(R.id.root)
        View back;
        @BindView(R.id.extra)
        View extra;
        @BindView(R.id.extra_1_title)
        TextView extra1Title;
        @BindView(R.id.extra_1_content)
        NumberTextView extra1Content;
        @BindView(R.id.extra_2_title)
        TextView extra2Title;
        @BindView(R.id.extra_2_content)
        NumberTextView extra2Content;
        @BindView(R.id.extra_3_title)
        TextView extra3Title;
        @BindView(R.id.extra_3_content)
        NumberTextView extra3Content;

        ItemViewHolderExt(View itemView) {
            super(itemView);
        }
    }
}
