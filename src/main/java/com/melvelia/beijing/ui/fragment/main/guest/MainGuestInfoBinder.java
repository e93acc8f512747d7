/*
 * Forwards guest-info change callbacks to a MainGuestFragment0, letting it be registered as a
 * MainActivity.GuestInfoCallback without implementing that interface itself.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import com.melvelia.beijing.db.model.GuestInfoData;
import com.melvelia.beijing.ui.MainActivity;

final class MainGuestInfoBinder implements MainActivity.GuestInfoCallback {
  private final MainGuestFragment0 fragment;

  private MainGuestInfoBinder(MainGuestFragment0 fragment) {
    this.fragment = fragment;
  }

  public static MainActivity.GuestInfoCallback create(MainGuestFragment0 fragment) {
    return new MainGuestInfoBinder(fragment);
  }

  @Override public void onGuestInfoChanged(GuestInfoData entity) {
    // Passes the entity on as received, null included.
    fragment.onGuestInfoChanged(entity);
  }
}
