/*
 * Handles the result of a version check. After the base listener runs, it compares the installed
 * version name with the server's. Only when the server's name is newer and a download URL is
 * present does it reset the global update-checked flag and open an upgrade dialog. A forced update
 * uses the activity's blocking dialog and attaches a back-key listener to it; otherwise the
 * optional dialog is shown. A null result, an equal or older server name, or an empty URL only
 * logs.
 */
package com.telsatec.client.activity;

import android.content.Context;
import android.text.TextUtils;

import com.velrolin.model.Version;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.GlobalPhone;
import com.telsatec.client.R;
import com.telsatec.client.utils.AppLog;
import com.telsatec.client.utils.ProgressListener;

class AppVersionCallback extends ProgressListener<Version>
{
	AppVersionCallback(MainActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onSuccess(Version newVersion)
	{
		super.onSuccess(newVersion);
		AppLog.debug("AppVersionCheck", "NewVersionName:" + newVersion.getVersionName() + " NewVersionCode:" + newVersion.getVersionCode());
		AppLog.debug("AppVersionCheck", "CurrentVersionName:" + this.activity.getAppVersionName(this.activity) + " CurrentVersionCode:" + this.activity.currentVersionCode(this.activity));
		if (newVersion != null)
		{
			AppLog.debug("AppVersionCheck", "" + BaseActivity.compareVersionNames(this.activity.getAppVersionName(this.activity), newVersion.getVersionName()));
			// Compares part by part, numbers as numbers, so 1.10 is newer than 1.9. An equal or
			// greater installed name means no update.
			if (BaseActivity.compareVersionNames(this.activity.getAppVersionName(this.activity), newVersion.getVersionName()) >= 0)
			{
				AppLog.debug("AppVersionCheck", "App does not need update");
			}
			else
			{
				if (!TextUtils.isEmpty(newVersion.getUrl()))
				{
					AppLog.debug("AppVersionCheck", "AppNewVersionUrl:" + newVersion.getUrl());

					GlobalPhone.getInstance().setUpdateChecked(false);
					// The dialogs get the app's own name from resources, not any name the server
					// sent.
					newVersion.setName(this.activity.getString(R.string.app_name));

					// A fallback label is set only when the name is empty. By this point the comparison
					// has already run on it.
					if (TextUtils.isEmpty(newVersion.getVersionName()))
					    newVersion.setVersionName("新版本");

					if (newVersion.isForceUpdate())
					{
						// The key listener is attached to activity.upgradeDialog after
						// showUpgradeDialog returns, so that call must have set the field.
						this.activity.showUpgradeDialog(this.activity, newVersion.getUrl(), newVersion.getName(), newVersion.getVersionName(), newVersion.getDescription());
						// 强制升级：返回键不关闭
						this.activity.upgradeDialog.setOnKeyListener(new BackKeyListener(this.activity));
					}
					else
						this.activity.showOptionalUpgradeDialog(this.activity, newVersion.getUrl(), newVersion.getName(), newVersion.getVersionName(), newVersion.getDescription());
				}
				else
				{
					AppLog.debug("AppVersionCheck", "App update url is null");
				}
			}
		}
	}
}
