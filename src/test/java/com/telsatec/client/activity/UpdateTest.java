/*
 * Checks the in-app update path against the version reply the test server serves. The about screen
 * must offer the newer version, open an upgrade dialog that Back dismisses, and pass the APK path
 * to the download screen. That screen is bound to a DownloadService built by hand, and the
 * finished file is installed from the app's private files at the full served length. A missing APK
 * must end with a failure toast and no notification left. The version test edits the installed
 * version name and the server's reply in place and restores both in finally.
 */
package com.telsatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telsatec.client.AppTestCase;
import com.telsatec.client.R;
import com.telsatec.client.service.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;

public class UpdateTest extends AppTestCase {

    @Test
    public void aboutPageOffersTheNewVersionAndItsApkDownloadsTo100PercentThenInstalls() throws Exception {
        AboutUsActivity about = open(AboutUsActivity.class);
        waitUntil(() -> about.findViewById(R.id.btn_versioncode).getVisibility() == View.VISIBLE);
        assertEquals("新版本1.1.0", ((TextView) about.findViewById(R.id.btn_versioncode)).getText().toString());
        assertEquals("去升级", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.layout_app_update).performClick();
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(textOf(upgrade.getWindow().getDecorView()).contains("修复已知问题，优化投资体验。"));
        // Only the main screen's forced upgrade keeps its prompt open on Back.
        shadowOf(Looper.getMainLooper()).idle();
        // A Back press is a down then an up event; the dialog acts on the up after tracking the
        // down.
        upgrade.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        upgrade.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(upgrade.isShowing());
        about.findViewById(R.id.layout_app_update).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent update = nextStarted();
        assertEquals(NotificationUpdateActivity.class.getName(), update.getComponent().getClassName());
        String apk = update.getStringExtra("versionPath");
        assertTrue(apk, apk.endsWith("/app/client/android/telsatec-1.1.0.apk"));

        NotificationUpdateActivity screen = download(update);
        waitUntil(screen::isFinishing);
        assertEquals("当前进度 ： 100%", ((TextView) screen.findViewById(R.id.tv_progress)).getText().toString());
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installed file must be exactly as long as the APK served at that URL, so neither a
        // partial nor an overlong download passes.
        assertEquals(new URL(apk).openConnection().getContentLengthLong(), new File(install.getData().getPath()).length());
        // in the app's own files, which no other app can replace before the install
        assertEquals(RuntimeEnvironment.getApplication().getFileStreamPath("zmit.apk").getPath(), install.getData().getPath());
    }

    @Test
    public void aFailedDownloadIsReportedAndEndsItsNotification() throws Exception {
        // Reuses the configured version URL, swapping app.json for a file name the server has no
        // file for.
        String missing = RuntimeEnvironment.getApplication().getString(R.string.version_url).replace("app.json", "missing.apk");
        NotificationUpdateActivity screen = download(new Intent(RuntimeEnvironment.getApplication(), NotificationUpdateActivity.class)
                .putExtra("versionPath", missing));
        waitUntil(screen::isFinishing);
        assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        // An empty notification list shows the progress notification was removed after the
        // failure.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    /** Version names compare part by part: 1.10 is newer than 1.9; a reply without one is no update. */
    @Test
    public void theServersVersionIsOfferedOnlyWhenItIsNewer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The server's reply object is edited in place, so each change shows in the next version
        // check.
        JsonObject version = AppTestCase.<JsonObject>serverField("data").getAsJsonObject("version");
        String installedName = installed.versionName;
        try {
            // Compared part by part, 10 beats 9, so 1.10.0 is newer; a plain string compare would
            // rank it lower, since "1" sorts before "9".
            installed.versionName = "1.9.0";
            version.addProperty("versionName", "1.10.0");
            open(MainActivity.class);
            // The main screen shows its upgrade dialog on its own, so the test waits for any
            // dialog and checks that it names 1.10.0.
            waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("1.10.0"));

            // Reversed, the server's 1.9.0 is older than the installed 1.10.0, so the about screen
            // logs no update and keeps the version label gone.
            installed.versionName = "1.10.0";
            version.addProperty("versionName", "1.9.0");
            AboutUsActivity about = open(AboutUsActivity.class);
            waitUntil(() -> logged("AppVersionUpdate", "app don't need update"));
            assertEquals(View.GONE, about.findViewById(R.id.btn_versioncode).getVisibility());

            // A reply with no version name must be read as no update, logged under the main
            // screen's check tag.
            version.remove("versionName");
            open(MainActivity.class);
            waitUntil(() -> logged("AppVersionCheck", "App does not need update"));
        } finally {
            installed.versionName = installedName;
            version.addProperty("versionName", "1.1.0");
        }
    }

    /**
     * True once any line logged under the tag has exactly this message, which makes it usable as a
     * wait condition for checks that run asynchronously.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> message.equals(log.msg));
    }

    /** Opens the download screen; the system binds it to the service with the screen's intent. */
    private static NotificationUpdateActivity download(Intent update) {
        Application app = RuntimeEnvironment.getApplication();
        // The binder comes from an intent with the same versionPath and is registered as the
        // result of binding to DownloadService, so the screen gets this instance.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(new Intent(app, DownloadService.class).putExtra("versionPath", update.getStringExtra("versionPath"))));
        return open(NotificationUpdateActivity.class, update);
    }
}
