/*
 * Checks utilities that read the installed package and the device's folders. Each test redirects
 * what the utility reads (an APK path, the system root or the app's storage) to files it creates.
 * Static caches are reset by reflection so one answer cannot carry into the next.
 */
package com.dormevio.zhiyue.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Environment;

import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    final ZhiyueApplication app = (ZhiyueApplication) RuntimeEnvironment.getApplication();

    /**
     * Writes a zip that holds only the named, empty entries and makes it the app's APK. It then
     * clears the cached channel so ChannelUtil reads the file again.
     */
    String channelOf(String... entries) throws Exception {
        File apk = folder.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.closeEntry();
            }
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
        ReflectionHelpers.setStaticField(ChannelUtil.class, "channel", null);
        return ChannelUtil.getChannel(app);
    }

    @Test
    public void channelComesFromTheApkEntryElseNormal() throws Exception {
        // The channel is the part of the entry name after META-INF/uuchannel_, which here is
        // abc_1.
        assertEquals("abc_1", channelOf("AndroidManifest.xml", "META-INF/uuchannel_abc_1"));
        // A second call without a reset answers the cached value.
        assertEquals("abc_1", ChannelUtil.getChannel(app));
        // An APK with no channel entry yields normal.
        assertEquals("normal", channelOf("AndroidManifest.xml"));
        Bundle meta = new Bundle();
        meta.putString("UMENG_APPKEY", "k1");
        // The app key is read from application meta-data, which the test sets on the package info
        // that the shadow package manager hands out.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                = meta;
        assertEquals("k1", ChannelUtil.getUmengAppKey(app));
    }

    @Test
    public void buildPropertiesAnswerWithTheirDefault() throws Exception {
        File root = folder.newFolder();
        Files.write(new File(root, "build.prop").toPath(), "ro.product.brand=demo\n".getBytes());
        // Points the system root at the temporary folder so BuildProperties loads the build.prop
        // written there.
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_ROOT", root);
        BuildProperties props = BuildProperties.create();
        assertEquals("demo", props.getProperty("ro.product.brand", "x"));
        // A key that is missing from the file answers the default passed in.
        assertEquals("x", props.getProperty("ro.missing", "x"));
    }

    /**
     * Creates a one-byte file, making its parent folders first.
     */
    static File file(File dir, String path) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {1});
        return file;
    }

    @Test
    public void clearingKeepsWhatTheFiltersKeep() throws Exception {
        File data = app.getAppStorage().getDataDirectory();
        File video = new File(app.getAppStorage().getCacheDirectory(app, true), "video-cache");
        // Files under log, css, saved, .images, appclips/list and the video cache's part folder
        // must survive. Files elsewhere in the data, cache and files/content folders must be
        // deleted.
        File[] kept = {file(data, "log/a"), file(data, "css/b"), file(data, "saved/c"), file(data, ".images/d"),
                file(data, "appclips/list"), file(video, "part/e")};
        File[] gone = {file(data, "appclips/12"), file(data, "articles/f"), file(data, "g.json"), file(video, "v1"),
                file(app.getCacheDir(), "h"), file(new File(app.getFilesDir(), "content"), "i")};
        List<Object> events = new ArrayList<Object>();
        new ClearCacheTask(new ClearCacheTask.ClearCacheListener() {
            @Override
            public void onPreExecute() {
                events.add("begin");
            }

            @Override
            public void onFinished(boolean result) {
                events.add(result);
            }
        }, 1 << 20).execute();
        // The await lets the task's work and both callbacks run before anything is checked.
        ServerRule.await(() -> events.size() == 2);
        assertEquals("[begin, true]", events.toString());
        for (File f : kept) {
            assertTrue(f.getPath(), f.exists());
        }
        for (File f : gone) {
            assertFalse(f.getPath(), f.exists());
        }
    }

}
