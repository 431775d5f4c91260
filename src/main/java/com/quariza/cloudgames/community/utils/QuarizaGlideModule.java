/*
 * Sets global image-loading defaults: two heap-derived sizes from ImageMemoryPolicy go to builder
 * fields f and d, and default options decode as ARGB_8888 with disk strategy n_2.a.
 */
package com.quariza.cloudgames.community.utils;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.d;
import com.bumptech.glide.load.DecodeFormat;

import e5.a_2;

import g5.h_2;

import r4.n_2;

import s4.f_2;

import t4.c_2;

public final class QuarizaGlideModule extends a_2 {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        long maxMemory = Runtime.getRuntime().maxMemory();
        builder.f = new c_2(ImageMemoryPolicy.cacheBytes(maxMemory), 4);
        builder.d = new f_2(ImageMemoryPolicy.poolBytes(maxMemory));
        h_2 format = new h_2().format(DecodeFormat.PREFER_ARGB_8888);
        n_2 strategy = n_2.a;
        builder.m = new d(format.diskCacheStrategy(strategy));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning the manifest for modules.
        return false;
    }
}
