/*
 * Switches main-screen tabs. Checking the settings tab while logged out instead opens the login
 * screen and re-checks the current tab.
 */
package com.telsatec.client.activity;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telsatec.client.R;

  class TabCheckListener
    implements RadioGroup.OnCheckedChangeListener
  {
	TabCheckListener(MainActivity activity)
	{
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		if ((R.id.rb_tab_set == checkedId) && (!this.activity.getUserStore().isLoggedIn()))
		{
			this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
			// Re-checking fires this listener again with the current tab's id, which then goes to
			// selectTab unless it is the settings tab.
			RadioButton button = (RadioButton)group.findViewById(MainActivity.currentTab);
			button.setChecked(true);
		}
		else
		{
			this.activity.selectTab(checkedId);
		}
	}
  }
