/*
 * Lists help categories. Each entry's click is mapped to a fixed category title, which
 * openHelpArticle URL-encodes into a path and passes to WebViewActivity. The unencoded title is
 * passed along for display. Every entry goes through the same method, so adding a category only
 * needs a view, a listener and a case.
 */
package com.telsatec.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HelpCenterActivity extends BaseActivity implements View.OnClickListener{

	private TextView titleView;
	private TextView loginRegisterView;
	private TextView wantInvestView;
	private TextView rechargeWithdrawView;
	private TextView safeView;
	private TextView authenticationView;
	private TextView accountPwdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_center);
		initViews();
	}

	private void initViews(){
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText(R.string.title_help_center);
		
		loginRegisterView = (TextView)findViewById(R.id.tv_login_register);
		wantInvestView = (TextView)findViewById(R.id.tv_want_invest);
		rechargeWithdrawView = (TextView)findViewById(R.id.tv_recharge_withdraw);
		safeView = (TextView)findViewById(R.id.tv_safe);
		authenticationView = (TextView)findViewById(R.id.tv_authentication);
		accountPwdView = (TextView)findViewById(R.id.tv_account_pwd);
		
		loginRegisterView.setOnClickListener(this);
		wantInvestView.setOnClickListener(this);
		rechargeWithdrawView.setOnClickListener(this);
		safeView.setOnClickListener(this);
		authenticationView.setOnClickListener(this);
		accountPwdView.setOnClickListener(this);
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login_register:
			openHelpArticle("登录与注册");
			break;
			
		case R.id.tv_want_invest:
			openHelpArticle("我要投资");
			break;
			
		case R.id.tv_recharge_withdraw:
			openHelpArticle("充值与提现");
			break;
			
		case R.id.tv_safe:
			openHelpArticle("安全保障");
			break;
			
		case R.id.tv_authentication:
			openHelpArticle("认证与安全");
			break;
			
		case R.id.tv_account_pwd:
			openHelpArticle("账户和密码");
			break;

		default:
			break;
		}
	}
	
	/** 
	 * 打开类别条目 
	 */  
	public void openHelpArticle(String title) {  
		String encodeTitle;
		try {
			// URLEncoder turns non-ASCII characters into percent-escaped UTF-8 bytes and spaces
			// into '+', so a title like "A B" becomes "A+B" in the path.
			encodeTitle = URLEncoder.encode(title, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			// UTF-8 is a charset every Java runtime must support, so this branch shouldn't run. If
			// it did, the raw title would be used in the path.
			e1.printStackTrace();
			encodeTitle = title;
		}
		// The encoded title is the last segment of a "/category/HELP/name/" path, while the plain
		// title is the page heading. The numeric and empty-string arguments are passed through
		// unchanged to WebViewActivity.
		WebViewActivity.start(HelpCenterActivity.this, title, 2, "/category/HELP/name/"+encodeTitle, "");
	}
}
