package com.brimeza.library.net.glide;

import android.content.Context;

import com.bumptech.glide.Registry;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.annotation.GlideModule;
import app.glide.OkHttpUrlLoader;

import java.io.InputStream;

/**
 * description: Glide数据请求
 */
@GlideModule
public final class OkHttpGlideModule extends AppGlideModule {

    /**
     * This module returns false here, so that override stays in this exact form.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // This runs at Glide registration, so every request for a GlideUrl model yields an InputStream
        // through OkHttpUrlLoader.Factory.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }
}
