/*
 * Connects a NewBaoFragment's view fields to the views of its inflated layout by resource id, and
 * disconnects them again. The constructor lets the base binding run first and then looks up each
 * of the twelve views with Butterknife's Utils.findRequiredViewAsType, which fails with an
 * exception naming the field if the id is absent or the view has another type. unbind runs the
 * base unbind and then nulls the same twelve fields.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment_ViewBinding;
import com.melvelia.beijing.ui.widget.NumberTextView;

public class NewBaoFragment_ViewBinding<T extends NewBaoFragment> extends BaseFragment_ViewBinding<T> {
  public NewBaoFragment_ViewBinding(T target, View source) {
    super(target, source);

    // The quoted strings only name the field in the error a failed lookup raises; the fields
    // themselves are public or package-private in NewBaoFragment, which is what lets this class
    // assign them.
    target.rateTextView = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rateTextView'", NumberTextView.class);
    target.yesterdayTextView = Utils.findRequiredViewAsType(source, R.id.yesterday_earning, "field 'yesterdayTextView'", NumberTextView.class);
    target.earning = Utils.findRequiredViewAsType(source, R.id.earning, "field 'earning'", TextView.class);
    target.ratePowTextView = Utils.findRequiredViewAsType(source, R.id.rate_pow, "field 'ratePowTextView'", NumberTextView.class);
    target.woyaochuiniu = Utils.findRequiredViewAsType(source, R.id.woyaochuiniu, "field 'woyaochuiniu'", TextView.class);
    // counter is the view NewBaoFragment.onCounterUpdate writes to; that method checks counter for
    // null, so a counter tick arriving after unbind has cleared it is skipped rather than failing.
    target.counter = Utils.findRequiredViewAsType(source, R.id.counter, "field 'counter'", NumberTextView.class);
    target.rateLabelTextView = Utils.findRequiredViewAsType(source, R.id.rate_label, "field 'rateLabelTextView'", TextView.class);
    target.woyaochuiniuLayout = Utils.findRequiredViewAsType(source, R.id.woyaochuiniu_layout, "field 'woyaochuiniuLayout'", ViewGroup.class);
    target.labelLayout = Utils.findRequiredViewAsType(source, R.id.label_layout, "field 'labelLayout'", ViewGroup.class);
    target.streamTextView = Utils.findRequiredViewAsType(source, R.id.stream, "field 'streamTextView'", TextView.class);
    target.viewAutoSubscribe = Utils.findRequiredViewAsType(source, R.id.view_auto_subscribe, "field 'viewAutoSubscribe'", RelativeLayout.class);
    target.viewAutoSubscribeStatus = Utils.findRequiredViewAsType(source, R.id.view_auto_subscribe_status, "field 'viewAutoSubscribeStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() so the fields below can still be reached if the base
    // unbind clears the stored target.
    NewBaoFragment target = this.target;
    super.unbind();

    // Nulling these drops every view reference the fragment holds once its view is torn down.
    target.rateTextView = null;
    target.yesterdayTextView = null;
    target.earning = null;
    target.ratePowTextView = null;
    target.woyaochuiniu = null;
    target.counter = null;
    target.rateLabelTextView = null;
    target.woyaochuiniuLayout = null;
    target.labelLayout = null;
    target.streamTextView = null;
    target.viewAutoSubscribe = null;
    target.viewAutoSubscribeStatus = null;
  }
}
