package com.melvelia.beijing.ui.fragment.main.customer;

/**
 * Passes each counter update, as double and long, to NewMainFragment through onTotalCounted.
 */
final class NewMainTotalListener
  implements com.github.premnirmal.textcounter.b.a
{
  private final NewMainFragment fragment;

  private NewMainTotalListener(NewMainFragment fragment)
  {
    this.fragment = fragment;
  }

  public static com.github.premnirmal.textcounter.b.a create(NewMainFragment fragment)
  {
    return new NewMainTotalListener(fragment);
  }

  @Override
  public void a(double value, long time)
  {
    this.fragment.onTotalCounted(value, time);
  }
}
