/*
 * Checks the device-facing commands through the bridge. These are the SDK flags, the device UUID,
 * the device name cases set through ShadowBuild, channel and locale values, the expansion-file
 * path with unzip, and commands that do nothing. Temporary files come from a JUnit TemporaryFolder
 * that is deleted after each test.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowBuild;

public class DeviceTest extends AppTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void deviceFacts() {
        assertEquals("1", run("hasSDK"));
        assertEquals("1", run("getIsGooglePlay"));
        String hardware = Build.BRAND + "/" + Build.PRODUCT + "/" + Build.DEVICE + "/" + Build.ID + "/" + Build.VERSION.INCREMENTAL;
        // The expected UUID takes its high bits from the ANDROID_ID hash and its low bits from the
        // hash of the joined build fields. Asking twice shows the answer does not change between
        // calls.
        String uuid = new UUID(ANDROID_ID.hashCode(), hardware.hashCode()).toString();
        assertEquals(uuid, run("getDeviceUUID"));
        assertEquals(uuid, run("getDeviceUUID"));
    }

    @Test
    public void deviceNameOutcomes() {
        // This emulator product name must give Emulator.
        ShadowBuild.setProduct("sdk_gphone64_arm64");
        assertEquals("Emulator", run("getDeviceName"));
        ShadowBuild.setProduct("walleye");
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Pixel 2");
        // Manufacturer and model are joined. A model that already starts with the manufacturer,
        // such as Google Pixel, is not prefixed twice, and a null model gives Unknown.
        assertEquals("Google Pixel 2", run("getDeviceName"));
        ShadowBuild.setModel("Google Pixel");
        assertEquals("Google Pixel", run("getDeviceName"));
        ShadowBuild.setModel(null);
        assertEquals("Unknown", run("getDeviceName"));
    }

    @Test
    public void channelIdsAndLocale() {
        assertEquals("wod", run("getChannelId"));
        assertEquals("gp", run("getPkgId"));
        // The default locale is global to the JVM, so it is restored in finally to leave other
        // tests unaffected.
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.KOREA);
        try {
            assertEquals("KR", run("getLocalCountry"));
            assertEquals("ko", run("getLocalLan"));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void expansionFile() throws Exception {
        // The test app's package com.chaplin.wod.google at version code 1 yields this path under
        // external storage.
        assertEquals(Environment.getExternalStorageDirectory()
                + "/Android/obb/com.chaplin.wod.google/main.1.com.chaplin.wod.google.obb", run("getObbFilepath"));
        File zip = folder.newFile("main.obb");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // A folder entry and a file inside it, so that both kinds of entry are extracted.
            out.putNextEntry(new ZipEntry("res/"));
            out.putNextEntry(new ZipEntry("res/main.js"));
            out.write("cc.game.run();".getBytes());
        }
        File dir = new File(folder.getRoot(), "out");
        // unzipObbFile returns an empty string either way; success shows only in the extracted
        // file.
        assertEquals("", run("unzipObbFile", zip.getPath(), dir.getPath()));
        assertEquals("cc.game.run();", new String(Files.readAllBytes(new File(dir, "res/main.js").toPath())));

        // Rewrites the archive with one entry that climbs out of the target folder. The unzip must
        // refuse it and leave nothing in the folder's parent.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("../main.js"));
        }
        assertEquals("", run("unzipObbFile", zip.getPath(), dir.getPath()));
        assertFalse(new File(folder.getRoot(), "main.js").exists());
    }

    @Test
    public void noOpCommands() {
        for (String cmd : new String[] {"onGameStart", "SDK_bindAccount", "SDK_share", "SDK_openUserCenter"}) {
            assertEquals("", run(cmd, "{\"tp\":\"fb\"}"));
        }
        assertTrue(js().isEmpty());
    }
}
