/*
 * Builds image-request option sets on top of h_2 for Glide loads. Static factories such as
 * placeholderOf or overrideOf start from a new GlideOptions and apply one setting. Six no-argument
 * factories build their option set once and hand that same object to every later caller. Instance
 * methods mostly call the inherited method and cast the result back to GlideOptions so a chain
 * keeps this type, while methods typed as g5.a_2 just forward to the matching *Options method.
 * Transformation methods come in pairs that differ only in the boolean passed on: true for the
 * plain form, false for the optional one.
 */
package com.quariza.cloudgames.community.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;

import g5.h_2;

import p4.d;
import p4.e_2;
import p4.g_2;
import p4.k;

import r4.n_2;

import y4.i_2;
import y4.j_2;
import y4.o_2;
import y4.v_2;

public final class GlideOptions extends h_2 implements Cloneable {
    /**
     * Cached results of the no-argument factories below; each stays null until its factory first
     * runs and is never reassigned after that.
     */
    private static GlideOptions centerCropInstance;
    private static GlideOptions centerInsideInstance;
    private static GlideOptions circleCropInstance;
    private static GlideOptions fitCenterInstance;
    private static GlideOptions noAnimationInstance;
    private static GlideOptions noTransformationInstance;

    /**
     * Each call returns a new object, so settings added to it reach no other caller; the
     * transformation goes through the single-argument transform, which passes true.
     */
    public static GlideOptions bitmapTransform(k transformation) {
        return new GlideOptions().transform(transformation);
    }

    public static GlideOptions centerCropTransform() {
        // The lazy set-up is not synchronized, so two threads making the first call together may
        // each build an instance, and the field keeps the last one written. After that every
        // caller receives this same object rather than a copy, with autoClone applied as the last
        // step of building it.
        if (centerCropInstance == null) {
            centerCropInstance = new GlideOptions().centerCrop().autoClone();
        }
        return centerCropInstance;
    }

    public static GlideOptions centerInsideTransform() {
        if (centerInsideInstance == null) {
            centerInsideInstance = new GlideOptions().centerInsideOptions().autoClone();
        }
        return centerInsideInstance;
    }

    public static GlideOptions circleCropTransform() {
        if (circleCropInstance == null) {
            circleCropInstance = new GlideOptions().circleCropOptions().autoClone();
        }
        return circleCropInstance;
    }

    public static GlideOptions decodeTypeOf(Class<?> resourceClass) {
        return new GlideOptions().decode(resourceClass);
    }

    public static GlideOptions diskCacheStrategyOf(n_2 diskCacheStrategy) {
        return new GlideOptions().diskCacheStrategy(diskCacheStrategy);
    }

    public static GlideOptions downsampleOf(o_2 strategy) {
        return new GlideOptions().downsample(strategy);
    }

    public static GlideOptions encodeFormatOf(Bitmap.CompressFormat format) {
        return new GlideOptions().encodeFormatOptions(format);
    }

    /**
     * No range check happens here; the int is boxed and stored under y4.b_2.d by
     * encodeQualityOptions.
     */
    public static GlideOptions encodeQualityOf(int value) {
        return new GlideOptions().encodeQualityOptions(value);
    }

    public static GlideOptions errorOf(Drawable errorDrawable) {
        return new GlideOptions().error(errorDrawable);
    }

    public static GlideOptions fitCenterTransform() {
        if (fitCenterInstance == null) {
            fitCenterInstance = new GlideOptions().fitCenterOptions().autoClone();
        }
        return fitCenterInstance;
    }

    public static GlideOptions formatOf(DecodeFormat format) {
        return new GlideOptions().format(format);
    }

    public static GlideOptions frameOf(long value) {
        return new GlideOptions().frame(value);
    }

    public static GlideOptions noAnimation() {
        if (noAnimationInstance == null) {
            noAnimationInstance = new GlideOptions().dontAnimate().autoClone();
        }
        return noAnimationInstance;
    }

    public static GlideOptions noTransformation() {
        if (noTransformationInstance == null) {
            noTransformationInstance = new GlideOptions().dontTransform().autoClone();
        }
        return noTransformationInstance;
    }

    /**
     * Nothing checks that value's type matches what option expects, so a mismatch is not caught at
     * this point.
     */
    public static <T> GlideOptions option(g_2 option, T value) {
        return new GlideOptions().set(option, value);
    }

    public static GlideOptions overrideOf(int width, int height) {
        return new GlideOptions().override(width, height);
    }

    public static GlideOptions placeholderOf(Drawable placeholderDrawable) {
        return new GlideOptions().placeholder(placeholderDrawable);
    }

    public static GlideOptions priorityOf(Priority priority) {
        return new GlideOptions().priority(priority);
    }

    public static GlideOptions signatureOf(d signature) {
        return new GlideOptions().signature(signature);
    }

    public static GlideOptions sizeMultiplierOf(float sizeMultiplier) {
        return new GlideOptions().sizeMultiplier(sizeMultiplier);
    }

    public static GlideOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return new GlideOptions().skipMemoryCache(skipMemoryCache);
    }

    public static GlideOptions timeoutOf(int timeout) {
        return new GlideOptions().timeoutOptions(timeout);
    }

    /**
     * These g5.a_2-typed methods sit beside the *Options methods that do the work. Both names
     * reach the same code, but callers of these get the result as g5.a_2 and must cast it to reach
     * GlideOptions-only methods.
     */
    public g5.a_2 centerInside() {
        return centerInsideOptions();
    }

    public g5.a_2 circleCrop() {
        return circleCropOptions();
    }

    public g5.a_2 encodeFormat(Bitmap.CompressFormat format) {
        return encodeFormatOptions(format);
    }

    public g5.a_2 encodeQuality(int value) {
        return encodeQualityOptions(value);
    }

    public g5.a_2 fitCenter() {
        return fitCenterOptions();
    }

    public g5.a_2 optionalCircleCrop() {
        return optionalCircleCropOptions();
    }

    /**
     * Arguments go on in the same order; the raw Class here becomes the typed Class<Y> of
     * optionalTransformOptions.
     */
    public g5.a_2 optionalTransform(Class resourceClass, k transformation) {
        return optionalTransformOptions(resourceClass, transformation);
    }

    /**
     * Square override: a size of 200 ends up as override(200, 200).
     */
    public g5.a_2 override(int size) {
        return overrideOptions(size);
    }

    public g5.a_2 timeout(int millis) {
        return timeoutOptions(millis);
    }

    public g5.a_2 transform(Class resourceClass, k transformation) {
        return transformOptions(resourceClass, transformation);
    }

    @Deprecated
    @SafeVarargs
    public final g5.a_2 transforms(k... transformations) {
        return transformsOptions(transformations);
    }

    /**
     * Resource-id overloads: the int is passed as a resource id to the inherited error and
     * placeholder methods, unlike the Drawable forms above.
     */
    public static GlideOptions errorOf(int drawableResourceId) {
        return new GlideOptions().error(drawableResourceId);
    }

    /**
     * Calls overrideOptions rather than override(int), so the result is already GlideOptions and
     * needs no cast from g5.a_2.
     */
    public static GlideOptions overrideOf(int size) {
        return new GlideOptions().overrideOptions(size);
    }

    public static GlideOptions placeholderOf(int drawableResourceId) {
        return new GlideOptions().placeholder(drawableResourceId);
    }

    /**
     * Each covariant override from here on casts the inherited result. The cast assumes the base
     * method returns this object or another GlideOptions; any other type would throw
     * ClassCastException.
     */
    @Override
    public GlideOptions apply(g5.a_2 options) {
        return (GlideOptions) super.apply(options);
    }

    @Override
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @Override
    public GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    public GlideOptions centerInsideOptions() {
        // Passes o_2.b, a new i_2 and true to b; fitCenterOptions has the same shape with o_2.a
        // and a new v_2.
        return (GlideOptions) b(o_2.b, new i_2(), true);
    }

    public GlideOptions circleCropOptions() {
        // Uses the two-argument transform with o_2.b, whereas optionalCircleCropOptions uses o_2.c
        // through optionalTransform. A fresh j_2 is made on every call.
        return (GlideOptions) transform(o_2.b, new j_2());
    }

    @Override
    public GlideOptions decode(Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    public GlideOptions disallowHardwareConfig() {
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @Override
    public GlideOptions diskCacheStrategy(n_2 diskCacheStrategy) {
        return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    @Override
    public GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @Override
    public GlideOptions downsample(o_2 strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    public GlideOptions encodeFormatOptions(Bitmap.CompressFormat format) {
        g_2 option = y4.b_2.e;
        // format goes to k5.g_2.c before set runs, so anything that call throws stops the option
        // from being stored.
        k5.g_2.c(format, "Argument must not be null");
        return (GlideOptions) set(option, format);
    }

    public GlideOptions encodeQualityOptions(int value) {
        return (GlideOptions) set(y4.b_2.d, value);
    }

    public GlideOptions fitCenterOptions() {
        return (GlideOptions) b(o_2.a, new v_2(), true);
    }

    @Override
    public GlideOptions format(DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    @Override
    public GlideOptions frame(long frameTimeMicros) {
        return (GlideOptions) super.frame(frameTimeMicros);
    }

    @Override
    public GlideOptions lock() {
        super.lock();
        return this;
    }

    @Override
    public GlideOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    public GlideOptions optionalCircleCropOptions() {
        return (GlideOptions) optionalTransform(o_2.c, new j_2());
    }

    @Override
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    /**
     * Returns g5.a_2; optionalTransformOptions(k) does the work and passes false where
     * transform(k) passes true.
     */
    public g5.a_2 optionalTransform(k transformation) {
        return optionalTransformOptions(transformation);
    }

    @Override
    public GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    public <Y> GlideOptions set(g_2 option, Y value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public GlideOptions signature(d signature) {
        return (GlideOptions) super.signature(signature);
    }

    @Override
    public GlideOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public GlideOptions theme(Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    public GlideOptions timeoutOptions(int millis) {
        // Stores millis under w4.a_2.b with no range check, so zero or negative values are passed
        // on as given.
        return (GlideOptions) set(w4.a_2.b, millis);
    }

    @Deprecated
    @SafeVarargs
    public final GlideOptions transformsOptions(k... transformations) {
        // All the transformations are wrapped in one e_2 and applied with true as a single
        // transformation; an empty array still yields an e_2.
        return (GlideOptions) transform(new e_2(transformations), true);
    }

    @Override
    public GlideOptions useAnimationPool(boolean useAnimationPool) {
        return (GlideOptions) super.useAnimationPool(useAnimationPool);
    }

    @Override
    public GlideOptions useUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceGeneratorsPool) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
    }

    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions error(Drawable errorDrawable) {
        return (GlideOptions) super.error(errorDrawable);
    }

    @Override
    public GlideOptions fallback(Drawable fallbackDrawable) {
        return (GlideOptions) super.fallback(fallbackDrawable);
    }

    public GlideOptions optionalTransformOptions(k transformation) {
        return (GlideOptions) transform(transformation, false);
    }

    @Override
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public GlideOptions placeholder(Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @Override
    public GlideOptions error(int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    @Override
    public GlideOptions fallback(int resourceId) {
        return (GlideOptions) super.fallback(resourceId);
    }

    public GlideOptions overrideOptions(int size) {
        // Both sides get the same value, so 128 becomes a 128 by 128 override.
        return (GlideOptions) override(size, size);
    }

    @Override
    public GlideOptions placeholder(int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    @Override
    @SafeVarargs
    public final GlideOptions transform(k... transformations) {
        return (GlideOptions) super.transform(transformations);
    }

    public <Y> GlideOptions optionalTransformOptions(Class<Y> resourceClass, k transformation) {
        // Class-specific transform with the flag false; transformOptions below makes the same call
        // with true.
        return (GlideOptions) transform(resourceClass, transformation, false);
    }

    @Override
    public GlideOptions transform(k transformation) {
        return (GlideOptions) transform(transformation, true);
    }

    public <Y> GlideOptions transformOptions(Class<Y> resourceClass, k transformation) {
        return (GlideOptions) transform(resourceClass, transformation, true);
    }
}
