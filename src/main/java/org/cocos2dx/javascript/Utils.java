/*
 * Device helpers called from the bridge: locale country and language, lenient JSON parsing, the
 * path of the main expansion file, and unzipping an archive into a folder. Failures are logged
 * under TAG and come back as null, an empty string, or an unzip stopped part way.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public final class Utils
{
    private final static String TAG = "cocos2d-x.Utils";
    private static Utils mInstance = null;

    /**
     * getObbFilepath is the only instance method; the others are static.
     */
    public static Utils getInstance() {
        if (mInstance == null)
            mInstance = new Utils();

        return mInstance;
    }

    public static String getLocalCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLocalLan() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Any parse failure, such as plain text or a JSON array, is logged and gives null.
     */
    public static JSONObject getJsonObjFromString(String str) {
        try {
            return new JSONObject(str);
        } catch (Exception e) {
            Log.e(TAG, "bad json " + str);
            return null;
        }
    }

    // the main APK expansion file: <external storage>/Android/obb/<package>/main.<versionCode>.<package>.obb
    public String getObbFilepath() {
        try {
            Context context = AppActivity.getContext();
            String pkg = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
            File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + pkg);
            // The version code is part of the name: package com.chaplin.wod.google at version 1
            // gives main.1.com.chaplin.wod.google.obb.
            return new File(obbDir, "main." + info.versionCode + "." + pkg + ".obb").getPath();
        } catch (Exception e) {
            Log.e(TAG, "getObbFilepath " + e.getMessage());
            return "";
        }
    }

    public static void unzipFile(String zipPath, String destDir) {
        try (ZipFile zip = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            // The trailing separator makes the prefix test match whole folder names, so a destDir
            // of /a/out rejects /a/outside.
            String dest = new File(destDir).getCanonicalPath() + File.separator;
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(destDir, entry.getName());
                // Canonical paths resolve "..", so an entry like ../main.js lands outside dest.
                // The thrown IOException ends the whole unzip, and files already written stay.
                if (!(file.getCanonicalPath() + File.separator).startsWith(dest))
                    throw new IOException("entry outside " + destDir + ": " + entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // An archive may list a file without an earlier entry for its folder.
                file.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "unzipFile " + zipPath + " : " + e.getMessage());
        }
    }
}
