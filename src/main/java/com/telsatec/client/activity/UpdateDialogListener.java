/*
 * Connects the upgrade prompt to the download screen, holding the version data it was built with
 * until the user answers.
 */
package com.telsatec.client.activity;

import android.content.Intent;
import android.view.View;

import com.telsatec.client.BaseActivity;
import com.telsatec.client.GlobalPhone;
import com.telsatec.client.utils.PromptDialog;

/**
 * Confirming starts the download screen with the version's path, name and code; cancel closes the
 * prompt and dismiss does nothing.
 */
public class UpdateDialogListener implements PromptDialog.PromptDialogListener
{
	public UpdateDialogListener(BaseActivity activity, BaseActivity context, String versionPath, String versionName, String versionCode)
	{
		this.activity = activity;
		this.context = context;
		this.versionPath = versionPath;
		this.versionName = versionName;
		this.versionCode = versionCode;
	}

	final BaseActivity activity;

	/**
	 * Only the intent's source uses context; startActivity and the dialog use activity, so the two
	 * may differ.
	 */
	final BaseActivity context;

	final String versionPath;

	final String versionName;

	final String versionCode;

	@Override
	public void onDismiss()
	{
	}

	@Override
	public void onOkClick(View v)
	{
		Intent intent = new Intent(this.context, NotificationUpdateActivity.class);
		intent.putExtra("versionPath", this.versionPath);
		intent.putExtra("versionName", this.versionName);
		intent.putExtra("versionCode", this.versionCode);
		this.activity.startActivity(intent);
		// The global downloading flag is set once the download screen has been started.
		GlobalPhone.getInstance().setDownloading(true);
		// Both buttons close activity.upgradeDialog, so that field must hold the prompt this
		// listener serves.
		this.activity.upgradeDialog.dismiss();
	}

	@Override
	public void onCancelClick(View v)
	{
		this.activity.upgradeDialog.dismiss();
	}
}
