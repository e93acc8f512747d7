/*
 * Fills the repayment timeline held by the list adapter whenever the adapter reports a data
 * refresh. It builds a RepayCalendar that starts on the date of the data's timestamp. With
 * repayments, it enables the timeline and installs a callback that updates the earning and
 * repayment texts as the user moves across it. Without them, it disables the timeline and shows
 * the overall earning. Nothing is touched while the adapter has no timeline holder.
 */
package com.melvelia.beijing.ui.fragment;

import android.text.TextUtils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.db.model.NewUserFixed;
import com.melvelia.beijing.ui.adapter.NewFixedRecyclerAdapter;
import com.melvelia.beijing.ui.widget.TimelineView;
import com.melvelia.beijing.util.AppUtils2;
import com.melvelia.beijing.util.RepayCalendar;

import java.util.Calendar;
import java.util.Date;

final class FixedFullRefreshListener implements NewFixedRecyclerAdapter.DataRefreshListener {
   private final FixedFullFragment fragment;
   private final NewUserFixed fixed;

   private FixedFullRefreshListener(FixedFullFragment fragment, NewUserFixed fixed) {
      this.fragment = fragment;
      this.fixed = fixed;
   }

   public static NewFixedRecyclerAdapter.DataRefreshListener create(FixedFullFragment fragment, NewUserFixed fixed) {
      return new FixedFullRefreshListener(fragment, fixed);
   }

   @Override
   public void onDataRefresh() {
      if (fixed.data.repayList != null && fixed.data.repayList.size() > 0) {

         Calendar calendar = Calendar.getInstance();
         // The timestamp is read as milliseconds since the epoch and split into date fields in the
         // device's default time zone. Calendar.MONTH is zero-based.
         calendar.setTime(new Date(fixed.data.timestamp));

         // The calendar spans as many days as the days value of the final entry in the repayment
         // list.
         final RepayCalendar repayCalendar = new RepayCalendar(
                 calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get
                 (Calendar.DAY_OF_MONTH), fixed.data.repayList.get(fixed.data.repayList.size() -
                 1).days, fixed.data.repayList);

         if (fragment.adapter.timelineHolder != null) {
            fragment.adapter.timelineHolder.mTimelineView.setEnabled(true);
            fragment.adapter.timelineHolder.mTimelineView.setRepayCalendar(repayCalendar);
            fragment.adapter.timelineHolder.mTimelineView.setCheckPointCallback(new TimelineView
                    .CheckPointCallback() {

               // Starts at 0, so stopping first on position 0 does not vibrate.
               private int lastPosition;

               @Override
               public void onCheckPoint(int position) {
                  NewUserFixed.DataBean.RepayListBean repay = repayCalendar.getRepayByDay(position);
                  if (repay != null) {
                     // Vibrates for 40 ms only when a repayment day is reached at a new position,
                     // not on repeated reports for the same one.
                     if (lastPosition != position) {
                        lastPosition = position;
                        fragment.vibrator.vibrate(40);
                     }
                     fragment.adapter.timelineHolder.totalEarningTextView.setText(AppUtils2.decimalFormat.format(repay
                             .totalEarning / 100F));
                     if (TextUtils.isEmpty(repay.repayInfo)) {
                        // Without repayInfo, the formatted text needs both amount and interest
                        // above zero, e.g. 50000 and 1234 give 500.00 and 12.34 before formatting.
                        // Otherwise the text is cleared.
                        if (repay.amount > 0 && repay.interest > 0) {
                           fragment.adapter.timelineHolder.repayTextView.setText(fragment.getString(R.string
                                             .repay_text, repay.count, AppUtils2.decimalFormat.format(repay
                                             .amount / 100F),
                                     AppUtils2.decimalFormat.format(repay.interest / 100F)));
                        } else {
                           fragment.adapter.timelineHolder.repayTextView.setText("");
                        }
                     } else {
                        fragment.adapter.timelineHolder.repayTextView.setText(repay.repayInfo);
                     }
                  } else {
                     // Off a repayment day the position is still recorded, so moving back to the
                     // previous repayment day vibrates again.
                     if (lastPosition != position) {
                        lastPosition = position;
                     }
                     // Falls back to the row's repayment earning, then to the overall earning when
                     // no row matches.
                     NewUserFixed.DataBean.RepayListBean repayByRow = repayCalendar.getRepayByRow(position);
                     if (repayByRow != null) {

                        fragment.adapter.timelineHolder.totalEarningTextView.setText(AppUtils2.decimalFormat.format
                                (repayByRow.totalEarning / 100F));
                     } else {
                        fragment.adapter.timelineHolder.totalEarningTextView.setText(AppUtils2.decimalFormat.format
                                (fixed.data.totalEarning / 100F));
                     }
                     fragment.adapter.timelineHolder.repayTextView.setText("");
                  }
               }
            });
         }
      } else {
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(new Date(fixed.data.timestamp));

         final RepayCalendar repayCalendar = new RepayCalendar(
                 calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get
                 (Calendar.DAY_OF_MONTH), 366, null);
         if (fragment.adapter.timelineHolder != null) {
            fragment.adapter.timelineHolder.mTimelineView.setEnabled(false);
            fragment.adapter.timelineHolder.mTimelineView.setRepayCalendar(repayCalendar);
            fragment.adapter.timelineHolder.totalEarningTextView.setText(AppUtils2.decimalFormat.format(fixed.data
                    .totalEarning / 100F));
         }
      }
      // Redraws the timeline in either branch so the new calendar is shown.
      if (fragment.adapter.timelineHolder != null) {
         fragment.adapter.timelineHolder.mTimelineView.invalidate();
      }
   }
}
