/*
 * Shared base for the app's screens. Each instance registers on ActivityStack for its lifetime,
 * builds its own RequestDispatcher from string resources, and reports resume and pause to the
 * analytics agent. Subclasses use the helpers for one reusable loading dialog, toasts, version
 * lookup and comparison, upgrade and confirm dialogs, and decoding of HTTP 400 bodies. Login state
 * lives in the application's UserStore. goToLogin, and the confirm dialog's non-call branch, wipe
 * that state and hand over to LoginActivity. BASE_URL is static and is filled in by the
 * application when it starts.
 */
package com.telsatec.client;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telsatec.client.activity.LoginActivity;
import com.telsatec.client.activity.UpdateDialogListener;
import com.telsatec.client.utils.ActivityStack;
import com.telsatec.client.utils.PromptDialog;
import com.telsatec.client.utils.RequestDispatcher;
import com.umeng.analytics.MobclickAgent;
import com.velrolin.api.ApiClient;
import com.velrolin.model.ApiHttp400Error;

import java.nio.charset.StandardCharsets;

/**
 * 所有界面的基类：请求分发、加载框、提示、登录跳转、版本与升级对话框
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * H5页面地址，以"/"结尾，应用启动时从config.xml读取
	 */
	public static String BASE_URL;

	/**
	 * Created in onCreate and null until then, so subclasses can dispatch only after
	 * super.onCreate has run.
	 */
	public RequestDispatcher requestManager;

	/**
	 * Holds the most recent upgrade dialog; each show call replaces the reference with a newly
	 * built dialog.
	 */
	public PromptDialog upgradeDialog;

	/**
	 * Created lazily by the first showLoading and reused by every later call.
	 */
	private ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with ActivityStack.remove in onDestroy, so the stack holds only screens that have
		// not been destroyed.
		ActivityStack.push(this);
		// The API base address and the OAuth client credentials come from string resources, and
		// this activity is passed as the context.
		requestManager = RequestDispatcher.create(new ApiClient(this), getString(R.string.api_base_url),
				getString(R.string.oauth_client_id), getString(R.string.oauth_client_secret), this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy, mirroring the push in onCreate.
		ActivityStack.remove(this);
		super.onDestroy();
	}

	public UserStore getUserStore() {
		// Delegates to the application singleton, which Application.onCreate sets before any
		// activity is created.
		return GlobalPhone.getInstance().getUserStore();
	}

	public void showLoading(String msg) {
		// The dialog is built once and kept. Touching outside it does not close it, and only the
		// message changes between calls.
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		loadingDialog.setMessage(msg);
		loadingDialog.show();
	}

	public void dismissLoading() {
		// Does nothing if showLoading was never called or the dialog is already closed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 标题栏返回
	 */
	public void back(View v) {
		finish();
	}

	/**
	 * 结束登录状态，转到登录页并关闭当前页
	 */
	public void goToLogin(Context context) {
		// Passing false and empty strings also clears accountOpened, because saveLoginInfo always
		// writes that flag as false.
		getUserStore().saveLoginInfo(false, "", "", "", "");
		// The login screen is started from the given context, but finish always closes this
		// activity, whichever context was passed.
		startActivity(new Intent(context, LoginActivity.class));
		finish();
	}

	/**
	 * 已安装的版本名称
	 */
	public String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// An empty name marks a failed package lookup. compareVersionNames then rates it below
			// any non-empty server name, because an empty string sorts first in string order.
			return "";
		}
	}

	/**
	 * 按段比较版本名称，数字段按数值比较：1.10 比 1.9 新；缺少的名称按空串比较
	 */
	public static int compareVersionNames(String installed, String server) {
		// A null name becomes the empty string, which splits into a single empty segment.
		String[] a = (installed == null ? "" : installed).split("\\."), b = (server == null ? "" : server).split("\\.");
		// Runs to the longer segment count. A missing segment counts as "0", so "1.0" and "1"
		// compare equal.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			String x = i < a.length ? a[i] : "0", y = i < b.length ? b[i] : "0";
			// When both segments are numeric with at most nine digits, they are compared by value,
			// which keeps parseInt and the subtraction inside int range; any other pair uses
			// string order. Example: "1.10" vs "1.9" gives 0 on the first segment, then 10 - 9 =
			// 1, so installed is newer. "1.2a" vs "1.2b" falls back to string order and returns a
			// negative value.
			int c = x.matches("\\d{1,9}") && y.matches("\\d{1,9}") ? Integer.parseInt(x) - Integer.parseInt(y) : x.compareTo(y);
			if (c != 0) {
				// Only the sign carries meaning, since the value is either a numeric difference or
				// a compareTo result.
				return c;
			}
		}
		return 0;
	}

	/**
	 * 已安装的版本号
	 */
	public int currentVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// 0 marks a failed package lookup.
			return 0;
		}
	}

	/**
	 * 升级提示：只有立即更新按钮
	 */
	public void showUpgradeDialog(Context context, String url, String appName, String versionName, String description) {
		upgradeDialog = new PromptDialog(context, R.style.Theme_UMDialog, "立即更新", null, description, appName + " " + versionName);
		upgradeDialog.setListener(new UpdateDialogListener(this, this, url, appName, versionName));
		// Unlike the optional dialog, a tap outside does not close this one.
		upgradeDialog.setCanceledOnTouchOutside(false);
		upgradeDialog.show();
	}

	/**
	 * 可选升级
	 */
	public void showOptionalUpgradeDialog(Context context, String url, String appName, String versionName, String description) {
		// Adds a second button and keeps the default outside-touch behaviour, so the user can skip
		// this version.
		upgradeDialog = new PromptDialog(context, R.style.Theme_UMDialog, "立即更新", "以后再说", description, appName + " " + versionName);
		upgradeDialog.setListener(new UpdateDialogListener(this, this, url, appName, versionName));
		upgradeDialog.show();
	}

	/**
	 * 确认对话框：isCall 为 true 时拨打 message 中的客服电话，否则退出登录
	 */
	public void showConfirmDialog(String message, boolean isCall) {
		PromptDialog dialog = new PromptDialog(this, R.style.Theme_UMDialog, "确定", "取消", message, "提示");
		// The listener keeps a reference to the dialog so it can dismiss it before acting on
		// either button.
		dialog.setListener(new ConfirmDialogListener(dialog, message, isCall));
		dialog.show();
	}

	public void showDisabledDialog(Context context) {
		new AlertDialog.Builder(context).setMessage("您的账户已被禁用，请联系客服").setPositiveButton("确定", null).show();
	}

	/**
	 * 解析登录接口返回的错误内容
	 */
	public ApiHttp400Error parseError(NetworkResponse response) {
		try {
			// The body is decoded as UTF-8 and mapped onto ApiHttp400Error. Malformed JSON returns
			// null, so callers must handle a null result.
			return new Gson().fromJson(new String(response.data, StandardCharsets.UTF_8), ApiHttp400Error.class);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Handles the confirm dialog's buttons: OK either opens the dialer or logs out, while cancel
	 * only closes the dialog.
	 */
	private class ConfirmDialogListener implements PromptDialog.PromptDialogListener {
		final PromptDialog dialog;
		final String message;
		final boolean isCall;

		ConfirmDialogListener(PromptDialog dialog, String message, boolean isCall) {
			this.dialog = dialog;
			this.message = message;
			this.isCall = isCall;
		}

		@Override
		public void onOkClick(View v) {
			dialog.dismiss();
			if (isCall) {
				// ACTION_DIAL only fills in the dialer and places no call. Every non-digit is
				// stripped, so "Call 400-000-1111" becomes tel:4000001111, and any other digits in
				// the message end up in the number too.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + message.replaceAll("[^0-9]", ""))));
			} else {
				// Uses the outer activity as the context, and goToLogin then finishes that
				// activity.
				goToLogin(BaseActivity.this);
			}
		}

		@Override
		public void onCancelClick(View v) {
			dialog.dismiss();
		}

		@Override
		public void onDismiss() {
		}
	}
}
