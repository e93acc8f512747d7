package com.melvelia.beijing.ui.fragment.main.guest;

/**
 * Adapts the counter callback to MainGuestFragment0.onCounterUpdate, passing the value and time
 * through unchanged.
 */
final class MainCounterBinder implements com.github.premnirmal.textcounter.b.a {
  private final MainGuestFragment0 fragment;

  private MainCounterBinder(MainGuestFragment0 fragment) {
    this.fragment = fragment;
  }

  public static com.github.premnirmal.textcounter.b.a create(MainGuestFragment0 fragment) {
    return new MainCounterBinder(fragment);
  }

  @Override public void a(double value, long time) {
    fragment.onCounterUpdate(value, time);
  }
}
