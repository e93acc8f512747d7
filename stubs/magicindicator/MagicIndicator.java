/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, which no registry serves; the
 * app names its classes by their shortened names): a row of tab titles with an indicator line
 * under it. The adapter supplies the titles and the indicator; the page in view is handed in.
 */
package magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import magicindicator.b.a.a.a;
import magicindicator.b.a.a.c;
import magicindicator.b.a.a.d;

public class MagicIndicator extends LinearLayout {
    private final LinearLayout titles;
    private c indicator;
    private int count;
    private int selected = -1;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titles = new LinearLayout(context);
        addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * The real MagicIndicator has no setAdapter: the adapter goes to a CommonNavigator, which is
     * handed to setNavigator.
     */
    public void setAdapter(a adapter) {
        count = adapter.a();
        titles.removeAllViews();
        for (int i = 0; i < count; i++) {
            titles.addView((View) adapter.a(getContext(), i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (indicator != null) {
            removeView((View) indicator);
        }
        indicator = adapter.a(getContext());
        addView((View) indicator);
        selected = -1;
        onPageSelected(0);
    }

    /**
     * Marks the title of the page in view: the one left gets its deselected look first.
     */
    public void onPageSelected(int position) {
        if (position == selected || count == 0) {
            return;
        }
        if (selected >= 0) {
            ((d) titles.getChildAt(selected)).onDeselected(selected, count);
        } else {
            for (int i = 0; i < count; i++) {
                if (i != position) {
                    ((d) titles.getChildAt(i)).onDeselected(i, count);
                }
            }
        }
        selected = position;
        ((d) titles.getChildAt(position)).onSelected(position, count);
        indicator.onPageSelected(position, count);
    }
}
