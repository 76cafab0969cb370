package com.dravelix.alsd.main.glide;

import android.content.Context;

import com.bumptech.glide.g;
import com.bumptech.glide.h;
import com.bumptech.glide.load.engine.l.f;
import com.bumptech.glide.m.a_2;

public class GlideConfiguration implements a_2 {
    @Override
    public void a(Context context, h builder) {
        builder.b(new f(context, "image_catch", 150000000));
    }

    /**
     * Leaves the builder as given; only the first override adds a setting.
     */
    @Override
    public void b(Context context, g glideBuilder) {
    }

}
