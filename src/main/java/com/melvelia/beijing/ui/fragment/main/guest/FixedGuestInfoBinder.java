/*
 * Forwards guest-info change callbacks to a FixedGuestFragment0, letting it be registered as a
 * MainActivity.GuestInfoCallback without implementing that interface itself.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import com.melvelia.beijing.db.model.GuestInfoData;
import com.melvelia.beijing.ui.MainActivity;

final class FixedGuestInfoBinder implements MainActivity.GuestInfoCallback {
  private final FixedGuestFragment0 fragment;

  private FixedGuestInfoBinder(FixedGuestFragment0 fragment) {
    this.fragment = fragment;
  }

  public static MainActivity.GuestInfoCallback create(FixedGuestFragment0 fragment) {
    return new FixedGuestInfoBinder(fragment);
  }

  @Override public void onGuestInfoChanged(GuestInfoData entity) {
    // Passes the entity on as received, null included.
    fragment.onGuestInfoChanged(entity);
  }
}
