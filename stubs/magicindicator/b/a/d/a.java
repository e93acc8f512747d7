/*
 * Stand-in for MagicIndicator's CommonPagerTitleView (shortened name a): a tab title whose look
 * comes from a layout, restyled by its listener (shortened name b).
 */
package magicindicator.b.a.d;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import magicindicator.b.a.a.d;

public class a extends FrameLayout implements d {
    private b listener;

    public a(Context context) {
        super(context);
    }

    public void setContentView(int layoutId) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    public void setOnPagerTitleChangeListener(b listener) {
        this.listener = listener;
    }

    @Override
    public void onSelected(int index, int count) {
        if (listener != null) {
            listener.a(index, count);
        }
    }

    @Override
    public void onDeselected(int index, int count) {
        if (listener != null) {
            listener.b(index, count);
        }
    }

    /**
     * a(index, count): selected; b(index, count): deselected; the four-argument forms report a
     * title leaving and entering during a swipe.
     */
    public interface b {
        void a(int index, int count);

        void b(int index, int count);

        /**
         * This stub never calls the swipe forms; the real view calls them from onLeave and onEnter
         * while a page is dragged.
         */
        void a(int index, int count, float fraction, boolean leftToRight);

        void b(int index, int count, float fraction, boolean leftToRight);
    }
}
