/*
 * Spaces the rows of the asset list and draws dashed separators over it. The head, the asset rows
 * and the rows after them are told apart by assetCount of the owning UserWealthActivity.
 * getItemOffsets sets each row's gaps, and onDrawOver then paints a dashed line in the small gap
 * under each later row. Both paints come from the caller and are set up again on every draw.
 */
package com.melvelia.beijing.ui;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvelia.beijing.R;

/**
 * Item decoration for the asset list. The gap and text size are read from dimension resources once
 * and truncated to whole pixels.
 */
class AssetItemDecoration extends RecyclerView.ItemDecoration {
	/**
	 * assetCount is read through this field on every call, so a change to it takes effect at the
	 * next layout and draw.
	 */
	final UserWealthActivity userWealthActivity;
	private int recyclerGap;
	private int smallTextSize;
	final Paint linePaint;
	final Paint textPaint;

	AssetItemDecoration(UserWealthActivity activity, Paint linePaint, Paint textPaint) {
		this.userWealthActivity = activity;
		// The cast drops the fraction, so a 4.5 px dimension becomes a 4 px gap.
		this.recyclerGap = (int)activity.getResources().getDimension(R.dimen.asset_recycler_gap);
		this.smallTextSize = (int)activity.getResources().getDimension(R.dimen.text_small_plus);
		this.linePaint = linePaint;
		this.textPaint = textPaint;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Only the asset rows (adapter positions 1 to assetCount, after the head) get the detail
		// gap above them. All others get no top offset.
		int position = parent.getChildAdapterPosition(view);
		if(position >= 1 && position <= this.userWealthActivity.assetCount) {
			// This dimension is read from the resources on every call, not cached like
			// recyclerGap.
			outRect.top = (int)this.userWealthActivity.getResources().getDimension(R.dimen.detail_list_gap);
		}

		// Every view gets the small gap below except the one at assetCount, which gets the wider
		// detail gap.
		if(position != this.userWealthActivity.assetCount) {
			outRect.bottom = this.recyclerGap;
		} else {
			outRect.bottom = (int)this.userWealthActivity.getResources().getDimension(R.dimen.detail_list_gap);
		}
	}

	@Override
	public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		// Dashes are three gaps long with two-gap spaces. For example, a 4 px gap gives 12 px on,
		// 8 px off, with a 4 px stroke.
		this.linePaint.setPathEffect(new DashPathEffect(new float[]{(float)(this.recyclerGap * 3), (float)(this.recyclerGap * 2)}, 0.0F));
		this.linePaint.setStrokeWidth((float)this.recyclerGap);
		this.textPaint.setTextSize((float)this.smallTextSize);

		// The rows after the asset rows (the other products) are stacked with the small gap: a
		// dashed line fills it under each of them but the last row of the list.
		int last = parent.getAdapter() == null ? -1 : parent.getAdapter().getItemCount() - 1;
		for(int i = 0; i < parent.getChildCount(); ++i) {
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			// Views with no adapter position (such as ones being removed), the head and asset
			// rows, and the final row get no line.
			if(position == RecyclerView.NO_POSITION || position <= this.userWealthActivity.assetCount || position == last) {
				continue;
			}
			// The line sits in the middle of the gap below the child and follows its translation.
			// For example, a child with bottom 200 and a 4 px gap gives y = 202.
			float y = child.getBottom() + child.getTranslationY() + this.recyclerGap / 2f;
			canvas.drawLine(parent.getPaddingLeft(), y, parent.getWidth() - parent.getPaddingRight(), y, this.linePaint);
		}

	}
}
