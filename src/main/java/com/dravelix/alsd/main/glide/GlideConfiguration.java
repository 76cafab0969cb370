/*
 * Glide module that keeps Glide's disk cache in the app's internal cache directory under
 * "image_catch", capped at 150000000 bytes, and registers no extra components.
 */
package com.dravelix.alsd.main.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image_catch", 150000000));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }

}
