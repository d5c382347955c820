/*
 * Static helpers that read and write single values in the default SharedPreferences of a given
 * Context. Each save method opens an editor, stores or removes one key, and calls commit. The
 * getters return the caller's default when the key is absent. getString, getInt and getBoolean
 * also return the default for a null context, and getBoolean and getLong return it if obtaining
 * the preferences throws.
 */
package com.solrivo.android.main.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceUtil {
    public static void saveString(Context context, String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread and returns a success flag, which
        // every save method here discards.
        editor.commit();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void saveLong(Context context, String key, long value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static String getString(Context context, String key, String defValue) {
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // SharedPreferences throws ClassCastException if the key holds a value of another
            // type; the same holds for the other typed getters.
            return prefs.getString(key, defValue);
        } else
            return defValue;
    }

    public static int getInt(Context context, String key, int defValue) {
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            return prefs.getInt(key, defValue);
        } else
            return defValue;
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences prefs;
        if (context != null) {
            try {
                prefs = PreferenceManager.getDefaultSharedPreferences(context);
            } catch (Exception e) {
                // Only the lookup of the preferences object is guarded, so a type mismatch in
                // getBoolean below still propagates.
                return defValue;
            }
            return prefs.getBoolean(key, defValue);
        } else
            return defValue;
    }

    public static void saveInt(Context context, String key, int value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(key, value);
        editor.commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences prefs;
        // There is no null check here, so any exception from obtaining the preferences, whatever
        // its cause, yields defValue.
        try {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        } catch (Exception ignored) {
            return defValue;
        }
        return prefs.getLong(key, defValue);
    }

    public static void removeKey(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Removing a key that is not present leaves the preferences unchanged.
        editor.remove(key);
        editor.commit();
    }
}
