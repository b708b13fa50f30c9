package com.telsatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.telsatec.client.AppTestCase;
import com.telsatec.client.R;
import com.telsatec.client.service.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
        upgrade.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        upgrade.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(upgrade.isShowing());
        about.findViewById(R.id.layout_app_update).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent update = nextStarted();
        assertEquals(NotificationUpdateActivity.class.getName(), update.getComponent().getClassName());
        String apk = update.getStringExtra("versionPath");
        assertTrue(apk, apk.endsWith("/app/client/android/telsatec-1.1.0.apk"));

        // The system binds the screen to the service with the screen's intent.
        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(new Intent(app, DownloadService.class).putExtra("versionPath", apk)));
        NotificationUpdateActivity screen = open(NotificationUpdateActivity.class, update);
        waitUntil(screen::isFinishing);
        assertEquals("当前进度 ： 100%", ((TextView) screen.findViewById(R.id.tv_progress)).getText().toString());
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(new URL(apk).openConnection().getContentLengthLong(), new File(install.getData().getPath()).length());
    }
}
