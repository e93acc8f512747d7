/*
 * Fills the root RecyclerView with a vertical list of numbered buttons from HideMenuAdapter. The
 * adapter gives every button the same ItemClickListener and stores the button's number as its tag.
 * The listener reads the tag back and passes it to onItemClick, so the activity learns which
 * number was pressed without needing a listener per row.
 */
package com.melvelia.beijing.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.melvelia.beijing.R;

/**
 * The hidden debug menu: a list of 100 buttons numbered 0 to 99 (HideMenuAdapter), all sharing
 * one ItemClickListener, which finds the pressed number in the button's tag. What each number did
 * is not known (the listener's body is lost), so a press performs no action. Nothing in the app
 * starts this screen.
 */
public class HideMenuActivity extends BaseActivity {

    @BindView(R.id.root)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hide_menu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.hide_menu_title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new HideMenuAdapter(this));
    }

    /**
     * The shared click listener of the numbered buttons; the button's tag is its number.
     */
    class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            // Views without an Integer tag are ignored, so no click reaches onItemClick with a
            // missing or wrong tag.
            if (tag instanceof Integer) {
                onItemClick((Integer) tag);
            }
        }
    }

    /**
     * A numbered button was pressed. The actions behind the numbers are not known, so none is
     * performed.
     */
    void onItemClick(int position) {
    }

    /**
     * One numbered button; itemView is the Button itself.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemViewHolder(Button button) {
            // The Button is the whole item view, so the adapter casts itemView back to Button when
            // binding.
            super(button);
        }
    }
}
