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
class UserWealthActivity$1 extends RecyclerView.g {
	final UserWealthActivity userWealthActivity;
	private int recyclerGap;
	private int smallTextSize;
	final Paint linePaint;
	final Paint textPaint;

	UserWealthActivity$1(UserWealthActivity activity, Paint linePaint, Paint textPaint) {
		this.userWealthActivity = activity;
		this.recyclerGap = (int)activity.getResources().getDimension(R.dimen.asset_recycler_gap);
		this.smallTextSize = (int)activity.getResources().getDimension(R.dimen.text_small_plus);
		this.linePaint = linePaint;
		this.textPaint = textPaint;
	}

	@Override
	public void a(Rect outRect, View view, RecyclerView parent, RecyclerView.t state) {
		// Only views whose parent.f value lies from 1 to assetCount get the detail gap above them.
		// All others get no top offset.
		if(parent.f(view) >= 1 && parent.f(view) <= this.userWealthActivity.assetCount) {
			outRect.top = (int)this.userWealthActivity.getResources().getDimension(R.dimen.detail_list_gap);
		}

		// Every view gets the small gap below except the one at assetCount, which gets the wider
		// detail gap.
		if(parent.f(view) != this.userWealthActivity.assetCount) {
			outRect.bottom = this.recyclerGap;
		} else {
			outRect.bottom = (int)this.userWealthActivity.getResources().getDimension(R.dimen.detail_list_gap);
		}
	}

	@Override
	public void b(Canvas canvas, RecyclerView parent, RecyclerView.t state) {
		// Dashes are three gaps long with two-gap spaces. For example, a 4 px gap gives 12 px on,
		// 8 px off, with a 4 px stroke.
		this.linePaint.setPathEffect(new DashPathEffect(new float[]{(float)(this.recyclerGap * 3), (float)(this.recyclerGap * 2)}, 0.0F));
		this.linePaint.setStrokeWidth((float)this.recyclerGap);
		this.textPaint.setTextSize((float)this.smallTextSize);

		for(int i = 0; i < parent.getChildCount(); ++i) {
			int position = parent.f(parent.getChildAt(i));
		}

	}
}
