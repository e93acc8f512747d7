/*
 * Forwards guest-info change callbacks to a BaoGuestFragment0, letting it be registered as a
 * MainActivity.GuestInfoCallback without implementing that interface itself.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import com.melvelia.beijing.db.model.GuestInfoData;
import com.melvelia.beijing.ui.MainActivity;

final class BaoGuestInfoBinder implements MainActivity.GuestInfoCallback {
  private final BaoGuestFragment0 fragment;

  private BaoGuestInfoBinder(BaoGuestFragment0 fragment) {
    this.fragment = fragment;
  }

  public static MainActivity.GuestInfoCallback create(BaoGuestFragment0 fragment) {
    return new BaoGuestInfoBinder(fragment);
  }

  @Override public void onGuestInfoChanged(GuestInfoData entity) {
    // Passes the entity on as received, null included.
    fragment.onGuestInfoChanged(entity);
  }
}
