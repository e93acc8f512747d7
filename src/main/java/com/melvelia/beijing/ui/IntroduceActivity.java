/*
 * Builds tabConfig in onCreate and shares it with three users: the page adapter, which shows each
 * tab's title in its colour; IntroduceTabAdapter, for the indicator; and blendColor, which fades
 * the sView background between two tab colours. Swipes reach the indicator through onPageSelected.
 * The blend runs a ValueAnimator whose update listener classes call back into the static
 * updateIndicator1 or updateIndicator2.
 */
package com.melvelia.beijing.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvelia.beijing.R;

import magicindicator.MagicIndicator;

/**
 * The feature tour: five pages under a row of tabs (MagicIndicator). A tab's tap shows its page;
 * the selected tab takes its colour, which the strip under the tabs blends into.
 */
public class IntroduceActivity extends BaseActivity {
    MagicIndicator mMagicIndicator;
    ViewPager mViewPager;
    View sView;
    View mLayout;

    /**
     * Per tab: [0] the selected colour, [1] the icon, [2] the selected icon, [3] the title.
     */
    int[][] tabConfig;
    int currentIndex;
    int selectedIndex;
    boolean suppressed;
    boolean reversed;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_introduce;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int icon = R.drawable.introduce_tab_icon;
        int selected = R.drawable.introduce_tab_icon_selected;
        // introduce_tab_colors must hold at least five colours, because pages index it by position
        // 0 to 4. The order of the title row fixes the page order.
        tabConfig = new int[][]{
                getResources().getIntArray(R.array.introduce_tab_colors),
                {icon, icon, icon, icon, icon},
                {selected, selected, selected, selected, selected},
                {R.string.tab_main, R.string.tab_bao, R.string.tab_fixed, R.string.tab_baoxian, R.string.tab_me}};
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Fixed at five to match the rows of tabConfig.
                return 5;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = (TextView) getLayoutInflater().inflate(R.layout.item_introduce_page, container, false);
                page.setText(tabConfig[3][position]);
                page.setTextColor(tabConfig[0][position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Forwarding the selection keeps the indicator on a swiped page as well as on a
                // tapped tab.
                mMagicIndicator.onPageSelected(position);
            }
        });
        mMagicIndicator.setAdapter(new IntroduceTabAdapter(this));
    }

    int computeIndex() {
        // The index is the pager's current item.
        return mViewPager.getCurrentItem();
    }

    /**
     * Blends the strip's colour from the tab left to the one selected.
     */
    static void blendColor(IntroduceActivity activity, boolean forward, int index) {
        // The start colour comes from selectedIndex and the end colour from index; this method
        // does not change selectedIndex itself.
        int from = activity.tabConfig[0][activity.selectedIndex];
        int to = activity.tabConfig[0][index];
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
        // Both directions fade from the old colour to the new one. The second updater gets the
        // colours swapped and uses 1 - fraction, so at fraction 0 it evaluates 1, giving its end
        // (the old colour), and at fraction 1 it evaluates 0, giving its start (the new colour).
        animator.addUpdateListener(forward
                ? IntroduceIndicatorUpdater.create(activity, activity.mMagicIndicator, from, to)
                : IntroduceIndicatorUpdater2.create(activity, activity.mMagicIndicator, to, from));
        animator.start();
    }

    static void updateIndicator1(IntroduceActivity activity, MagicIndicator indicator, int start, int end, ValueAnimator animation) {
        // A new ArgbEvaluator gives the colour between start and end at the animated fraction on
        // each frame; the indicator argument is not used.
        activity.sView.setBackgroundColor((Integer) new ArgbEvaluator().evaluate(animation.getAnimatedFraction(), start, end));
    }

    static void updateIndicator2(IntroduceActivity activity, MagicIndicator indicator, int start, int end, ValueAnimator animation) {
        activity.sView.setBackgroundColor((Integer) new ArgbEvaluator().evaluate(1 - animation.getAnimatedFraction(), start, end));
    }
}
