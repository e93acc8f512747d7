/*
 * Stand-in for MagicIndicator's CommonNavigatorAdapter (shortened name a): the count of tabs, a
 * title view for each and the indicator.
 */
package magicindicator.b.a.a;

import android.content.Context;

public abstract class a {
    public abstract int a();

    public abstract d a(Context context, int index);

    public abstract c a(Context context);
}
