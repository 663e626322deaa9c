/*
 * Resolves a persistent id by combining SharedPreferences access, supplied by subclasses, with a
 * file on external storage. startCheckUidV2 prefers the preferences value. Failing that it reads
 * the file, and only if that is empty too does it ask the subclass to generate one. Missing or
 * stale copies are then filled in: the file on a background thread, the preferences synchronously.
 * getUid returns null until startCheckUidV2 has run.
 */
package com.belrafen.vcinemalibrary.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public abstract class AbsUidManager {

    private static final String UID_FILE_NAME = "legend_town_cf07";
    private static final String uidDirPath = FileUtils.getExternalStoragePath() + "/Legend/town/";
    private static final String TAG = "AbsUidManager";

    private String uid = null;

    public void startCheckUidV2(Context context) {
        boolean needUpdateStoredUid = false;
        String uid = getUidFromSharedPreferences();
        // A preferences hit skips the preferences write below but still reconciles the file in the
        // background.
        if (!TextUtils.isEmpty(uid)) {
            //可直接使用
            Log.d(TAG, "innerId is not null");
            ensureStoredUid(uid);
        } else {
            // 未得到initId可用会先在外部存储中找，有：取初始化值，没有：生成一个新的；
            Log.d(TAG, "innerId is null");
            needUpdateStoredUid = true;
            String storageUid = readStoredUid();
            if (TextUtils.isEmpty(storageUid)) {
                Log.d(TAG, "storageUid is null,generate a new id");
                // A generated id is written to both the file, asynchronously, and the preferences.
                uid = generateUidForMe(context);
                saveUidToStorage(uid);
            } else {
                Log.d(TAG, "storageUid is not null,uid = storageUid");
                uid = storageUid;
            }
        }
        // Set before the background writes finish, so getUid is usable right after this call
        // returns.
        setUid(uid);

        if (needUpdateStoredUid) {
           boolean saveUidToSharedPreferencesResult = saveUidToSharedPreferences(uid);
            Log.d(TAG, "saveUidToSharedPreferencesResult: " + saveUidToSharedPreferencesResult);
        }
    }

    private void ensureStoredUid(@NonNull final String innerUid) {
        if (!TextUtils.isEmpty(innerUid)){
            Runnable saveInnerUidRunnable = new Runnable() {
                @Override
                public void run() {
                    String storedUid = readStoredUid();
                    // Rewrites when the file is empty or holds a different id, e.g. file "a1" and
                    // preferences "b2" leaves the file as "b2".
                    boolean rewriteStoredUid = TextUtils.isEmpty(storedUid) || !storedUid.equals(innerUid);
                    if (rewriteStoredUid) {
                        writeUidToFile(innerUid);
                    }
                }
            };
            new Thread(saveInnerUidRunnable).start();
        }else {
            // Not reached from startCheckUidV2, which only calls this after a non-empty check.
            throw new NullPointerException("this method for innerUid not null");
        }

    }

    private void saveUidToStorage(final String uid) {
        // Empty ids are never written to the file.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        Runnable thread = new Runnable() {
            @Override
            public void run() {
                boolean direResule = writeUidToFile(uid);
                Log.d(TAG, "saveUidToStorage: " + direResule);
            }
        };
        new Thread(thread).start();
    }


    private String readStoredUid() {
        String result = FileUtils.readFile2String(uidDirPath + UID_FILE_NAME);
        return result;
    }

    private boolean writeUidToFile(String content) {
        boolean result = FileUtils.writeFileFromString(uidDirPath + UID_FILE_NAME, content);
        return result;
    }

    /**
     * generate a  uid
     */
    protected abstract String generateUidForMe(Context context);

    protected abstract boolean saveUidToSharedPreferences(String uid);

    /**
     * get uid from sharedPreferences
     */
    protected abstract String getUidFromSharedPreferences();

    private void setUid(String uid) {
        Log.d(TAG,"uid: "+uid);
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }


}
