package com.melvelia.beijing.ui.fragment.main.customer;

/**
 * Hands each source from the callback to BaoxianForMainFragment through access$3000.
 */
final class BaoxianMainCallback
  implements com.c.a.n.b_2 {
  private final BaoxianForMainFragment fragment;

  private BaoxianMainCallback(BaoxianForMainFragment fragment) {
    this.fragment = fragment;
  }

  public static com.c.a.n.b_2 create(BaoxianForMainFragment fragment) {
    return new BaoxianMainCallback(fragment);
  }

  @Override
  public void a(com.c.a.n source) {
    BaoxianForMainFragment.access$3000(this.fragment, source);
  }
}
