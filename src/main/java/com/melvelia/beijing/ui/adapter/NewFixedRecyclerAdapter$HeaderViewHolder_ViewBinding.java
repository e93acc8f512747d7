/*
 * Binds the header holder's total-earning and repay TextViews and the custom TimelineView. Each
 * lookup is required and typed, so the layout must supply those ids with matching view classes.
 */
package com.melvelia.beijing.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.widget.TimelineView;

public class NewFixedRecyclerAdapter$HeaderViewHolder_ViewBinding<T extends NewFixedRecyclerAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  public NewFixedRecyclerAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.totalEarningTextView = Utils.findRequiredViewAsType(source, R.id.total_earning, "field 'totalEarningTextView'", TextView.class);
    // The timeline is looked up under R.id.time; renaming that id in the layout means changing it
    // here too.
    target.mTimelineView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimelineView'", TimelineView.class);
    target.repayTextView = Utils.findRequiredViewAsType(source, R.id.repay, "field 'repayTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalEarningTextView = null;
    target.mTimelineView = null;
    target.repayTextView = null;
  }
}
