/*
 * Connects a NewMainFragment's view fields to its layout after the base binding has run, and
 * clears them after the base unbind. Thirteen views are looked up, among them the pie chart with
 * its indicator, the guide text, layout and arrow, two amount views and the looping pager.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.support.v4.view.LoopViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment_ViewBinding;
import com.melvelia.beijing.ui.widget.NumberTextView;
import com.melvelia.beijing.ui.widget.PieChart;
import com.melvelia.beijing.ui.widget.PieIndicator;

public class NewMainFragment_ViewBinding<T extends NewMainFragment> extends BaseFragment_ViewBinding<T> {
  public NewMainFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", PieChart.class);
    // The only untyped lookup here, so amountView is a plain View even though its neighbours are
    // typed.
    target.amountView = Utils.findRequiredView(source, R.id.amountGuard, "field 'amountView'");
    target.guideTextView = Utils.findRequiredViewAsType(source, R.id.guide, "field 'guideTextView'", TextView.class);
    target.guideLayout = Utils.findRequiredViewAsType(source, R.id.guide_layout, "field 'guideLayout'", ViewGroup.class);
    target.guideArrow = Utils.findRequiredViewAsType(source, R.id.guide_arrow, "field 'guideArrow'", ImageView.class);
    target.mPieIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mPieIndicator'", PieIndicator.class);
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.item_amount, "field 'amountTextView'", NumberTextView.class);
    target.chartParentLayout = Utils.findRequiredViewAsType(source, R.id.chart_parent, "field 'chartParentLayout'", FrameLayout.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", TextView.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", TextView.class);
    target.layoutViewGroup = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layoutViewGroup'", ViewGroup.class);
    target.amountTextView2 = Utils.findRequiredViewAsType(source, R.id.item_amount2, "field 'amountTextView2'", NumberTextView.class);
    // The pager must be a LoopViewPager; an ordinary ViewPager at R.id.pager fails the type check.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", LoopViewPager.class);
  }

  @Override
  public void unbind() {
    // Taken before super.unbind() so the fields can still be nulled if the base unbind clears the
    // stored target.
    T target = this.target;
    super.unbind();

    target.mChart = null;
    target.amountView = null;
    target.guideTextView = null;
    target.guideLayout = null;
    target.guideArrow = null;
    target.mPieIndicator = null;
    target.amountTextView = null;
    target.chartParentLayout = null;
    target.view = null;
    target.view2 = null;
    target.layoutViewGroup = null;
    target.amountTextView2 = null;
    target.mViewPager = null;
  }
}
