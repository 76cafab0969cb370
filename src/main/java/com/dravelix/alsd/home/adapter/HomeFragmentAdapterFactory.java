/*
 * Subclass of HomeFragmentAdapter whose private constructor leaves create as the only way to
 * obtain an instance.
 */
package com.dravelix.alsd.home.adapter;

import android.content.Context;

public final class HomeFragmentAdapterFactory extends HomeFragmentAdapter {
  private HomeFragmentAdapterFactory(Context context) {
    init();
  }

  public static HomeFragmentAdapterFactory create(Context context) {
    return new HomeFragmentAdapterFactory(context);
  }

  private void init() {
  }
}
