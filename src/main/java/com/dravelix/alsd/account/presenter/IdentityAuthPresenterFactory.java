package com.dravelix.alsd.account.presenter;

import android.content.Context;

/**
 * Creates an IdentityAuthPresenter through create(context); the context argument is not stored,
 * and init does nothing.
 */
public final class IdentityAuthPresenterFactory extends IdentityAuthPresenter {

    private IdentityAuthPresenterFactory(Context context) {
        init();
    }

    private void init() {
    }

    public static IdentityAuthPresenterFactory create(Context context) {
        return new IdentityAuthPresenterFactory(context);
    }
}
