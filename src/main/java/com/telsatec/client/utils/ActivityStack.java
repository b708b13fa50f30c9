/*
 * Keeps a static, process-wide list of activities and closes or queries them by type. Entries are
 * added by push and leave only through remove, and the list holds strong references, so an
 * activity stays listed until remove is called for it. Each finish method walks the whole list,
 * skips activities already finishing and calls finish on the rest, except for the types named in
 * the method. Each has method scans the same list and returns true at the first matching instance.
 */
package com.telsatec.client.utils;

import android.app.Activity;

import com.telsatec.client.activity.AccountSafeActivity;
import com.telsatec.client.activity.GestureBackActivity;
import com.telsatec.client.activity.GestureRegisterActivity;
import com.telsatec.client.activity.LoginActivity;
import com.telsatec.client.activity.MainActivity;
import com.telsatec.client.activity.PaymentActivity;
import com.telsatec.client.activity.ProductDetailActivity;
import com.telsatec.client.activity.ProductInvestActivity;
import com.telsatec.client.activity.RechargeDrawActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈
 */
public class ActivityStack {

	/**
	 * Public and mutable, kept in push order; duplicate pushes stay in the list, and remove drops
	 * only the first equal entry.
	 */
	public static List<Activity> activities = new ArrayList<Activity>();

	public static void push(Activity activity) {
		activities.add(activity);
	}

	public static void remove(Activity activity) {
		activities.remove(activity);
	}

	public static void finishAll() {
		for (Activity activity : activities) {
			// The isFinishing check avoids calling finish a second time on an activity that is
			// already closing.
			if (!activity.isFinishing())
				activity.finish();
		}
	}

	/**
	 * 关闭全部的Activity除了登录
	 */
	public static void finishAllExceptLogin() {
		for (Activity activity : activities) {
			// instanceof also matches subclasses, so subclasses of LoginActivity are kept too.
			if (!(activity instanceof LoginActivity) && !activity.isFinishing())
				activity.finish();
		}
	}

	/**
	 * 关闭除了账户安全和首页的Activity
	 */
	public static void finishAllExceptAccountSafeAndMain() {
		for (Activity activity : activities) {
			if (!(activity instanceof AccountSafeActivity)
					&& !(activity instanceof MainActivity) && !activity.isFinishing())
				activity.finish();
		}
	}

	/**
	 * 关闭除了登录和首页的Activity
	 */
	public static void finishAllExceptLoginAndMain() {
		for (Activity activity : activities) {
			if (!(activity instanceof LoginActivity)
					&& !(activity instanceof MainActivity) && !activity.isFinishing())
				activity.finish();
		}
	}

	/**
	 * 关闭除了首页和支付的Activity
	 */
	public static void finishAllExceptMainAndPayment() {
		for (Activity activity : activities) {
			if (!(activity instanceof MainActivity)
					&& !(activity instanceof PaymentActivity) && !activity.isFinishing())
				activity.finish();
		}
	}

	/**
	 * 有无手势解锁页面
	 */
	public static boolean hasGestureActivity() {
		for (Activity activity : activities) {
			// True if either gesture screen is present.
			if (activity instanceof GestureRegisterActivity
					|| activity instanceof GestureBackActivity)
				return true;
		}
		// An empty list gives false for each has check.
		return false;
	}

	/**
	 * 有无主页面
	 */
	public static boolean hasMainActivity() {
		for (Activity activity : activities) {
			if (activity instanceof MainActivity)
				return true;
		}
		return false;
	}

	/**
	 * 有无登录页面
	 */
	public static boolean hasLoginActivity() {
		for (Activity activity : activities) {
			if (activity instanceof LoginActivity)
				return true;
		}
		return false;
	}

	public static void finishAllExceptMain() {
		for (Activity activity : activities) {
			if (!(activity instanceof MainActivity) && !activity.isFinishing())
				activity.finish();
		}
	}

	/**
	 * 关闭充值提领页和支付页
	 */
	public static void finishPaymentActivities() {
		for (Activity activity : activities) {
			// Closes only these two types; every other activity, including the main one, stays
			// open.
			if ((activity instanceof RechargeDrawActivity || activity instanceof PaymentActivity) && !activity.isFinishing())
				activity.finish();
		}
	}

	/**
	 * 关闭投资页和产品详情页
	 */
	public static void finishInvestActivities() {
		for (Activity activity : activities) {
			if ((activity instanceof ProductInvestActivity || activity instanceof ProductDetailActivity) && !activity.isFinishing())
				activity.finish();
		}
	}

}
