/*
 * Handles a successful version check for the about screen. If the server version is newer than the
 * installed one and has a download URL, it turns the about screen's update row into an upgrade
 * entry wired to VersionClickListener. If there is no URL it only logs, and if no version came
 * back it shows a retry toast.
 */
package com.telsatec.client.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velrolin.model.Version;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.utils.AppLog;
import com.telsatec.client.utils.ProgressListener;

class VersionCheckCallback extends ProgressListener<Version> {

    final AboutUsActivity activity;

    VersionCheckCallback(AboutUsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Version version) {
        super.onSuccess(version);
        if (version != null) {
            // Compares the names part by part, numbers as numbers: 1.10 is newer than 1.9.
            if (BaseActivity.compareVersionNames(activity.getAppVersionName(activity), version.getVersionName()) >= 0) {
                AppLog.debug("AppVersionUpdate", "app don't need update");
            } else {
                if (!TextUtils.isEmpty(version.getUrl())) {
                    version.setName(activity.getString(R.string.app_name));
                    // If the server sent no version name, the label falls back to 新版本. The name is
                    // set to the app name before this Version object goes to the click listener,
                    // so the listener gets both values already filled in.
                    if (TextUtils.isEmpty(version.getVersionName())) {
                        version.setVersionName("新版本");
                    }
                    activity.versionCodeButton.setVisibility(View.VISIBLE);
                    activity.versionCodeButton.setText("新版本" + version.getVersionName());
                    activity.versionView.setText("去升级");
                    activity.setRightDrawable(activity.versionView,R.drawable.in);
                    activity.appUpdateLayout.setOnClickListener(new VersionClickListener(this, version, version));
                } else {
                    AppLog.debug("AppVersionUpdate", "new version url is null");
                }
            }
        } else {
            activity.showToast("检查更新失败，请重试");
        }
    }
}
