/*
 * Shows a swipeable series of asset images. onCreate gives the bound pager an adapter that builds
 * one IntroImageFragment for each path in registerImages.
 */
package com.melvelia.beijing.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.melvelia.beijing.R;

public class ZzActivity extends BaseActivity {
	private static final String[] registerImages = new String[]{"register/1.png", "register/2.png", "register/3.png", "register/4.png", "register/5.png", "register/6.png"};
	private static final String[] buyImages = new String[]{"buy/1.png", "buy/2.png", "buy/3.png", "buy/4.png", "buy/5.png", "buy/6.png", "buy/7.png", "buy/8.png"};
	@BindView(R.id.pager)
	ViewPager page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZzActivity.ZzPagerAdapter adapter = new ZzActivity.ZzPagerAdapter(this.getSupportFragmentManager());
		// page must already be bound when super.onCreate returns, since it is used straight after.
		this.page.setAdapter(adapter);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_zz;
	}

	private class ZzPagerAdapter extends FragmentStatePagerAdapter {
		public ZzPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Builds a new fragment for each request, because the state adapter can drop and
			// rebuild pages off screen. Position 2 gives register/3.png.
			IntroImageFragment fragment = new IntroImageFragment();
			fragment.setAssetName(ZzActivity.registerImages[position]);
			return fragment;
		}

		@Override
		public int getCount() {
			// Six pages, so the pager asks only for positions 0 to 5.
			return ZzActivity.registerImages.length;
		}
	}

}
