/*
 * Wraps one private SharedPreferences file, SP_NAME, behind a lazily created singleton. Primitives
 * are stored directly, and any Serializable object is stored as Base64 text under a string key.
 * Every call reopens the file through BaseApplication.getContext, so that context must exist
 * before first use. Writes use apply: they are visible to reads at once but reach disk later.
 * saveObject and readObject share a key's string slot with saveString and getString.
 */
package com.belrafen.vcinemalibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.belrafen.vcinemalibrary.base.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences 存取。不存在的键：字符串为 ""，数字为 0，布尔为 false，对象为 null
 */
public class SPUtils {

    private static final String SP_NAME = "pumpkin_sp";
    /**
     * Created on the first getInstance call. Because getInstance is synchronized, concurrent first
     * calls still receive one instance. The class holds no other state.
     */
    private static SPUtils instance;

    private SPUtils() {
    }

    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    private SharedPreferences sp() {
        // Android caches SharedPreferences per name within a process, so calling this on every
        // access costs a lookup rather than a file read.
        return BaseApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return sp().getString(key, "");
    }

    public void saveInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public void saveLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return sp().getLong(key, 0L);
    }

    public void saveBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    /**
     * 对象须可序列化，以 Base64 字符串保存
     */
    public void saveObject(String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Every object reachable from object must be serializable. Otherwise writeObject
            // throws, the error is printed, and the key keeps its previous value.
            out.writeObject(object);
            out.close();
            // Base64.DEFAULT inserts line breaks, which Base64.decode in readObject accepts.
            saveString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object readObject(String key) {
        String value = getString(key);
        // A missing key reads as "", so it and a key explicitly saved as "" both return null
        // without deserializing.
        if (value.isEmpty()) {
            return null;
        }
        try {
            // Text that is not Base64, or that holds a class no longer loadable, throws here; the
            // error is printed and null is returned.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void deleteData(String key) {
        sp().edit().remove(key).apply();
    }
}
