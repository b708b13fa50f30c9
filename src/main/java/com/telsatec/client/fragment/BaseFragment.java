/*
 * Base for the app's fragments that logs every lifecycle callback under a per-class tag and
 * reports page visibility to the analytics agent. onResume and onPause bracket each page view with
 * onPageStart and onPageEnd, both keyed by the fully qualified class name so the two calls match.
 * onUpdate is a hook that subclasses override to reload their data; here it only logs.
 */
package com.telsatec.client.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsatec.client.utils.AppLog;
import com.umeng.analytics.MobclickAgent;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BaseFragment extends Fragment
{
    /**
     * Because the tag is built from getClass, each subclass logs under its own simple name with
     * "My" appended, for example "AccountFragmentMy".
     */
    public final String tag = this.getClass().getSimpleName() + "My";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        AppLog.debug(tag, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppLog.debug(tag, "onCreate");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        AppLog.debug(tag, "onActivityCreated");
    }

    @Override
    public void onStart()
    {
        super.onStart();
        AppLog.debug(tag, "onStart");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AppLog.debug(tag, "onResume");
        // This call and the onPageEnd call in onPause must use the same name so the analytics
        // agent can pair the start and end of one page view.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        AppLog.debug(tag, "onPause");
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onStop()
    {
        super.onStop();
        AppLog.debug(tag, "onStop");
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        AppLog.debug(tag, "onDestroyView");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        AppLog.debug(tag, "onDestroy");
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        AppLog.debug(tag, "onDetach");
    }

    /**
     * The default does nothing but log. AccountFragment overrides it to check login and account
     * status and reload its figures.
     */
    public void onUpdate()
    {
        AppLog.debug(tag, "update");
    }
}
