/*
 * Lists the bank cards held by the hosting TransferInActivity in a vertical RecyclerView, with one
 * last row whose button opens BindBankCardActivity. The adapter reads the cards and the chosen
 * index from the activity. A tap calls the activity's selectCard with the row's position, so the
 * choice is kept by the activity, not here.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvelia.beijing.R;
import com.melvelia.beijing.db.model.BankCard;
import com.melvelia.beijing.ui.BindBankCardActivity;
import com.melvelia.beijing.ui.TransferInActivity;
import com.melvelia.beijing.ui.fragment.BaseFragment;

import java.io.IOException;
import java.io.InputStream;

/**
 * The user's bank cards to pick the one to transfer from, the chosen one ticked, and a last row
 * to bind another card.
 */
public class ChooseCardFragment extends BaseFragment {

    @BindView(R.id.list)
    RecyclerView recyclerView;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_choose_card, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The cast requires the host to be TransferInActivity; any other host throws
        // ClassCastException here.
        recyclerView.setAdapter(new InnerAdapter((TransferInActivity) getActivity()));
        return root;
    }

    static class InnerAdapter extends RecyclerView.Adapter<InnerAdapter.InnerViewHolder> {
        private final TransferInActivity activity;
        private final BankCard cards;

        InnerAdapter(TransferInActivity activity) {
            this.activity = activity;
            // The cards are read once, when the adapter is made; a later change in the activity
            // shows only with a new adapter.
            this.cards = activity.getBankCards();
        }

        @Override
        public int getItemCount() {
            // One row per card plus the add row, so with no card data the list still holds the add
            // row alone.
            return (cards == null ? 0 : cards.data.list.size()) + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Layout ids double as view types, so onCreateViewHolder inflates the type directly.
            // With 2 cards, positions 0 and 1 use item_choose_card and position 2 uses
            // item_choose_card_add.
            return position < getItemCount() - 1 ? R.layout.item_choose_card : R.layout.item_choose_card_add;
        }

        @Override
        public InnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new InnerViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }

        @Override
        public void onBindViewHolder(InnerViewHolder holder, int position) {
            // The holder's addButton set marks the add row, which is bound to start
            // BindBankCardActivity and nothing else.
            if (holder.addButton != null) {
                holder.addButton.setOnClickListener(v -> activity.startActivity(new Intent(activity, BindBankCardActivity.class)));
                return;
            }
            // The add row is last, so a card row's position is also its index in the card list.
            BankCard.DataBean.ListBean card = cards.data.list.get(position);
            // Bank display name, then the label and the last four characters of the card number;
            // the number must be at least four characters long.
            holder.titleTextView.setText(card.bankNameDisplay + "  尾号" + card.bankCard.substring(card.bankCard.length() - 4));
            // The limit text is looked up by bank code, the same key that names the icon asset.
            holder.descTextView.setText(cards.data.limitInfo.get(card.bankName));
            // Only the card at the activity's bankIndex shows the tick. INVISIBLE rather than GONE
            // keeps the tick's space, so all rows line up.
            holder.imageView.setVisibility(position == activity.bankIndex ? View.VISIBLE : View.INVISIBLE);
            // The icon is loaded from assets/bs/<bankName>.png. A missing file raises IOException
            // and falls back to the launcher icon, and the stream is closed either way.
            try (InputStream in = activity.getAssets().open("bs/" + card.bankName + ".png")) {
                holder.iconImageView.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                holder.iconImageView.setImageResource(R.mipmap.ic_launcher);
            }
            // The position captured at bind time is what selectCard receives.
            holder.itemView.setOnClickListener(v -> activity.selectCard(position));
        }

        static class InnerViewHolder extends RecyclerView.ViewHolder {
            ImageView iconImageView;
            ImageView imageView;
            TextView titleTextView;
            TextView descTextView;
            Button addButton;

            InnerViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
