/*
 * Stand-in for MagicIndicator's IPagerIndicator (shortened name c): the view that marks the
 * selected tab.
 */
package magicindicator.b.a.a;

public interface c {
    /**
     * The real IPagerIndicator.onPageSelected gets only the position.
     */
    void onPageSelected(int index, int count);
}
