/*
 * Robolectric tests of the upgrade path. The first test restarts the catalogue server with data
 * that offers version 2. It then checks that a failed download records nothing, that the list
 * starts CheckService, that the package is downloaded and offered for install through a content
 * URI, and that destroying the list records use time and removes the cache file. checkUpgradeRules
 * sets different upgrade data and last-upgrade records and sees whether creating the list starts
 * the service.
 */
package com.calrazo.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;

import com.calrazo.tv.command.HttpTagDispatch;
import com.calrazo.tv.config.AppConfig;
import com.calrazo.tv.config.AppSettings;
import com.calrazo.tv.download.CheckService;
import com.calrazo.tv.download.DownloadThreadManager;
import com.calrazo.tv.model.UpGradeData;
import com.calrazo.tv.utils.CacheFileUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import catalogue.CatalogueServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest extends AppTestSupport {

    @Test
    public void newerVersionIsDownloadedAndInstalledAndLeavingCleansUp() throws Exception {
        // The default data is copied with its upgrade "ver" changed from 1 to 2. The replace only
        // matches the exact text "ver": "1" with that spacing.
        String data = new String(Files.readAllBytes(Paths.get(CatalogueServer.DEFAULT_DATA)), StandardCharsets.UTF_8);
        File file = File.createTempFile("catalogue", ".json");
        Files.write(file.toPath(), data.replace("\"ver\": \"1\"", "\"ver\": \"2\"").getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = new CatalogueServer(file.getPath());
        // The new server takes any free port, so apiBase must follow it.
        server.start(0);
        AppConfig.apiBase = server.getBase();

        // A failed download records nothing.
        UpGradeData missing = new Gson().fromJson("{ver:'2', url:'" + server.getBase() + "missing'}", UpGradeData.class);
        Robolectric.buildService(CheckService.class, new Intent().putExtra("upGradeData", missing)).create().startCommand(0, 1);
        // The downloader going idle marks the end of the attempt.
        waitFor(DownloadThreadManager.getInstance()::isIdle);
        assertEquals("", AppSettings.getLastUpgradeVersion());

        ActivityController<ShortPosterListActivity> controller = Robolectric.buildActivity(ShortPosterListActivity.class).setup();
        ShortPosterListActivity list = controller.get();
        // After the list loads, it receives version 2, which is newer than the installed 1, and
        // starts CheckService.
        waitFor(() -> shadowOf(list).peekNextStartedService() != null);
        Intent service = shadowOf(list).getNextStartedService();
        assertEquals(CheckService.class.getName(), service.getComponent().getClassName());

        // Android's rule against file:// links leaving the app, which Robolectric leaves off.
        StrictMode.VmPolicy policy = StrictMode.getVmPolicy();
        StrictMode.initVmDefaults(app().getApplicationInfo());
        try {
            // The service is run with the intent the list started, in place of the system starting
            // it.
            Robolectric.buildService(CheckService.class, service).create().startCommand(0, 1);
            // A recorded upgrade time shows that the download finished.
            waitFor(() -> !AppSettings.getLastUpgradeTime().isEmpty());
        } finally {
            // The earlier policy is put back even on failure, so later tests run without it.
            StrictMode.setVmPolicy(policy);
        }
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream apk = app().getContentResolver().openInputStream(install.getData())) {
            assertEquals("stand-in upgrade package", new String(apk.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertEquals("2", AppSettings.getLastUpgradeVersion());

        controller.pause().stop().destroy();
        // Destroying the list records "use_duration" and deletes the cache file.
        assertNotNull(app().getSharedPreferences("app_settings", Context.MODE_PRIVATE).getString("use_duration", null));
        assertFalse(CacheFileUtils.getCacheFile().exists());
    }

    private boolean checkStartsService(String upgradeJson) {
        UpGradeData data = new Gson().fromJson(upgradeJson, UpGradeData.class);
        Intent intent = new Intent(app(), ShortPosterListActivity.class).putExtra("mUpGradeData", data);
        // create() alone runs onCreate with the given data, without waiting for any answer, so
        // only the intent's data decides.
        ShortPosterListActivity list = Robolectric.buildActivity(ShortPosterListActivity.class, intent).create().get();
        // A started service means the upgrade check passed.
        return shadowOf(list).getNextStartedService() != null;
    }

    @Test
    public void checkUpgradeRules() {
        // Nothing may be downloading, so the outcomes depend only on the data below.
        assertTrue(DownloadThreadManager.getInstance().isIdle());
        // Installed version is 1.
        assertTrue(checkStartsService("{ver:'2', force:'1'}"));
        // An offer equal to the installed version, or one whose ver is not a number, starts
        // nothing, even when forced.
        assertFalse(checkStartsService("{ver:'1', force:'1'}"));
        assertFalse(checkStartsService("{ver:'x2', force:'1', url:'u'}"));

        AppSettings.setLastUpgradeVersion("2");
        // When no time was recorded, the unforced offer of version 3 starts the service.
        assertTrue(checkStartsService("{ver:'3', force:'0'}"));

        // 3600 * 1000 ms is one hour. This offer repeats version 2, the last one recorded, and it
        // is refused one hour after that upgrade.
        AppSettings.setLastUpgradeTime(String.valueOf(System.currentTimeMillis() - 3600 * 1000));
        assertFalse(checkStartsService("{ver:'2', force:'0', url:'u'}"));
        // 48 * 3600 * 1000 = 172,800,000 ms, which still fits in an int. After that long, the same
        // offer starts the service only when it carries a url.
        AppSettings.setLastUpgradeTime(String.valueOf(System.currentTimeMillis() - 48 * 3600 * 1000));
        assertFalse(checkStartsService("{ver:'2', force:'0'}"));
        assertTrue(checkStartsService("{ver:'2', force:'0', url:'u'}"));

        // An upgrade answer with no data starts nothing, in the splash or the list.
        Object empty = HttpTagDispatch.dispatch(HttpTagDispatch.HttpTag.UPGRADE, "{}");
        Robolectric.buildActivity(SplashActivity.class).setup().get().onResult(HttpTagDispatch.HttpTag.UPGRADE, empty);
        ShortPosterListActivity list = Robolectric.buildActivity(ShortPosterListActivity.class).create().get();
        list.onResult(HttpTagDispatch.HttpTag.UPGRADE, empty);
        assertNull(shadowOf(list).getNextStartedService());
    }
}
