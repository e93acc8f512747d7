/*
 * Stand-in for MagicIndicator's IPagerTitleView (shortened name d): a tab title, told when its
 * page comes into view and when it leaves.
 */
package magicindicator.b.a.a;

public interface d {
    void onSelected(int index, int count);

    void onDeselected(int index, int count);
}
