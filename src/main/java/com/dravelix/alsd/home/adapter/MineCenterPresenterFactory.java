/*
 * Subclass of MineCenterPresenter whose private constructor leaves create as the only way to
 * obtain an instance.
 */
package com.dravelix.alsd.home.adapter;

import android.content.Context;

public final class MineCenterPresenterFactory extends MineCenterPresenter {
  private MineCenterPresenterFactory(Context context) {
    init();
  }

  public static MineCenterPresenterFactory create(Context context) {
    return new MineCenterPresenterFactory(context);
  }

  private void init() {
  }
}
