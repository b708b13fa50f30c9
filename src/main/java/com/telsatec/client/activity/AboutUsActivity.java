/*
 * Shows the about screen. onCreate inflates the layout and looks up the title, version text,
 * version button and update row. It then puts the installed app's version name into the version
 * text and sends a version-check request whose success and error callbacks receive this activity.
 * initViews must run before checkVersion, because checkVersion writes to versionView.
 * setRightDrawable is a helper that attaches an icon to the right edge of a TextView.
 */
package com.telsatec.client.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrolin.event.request.VersionRequest;
import com.velrolin.model.Version;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
    //标题
    private TextView titleView;
    //版本号
    TextView versionView;
    //版本号按钮
    Button versionCodeButton;
    //版本检测布局
    RelativeLayout appUpdateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initViews();
        checkVersion();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        //标题
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.title_about_us);
        //版本名称
        versionView = (TextView) findViewById(R.id.tv_version);
        //版本号
        versionCodeButton = (Button) findViewById(R.id.btn_versioncode);
        appUpdateLayout = (RelativeLayout) findViewById(R.id.layout_app_update);
    }

    /**
     * 检查版本
     */
    private void checkVersion() {
        // The local version name is shown at once; the server's answer arrives later through
        // VersionCheckCallback.
        String version = getAppVersionName(this);
        versionView.setText(version);
        VersionRequest request = new VersionRequest(getString(R.string.version_url), Version.class);
        request.setListener(new VersionCheckCallback(AboutUsActivity.this, this));
        request.setErrorlistener(new UpdateCheckErrorCallback(AboutUsActivity.this, this));
        // The version check is sent with method code 1. The two false flags are passed through to
        // requestManager unchanged.
        requestManager.dispatch(1, request, false, false);
    }

    /**
     * 设置右侧图标
     *
     * @param textView 控件
     * @param resId    图标资源
     */
    void setRightDrawable(TextView textView, int resId) {
        Drawable imgRight = ContextCompat.getDrawable(this, resId);
        int margin = 8;
        // setCompoundDrawables draws nothing unless bounds are set, so they are set here. The
        // width gets 8 extra pixels as a gap, so a 24x24 icon gets bounds 0,0,32,24.
        imgRight.setBounds(0, 0, imgRight.getMinimumWidth() + margin, imgRight.getMinimumHeight());
        textView.setCompoundDrawables(null, null, imgRight, null);
    }
}
