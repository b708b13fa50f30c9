/*
 * Hosts the three main tabs in one container. The RadioGroup listener calls selectTab, which hides
 * every existing page, lazily adds the chosen page under a fixed tag, and shows it. Looking pages
 * up by tag in initViews reuses pages the fragment manager restored, so a rebuilt screen does not
 * stack duplicates. On start the screen also sends a version request and listens for the broadcast
 * that switches to the account tab. The back key uses a two-second press-again-to-exit window.
 */
package com.telsatec.client.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.velrolin.event.request.VersionRequest;
import com.velrolin.model.Version;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.fragment.AccountFragment;
import com.telsatec.client.fragment.HomeFragment;
import com.telsatec.client.fragment.InvestProductListFragment;
import com.telsatec.client.utils.ActivityStack;

/**
 * 主界面：首页、投资、我的账户三个标签
 */
public class MainActivity extends BaseActivity {
    // 底部标签组，LoginActivity 通过它切换标签
    public static RadioGroup tabGroup;
    // 当前选中标签的 RadioButton id
    public static int currentTab;

    /**
     * Posts ResetFlagTask to end the back-key window.
     */
    public Handler handler = new MainHandler(this);
    boolean exitPending;    // 是否处于退出状态，按下系统返回键弹出提示，2s后此值改为false

    /**
     * Each page stays null until its tab is first chosen or the manager returns it by tag.
     */
    private HomeFragment homeFragment;
    private InvestProductListFragment productFragment;
    private AccountFragment accountFragment;
    private BroadcastReceiver settingReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        registerSettingReceiver();
        checkVersion();
    }

    private void initViews() {
        tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
        // Attached before any tab change, so user taps are routed to selectTab.
        tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
        // A rebuilt screen gets its pages back from the fragment manager.
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
        productFragment = (InvestProductListFragment) getSupportFragmentManager().findFragmentByTag("product");
        accountFragment = (AccountFragment) getSupportFragmentManager().findFragmentByTag("account");
        // The home tab is checked in the layout, so the listener does not fire for it.
        selectTab(R.id.rb_tab_main);
    }

    /**
     * 显示标签对应的页面，其余页面隐藏
     *
     * @param checkedId 选中的 RadioButton id
     */
    void selectTab(int checkedId) {
        // Stored in the static field before the transaction, so readers see the new tab even
        // before the commit runs.
        currentTab = checkedId;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding every page that exists first means that only the chosen page is visible after the
        // commit.
        if (homeFragment != null)
            transaction.hide(homeFragment);
        if (productFragment != null)
            transaction.hide(productFragment);
        if (accountFragment != null)
            transaction.hide(accountFragment);

        Fragment fragment;
        // Any id other than the product and account buttons falls through to the home page.
        if (checkedId == R.id.rb_tab_product) {
            if (productFragment == null) {
                productFragment = new InvestProductListFragment();
                // This tag must match the one passed to findFragmentByTag in initViews, or rebuilt
                // screens would add a second copy.
                transaction.add(R.id.layout_content, productFragment, "product");
            }
            fragment = productFragment;
        } else if (checkedId == R.id.rb_tab_set) {
            if (accountFragment == null) {
                accountFragment = new AccountFragment();
                transaction.add(R.id.layout_content, accountFragment, "account");
            }
            fragment = accountFragment;
        } else {
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
                transaction.add(R.id.layout_content, homeFragment, "home");
            }
            fragment = homeFragment;
        }
        transaction.show(fragment);
        // commit is asynchronous, so the page is actually added and shown when the manager runs
        // the transaction.
        transaction.commit();
        // The account page refreshes when it is told it became visible.
        fragment.setUserVisibleHint(true);
    }

    /**
     * 检查版本
     */
    private void checkVersion() {
        // The version address comes from resources. Results go to AppVersionCallback and errors go
        // to MainErrorCallback.
        VersionRequest request = new VersionRequest(getString(R.string.version_url), Version.class);
        request.setListener(new AppVersionCallback(this, this));
        request.setErrorlistener(new MainErrorCallback(this, this));
        requestManager.dispatch(1, request, false, false);
    }

    /**
     * LoginActivity sends "action.choose.setting" after a login made from the account tab.
     */
    private void registerSettingReceiver() {
        settingReceiver = new ChooseSettingReceiver();
        // Registered in onCreate and unregistered in onDestroy.
        registerReceiver(settingReceiver, new IntentFilter("action.choose.setting"));
    }

    /**
     * 公告与消息
     *
     * @param view
     */
    public void showNotifications(View view) {
        startActivity(new Intent(this, NotificationActivity.class));
    }

    /**
     * 平台公告列表
     *
     * @param view
     */
    public void showMessages(View view) {
        startActivity(new Intent(this, MsgActivity.class));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(settingReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the first press the flag is set, a warning is shown, and a reset is scheduled
            // 2000 ms later. A second press inside that window calls ActivityStack.finishAll.
            if (!exitPending) {
                exitPending = true;
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
                // 2秒后 重置退出状态
                handler.postDelayed(new ResetFlagTask(this), 2000);
            } else {
                ActivityStack.finishAll();
            }
            // Back is always consumed here, so the default handling never finishes this activity
            // directly.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class ChooseSettingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Switches the visible page directly; this call does not change which radio button is
            // checked.
            selectTab(R.id.rb_tab_set);
        }
    }
}
