/*
 * Links the gift carousel's scroll position to the dragger. On every scroll callback it allows
 * drag-to-close only while the first card rests with no offset; page selection and scroll-state
 * changes are ignored.
 */
package com.melvelia.beijing.ui;

import com.melvelia.beijing.ui.widget.QiPaViewPager;

class GiftPageChangeListener implements QiPaViewPager.OnPageChangeListener {
    final GiftActivity activity;

    GiftPageChangeListener(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The sum is 0 only on page 0 with no pixel offset. For example, position 1 gives 2 and
        // disables sliding.
        this.activity.draggerView.setSlideEnabled(position + position + positionOffsetPixels == 0);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
