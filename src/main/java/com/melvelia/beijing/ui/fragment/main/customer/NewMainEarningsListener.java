package com.melvelia.beijing.ui.fragment.main.customer;

/**
 * Passes each counter update, as double and long, to NewMainFragment through access$3500, the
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
  public void a(double value, long longValue)
  {
    NewMainFragment.access$3500(this.fragment, value, longValue);
  }
}
