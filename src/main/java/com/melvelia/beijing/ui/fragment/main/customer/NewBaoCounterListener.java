package com.melvelia.beijing.ui.fragment.main.customer;

/**
 * Passes each counter update, as double and long, to NewBaoFragment through onCounterUpdate.
 */
final class NewBaoCounterListener
  implements com.github.premnirmal.textcounter.b.b
{
  private final NewBaoFragment fragment;

  private NewBaoCounterListener(NewBaoFragment fragment)
  {
    this.fragment = fragment;
  }

  public static com.github.premnirmal.textcounter.b.b create(NewBaoFragment fragment)
  {
    return new NewBaoCounterListener(fragment);
  }

  @Override
  public void a(double value, long longValue)
  {
    NewBaoFragment.onCounterUpdate(this.fragment, value, longValue);
  }
}
