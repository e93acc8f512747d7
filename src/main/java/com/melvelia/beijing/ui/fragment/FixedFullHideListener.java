/*
 * Adapts the recycler view's hide callback to the fragment. The reported value goes straight to
 * toggleBorderVisible, where 0 hides the top border and anything else shows it.
 */
package com.melvelia.beijing.ui.fragment;

import com.melvelia.beijing.ui.widget.NewFixedRecyclerView;

final class FixedFullHideListener implements NewFixedRecyclerView.HideCallback {
   private final FixedFullFragment fragment;

   private FixedFullHideListener(FixedFullFragment fragment) {
      this.fragment = fragment;
   }

   public static NewFixedRecyclerView.HideCallback create(FixedFullFragment fragment) {
      return new FixedFullHideListener(fragment);
   }

   @Override
   public void onVisibilityChanged(int visibility) {
      fragment.toggleBorderVisible(visibility);
   }
}
