package com.dravelix.alsd.account.presenter;

import android.content.Context;

/**
 * Creates a ChangePhonePresenter through create(context); the context argument is not stored, and
 * init does nothing.
 */
public final class ChangePhonePresenterFactory extends ChangePhonePresenter {
    
    private ChangePhonePresenterFactory(Context context) {
        init();
    }
    
    private void init() {
    }
    
    public static ChangePhonePresenterFactory create(Context context) {
        return new ChangePhonePresenterFactory(context);
    }
}
