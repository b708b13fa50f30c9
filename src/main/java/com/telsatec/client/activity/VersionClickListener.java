/*
 * Click listener that opens the activity's upgrade dialog with the URL, name and version name of
 * version but the description of newVersion.
 */
package com.telsatec.client.activity;

import android.view.View;

import com.velrolin.model.Version;

  class VersionClickListener
    implements View.OnClickListener
  {
    VersionClickListener(VersionCheckCallback callback, Version version, Version newVersion)
    {
      this.callback = callback;
      this.version = version;
      this.newVersion = newVersion;
    }

    final VersionCheckCallback callback;
    final Version version;
    final Version newVersion;

    @Override
    public void onClick(View v)
    {
      this.callback.activity.showUpgradeDialog(this.callback.activity, this.version.getUrl(), this.version.getName(), this.version.getVersionName(), this.newVersion.getDescription());
    }
  }
