package com.melvelia.beijing.ui.fragment.main.customer;

/**
 * Passes each counter update, as double and long, to NewMainFragment through onEarningsCounted, the
 * earnings handler.
 */
final class NewMainEarningsListener
  implements com.github.premnirmal.textcounter.b.a
{
  private final NewMainFragment fragment;

  private NewMainEarningsListener(NewMainFragment fragment)
  {
    this.fragment = fragment;
  }

  public static com.github.premnirmal.textcounter.b.a create(NewMainFragment fragment)
  {
    return new NewMainEarningsListener(fragment);
  }

  @Override
  public void a(double value, long time)
  {
    this.fragment.onEarningsCounted(value, time);
  }
}
