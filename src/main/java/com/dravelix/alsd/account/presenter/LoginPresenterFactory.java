package com.dravelix.alsd.account.presenter;

import android.content.Context;

/**
 * Creates a LoginPresenter through create(context), which ignores its context; init is empty.
 */
public final class LoginPresenterFactory extends LoginPresenter {

    private LoginPresenterFactory(Context context) {
        init();
    }


    private void init() {
    }

    public static LoginPresenterFactory create(Context context) {
        return new LoginPresenterFactory(context);
    }
}
