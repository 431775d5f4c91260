package com.lornelia.pelritec.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.Base64;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.keyboard.event.StreamQualitySetting;

/**
 * The SDK's shared session state. mGameId is the game of the running session; the keyboard API
 * sends it with the layout list, search and save requests.
 */
public class Tool {

    public static String mGameId;

    /**
     * The choices of the floating menu's quality and voice panels. enabled marks the chosen one;
     * the panel's adapter moves it when another choice is tapped.
     */
    public static ArrayList<StreamQualitySetting> mQualityDatas = new ArrayList<>(Arrays.asList(
            new StreamQualitySetting(StreamQualitySetting.Companion.getAutoQuality(), false),
            new StreamQualitySetting(StreamQualitySetting.Companion.getLowQuality(), false),
            new StreamQualitySetting(StreamQualitySetting.Companion.getNormalQuality(), false),
            new StreamQualitySetting(StreamQualitySetting.Companion.getHighQuality(), false),
            new StreamQualitySetting(StreamQualitySetting.Companion.getUltraClearQuality(), false)));
    public static ArrayList<StreamQualitySetting> mVoiceDatas = new ArrayList<>(Arrays.asList(
            new StreamQualitySetting(StreamQualitySetting.Companion.getVoiceOn(), false),
            new StreamQualitySetting(StreamQualitySetting.Companion.getVoiceOff(), false)));
    public static ArrayList<StreamQualitySetting> voiceDatas = mVoiceDatas;

    /**
     * Saves obj (which must be Serializable) under key as Base64 text of its serialized bytes; a
     * write error leaves the key unchanged.
     */
    public static void setObject(Context context, String key, Object obj) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("dl_obj", Context.MODE_PRIVATE);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream)) {
            objectOutputStream.writeObject(obj);
            String text = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT), StandardCharsets.UTF_8);
            sharedPreferences.edit().putString(key, text).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads back what setObject stored under key; a missing key or a read error gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("dl_obj", Context.MODE_PRIVATE);
        if (!sharedPreferences.contains(key)) {
            return null;
        }
        byte[] buffer = Base64.decode(sharedPreferences.getString(key, null), Base64.DEFAULT);
        try (ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(buffer))) {
            return (T) objectInputStream.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Makes locale the default and this context's resource locale.
     */
    public static void setAppLanguage(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.fontScale = 1f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
            config.setLocales(new LocaleList(locale));
        } else {
            config.locale = locale;
        }
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Plays the SVGA animation of the assets file name in svgaView.
     */
    public static void loadAssetsSvgaImg(Context context, SVGAImageView svgaView, String name) {
        new SVGAParser(context).decodeFromAssets(name, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(com.opensource.svgaplayer.SVGAVideoEntity videoItem) {
                svgaView.setVideoItem(videoItem);
                svgaView.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }
}
