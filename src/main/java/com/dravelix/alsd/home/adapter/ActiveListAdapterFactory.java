/*
 * Subclass of ActiveListAdapter whose private constructor leaves create as the only way to obtain
 * an instance.
 */
package com.dravelix.alsd.home.adapter;

import android.content.Context;

public final class ActiveListAdapterFactory extends ActiveListAdapter {
  private ActiveListAdapterFactory(Context context) {
    init();
  }

  public static ActiveListAdapterFactory create(Context context) {
    return new ActiveListAdapterFactory(context);
  }

  private void init() {
  }
}
