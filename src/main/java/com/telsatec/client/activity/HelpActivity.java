/*
 * Help menu screen. Four entries share one click handler: two open the help-center and about-us
 * screens, and two show a confirmation dialog, one with the service phone text and one with the
 * logout text.
 */
package com.telsatec.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;

public class HelpActivity extends BaseActivity implements View.OnClickListener{
	private TextView titleView;
	private RelativeLayout serviceLayout;
	private TextView helpCenterView;
	private TextView aboutUsView;
	private TextView logoutView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		initViews();
	}

	private void initViews(){
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText(R.string.title_help);
		
		serviceLayout = (RelativeLayout)findViewById(R.id.layout_service);
		helpCenterView = (TextView)findViewById(R.id.tv_help_center);
		aboutUsView = (TextView)findViewById(R.id.tv_about_us);
		logoutView = (TextView)findViewById(R.id.tv_logout);
		
		helpCenterView.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
		aboutUsView.setOnClickListener(this);
		logoutView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_help_center:
			startActivity(new Intent(HelpActivity.this, HelpCenterActivity.class));
			break;
		
		case R.id.layout_service:
			// The service-phone and logout entries both use showConfirmDialog with their own
			// message text. The boolean is true here and false for logout, which tells the two
			// uses apart.
			showConfirmDialog(getString(R.string.text_telephone),true);
			break;
			
		case R.id.tv_about_us:
			startActivity(new Intent(HelpActivity.this, AboutUsActivity.class));
			break;
			
		case R.id.tv_logout:
			showConfirmDialog(getString(R.string.text_logout),false);
			break;

		default:
			// Clicks from views other than the four registered above are ignored.
			break;
		}
	}
}
