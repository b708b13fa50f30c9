/*
 * Download progress screen for a new version. onCreate builds the progress callback and two
 * handlers, starts a timer that runs RandomStatusTask at once and then every three seconds, and
 * binds DownloadService. The versionPath extra from the launching intent is passed on to the
 * service. The connection object is kept so that onDestroy can stop the timer and unbind, but it
 * unbinds only when serviceBound is set.
 */
package com.telsatec.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.service.DownloadService;

import java.util.Timer;

/**
 * 新版本下载进度
 */
public class NotificationUpdateActivity extends BaseActivity {
    // 下载过程中轮换显示的提示，下标 1..8 由 RandomStatusTask 随机给出
    static String[] statusMessages = {
            "",
            "正在连接服务器...",
            "正在下载新版本...",
            "新版本修复了已知问题",
            "新版本优化了使用体验",
            "下载完成后将自动安装",
            "请保持网络畅通",
            "下载过程中请勿关闭应用",
            "马上就好，请稍候..."
    };

    private TextView titleView;
    ProgressBar progressBar;
    TextView progressText;
    TextView statusView;
    Handler progressHandler;
    Handler textHandler;
    DownloadProgressListener progressListener;
    DownloadService.DownloadBinder downloadBinder;
    boolean serviceBound;
    private DownloadServiceConnection connection;
    private Timer statusTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_update);
        initViews();

        progressListener = new DownloadProgressCallback(this);
        progressHandler = new ProgressHandler(this);
        textHandler = new UpdateTextHandler(this);
        statusTimer = new Timer();
        // A Timer runs its task on a background thread, so the task has to pass text changes to a
        // handler instead of touching views directly.
        statusTimer.schedule(new RandomStatusTask(this), 0, 3000);

        // The service reads the download address from the bind intent.
        Intent intent = new Intent(this, DownloadService.class);
        // Copies versionPath from the launching intent; if it is missing, null is passed on.
        intent.putExtra("versionPath", getIntent().getStringExtra("versionPath"));
        connection = new DownloadServiceConnection(this);
        // BIND_AUTO_CREATE starts the service if it is not running, and the binding lasts until
        // unbindService is called.
        bindService(intent, connection, BIND_AUTO_CREATE);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.title_update);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressText = (TextView) findViewById(R.id.tv_progress);
        statusView = (TextView) findViewById(R.id.tv_status);
        findViewById(R.id.btn_cancel).setOnClickListener(new CancelUpdateClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // Cancelled first, so no status task is scheduled after the screen is torn down.
        statusTimer.cancel();
        // unbindService throws for a connection that is not bound, hence the flag check.
        if (serviceBound) {
            unbindService(connection);
        }
        super.onDestroy();
    }

    /**
     * 下载进度回调：Integer 为百分比，"finish" 表示下载完成
     */
    public interface DownloadProgressListener {
        void onProgress(Object arg);
    }
}
