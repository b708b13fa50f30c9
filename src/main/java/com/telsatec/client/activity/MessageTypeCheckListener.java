/*
 * Switches the notification screen between message categories when a radio button is checked.
 * Announcements load without a login, while new and read messages need a logged-in user and
 * otherwise open the login screen.
 */
package com.telsatec.client.activity;

import android.widget.RadioGroup;

import com.telsatec.client.R;

  class MessageTypeCheckListener
    implements RadioGroup.OnCheckedChangeListener
  {
	MessageTypeCheckListener(NotificationActivity activity)
	{
	  this.activity = activity;
	}

	final NotificationActivity activity;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		showMessageType(checkedId);
	}

	private void showMessageType(int checkedId)
	{
		switch(checkedId)
		{
		// The literal cases 0, 1 and 2 sit beside the button ids, so a checked id of 0, 1 or 2
		// takes the same branch as the matching button.
		case 0:
		case R.id.rb_message_announcement:
			this.activity.loadCategory("最新公告");
			break;

		case 1:
		case R.id.rb_message_new:
		{
			if (!this.activity.getUserStore().isLoggedIn())
				this.activity.goToLogin(this.activity);
			else
				this.activity.requestMessages(false, "NEW");

			break;
		}

		case 2:
		case R.id.rb_message_read:
		{
			if (!this.activity.getUserStore().isLoggedIn())
				this.activity.goToLogin(this.activity);
			else
				this.activity.requestMessages(false, "READ");

			break;
		}
		}
	}
  }
