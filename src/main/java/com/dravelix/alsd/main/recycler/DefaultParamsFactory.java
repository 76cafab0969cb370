/*
 * Exposes DialogParamsFactory through a static create method; the private constructor ignores its
 * Context and calls an empty init.
 */
package com.dravelix.alsd.main.recycler;

import android.content.Context;

public final class DefaultParamsFactory extends DialogParamsFactory {

    private DefaultParamsFactory(Context context) {
        init();
    }

    /**
     * provide factory
     */
    public static DefaultParamsFactory create(Context context) {
        return new DefaultParamsFactory(context);
    }


    private void init() {
    }

}
