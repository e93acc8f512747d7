package com.melvelia.beijing.ui.fragment.main.guest;

/**
 * Adapts the counter callback to BaoGuestFragment0.onCounterUpdate, passing the value and time
 * through unchanged.
 */
final class BaoCounterBinder implements com.github.premnirmal.textcounter.b.b {
  private final BaoGuestFragment0 fragment;

  private BaoCounterBinder(BaoGuestFragment0 fragment) {
    this.fragment = fragment;
  }

  public static com.github.premnirmal.textcounter.b.b create(BaoGuestFragment0 fragment) {
    return new BaoCounterBinder(fragment);
  }

  @Override public void a(double value, long time) {
    fragment.onCounterUpdate(value, time);
  }
}
