package com.brimeza.library.net.glide;

import android.content.Context;

import com.bumptech.glide.Registry;

import e.c.a.c_2;
import e.c.a.l.k.g_2;
import e.c.a.n.a_2;
import app.glide.e_2;

import java.io.InputStream;

/**
 * description: Glide数据请求
 */
public final class OkHttpGlideModule extends a_2 {

    /**
     * This module returns false here, so that override stays in this exact form.
     */
    @Override
    public boolean c() {
        return false;
    }

    @Override
    public void b(Context context, c_2 glide, Registry registry) {
        // This runs at Glide registration, so every request for a g_2 model yields an InputStream
        // through e_2.a_2.
        registry.r(g_2.class, InputStream.class, new e_2.a_2());
    }
}
