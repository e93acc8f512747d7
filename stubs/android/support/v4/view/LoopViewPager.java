/*
 * Stand-in for LoopViewPager, a ViewPager subclass that the app copied into the support library's
 * package. It is not part of the support library and no registry serves it, so this small version
 * is written here: it shows its adapter's pages in an endless loop.
 */
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager whose pages wrap around: past the last page comes the first again, and before the
 * first the last. With two or more pages the adapter is wrapped so that one copy of the last page
 * sits before the first and one copy of the first after the last; when the pager comes to rest on
 * a copy it jumps, without animation, to the real page. Positions seen from outside (getAdapter,
 * getCurrentItem, setCurrentItem and the page change listeners) are those of the given adapter.
 */
public class LoopViewPager extends ViewPager {
    private PagerAdapter realAdapter;
    private LoopAdapter loopAdapter;
    private final Map<OnPageChangeListener, OnPageChangeListener> wrapped = new HashMap<>();
    private int scrollState = SCROLL_STATE_IDLE;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The wrapper's page count follows the adapter's; the shown page (read while the
            // wrapper still has the old count) stays where it was.
            int current = getCurrentItem();
            loopAdapter.notifyDataSetChanged();
            int count = realAdapter.getCount();
            if (count > 0) {
                setCurrentItem(Math.min(current, count - 1), false);
            }
        }
    };

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    jumpFromCopy();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE) {
                    jumpFromCopy();
                }
            }
        });
    }

    /** Moves from a copy at either end to the real page it shows. */
    private void jumpFromCopy() {
        if (loopAdapter == null || !loopAdapter.looping()) {
            return;
        }
        int position = super.getCurrentItem();
        int real = loopAdapter.toReal(position);
        if (position != real + 1) {
            super.setCurrentItem(real + 1, false);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (realAdapter != null) {
            realAdapter.unregisterDataSetObserver(observer);
        }
        realAdapter = adapter;
        loopAdapter = adapter == null ? null : new LoopAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        super.setAdapter(loopAdapter);
        if (loopAdapter != null && loopAdapter.looping()) {
            super.setCurrentItem(1, false);
        }
    }

    /** The adapter given to setAdapter (not the looping wrapper). */
    @Override
    public PagerAdapter getAdapter() {
        return realAdapter;
    }

    @Override
    public int getCurrentItem() {
        return loopAdapter == null ? 0 : loopAdapter.toReal(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (loopAdapter != null && loopAdapter.looping()) {
            item = item + 1;
        }
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        OnPageChangeListener mapped = new MappedListener(listener);
        wrapped.put(listener, mapped);
        super.addOnPageChangeListener(mapped);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        OnPageChangeListener mapped = wrapped.remove(listener);
        if (mapped != null) {
            super.removeOnPageChangeListener(mapped);
        }
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Each call adds one more listener here, whereas ViewPager's setOnPageChangeListener
        // replaces the one set before.
        addOnPageChangeListener(listener);
    }

    /** Hands the listener positions of the given adapter. */
    private class MappedListener implements OnPageChangeListener {
        private final OnPageChangeListener listener;
        private int lastSelected = -1;

        MappedListener(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            int real = loopAdapter == null ? position : loopAdapter.toReal(position);
            listener.onPageScrolled(real, offset, offsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            int real = loopAdapter == null ? position : loopAdapter.toReal(position);
            // The jump from a copy to its real page selects the same page again: told once.
            if (real != lastSelected) {
                lastSelected = real;
                listener.onPageSelected(real);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /** Wraps an adapter of n pages (n >= 2) as n + 2 pages: last, 0 .. n-1, first. */
    private static class LoopAdapter extends PagerAdapter {
        private final PagerAdapter real;
        /** The given adapter's page count as of the last notifyDataSetChanged. */
        private int n;

        LoopAdapter(PagerAdapter real) {
            this.real = real;
            n = real.getCount();
        }

        @Override
        public void notifyDataSetChanged() {
            n = real.getCount();
            super.notifyDataSetChanged();
        }

        boolean looping() {
            return n > 1;
        }

        int toReal(int position) {
            if (!looping()) {
                return position;
            }
            int r = (position - 1) % n;
            return r < 0 ? r + n : r;
        }

        @Override
        public int getCount() {
            return n > 1 ? n + 2 : n;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return real.instantiateItem(container, toReal(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            real.destroyItem(container, toReal(position), object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            real.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            real.finishUpdate(container);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            real.setPrimaryItem(container, toReal(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return real.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are made again after a change of data.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return real.getPageTitle(toReal(position));
        }

        @Override
        public float getPageWidth(int position) {
            return real.getPageWidth(toReal(position));
        }
    }
}
