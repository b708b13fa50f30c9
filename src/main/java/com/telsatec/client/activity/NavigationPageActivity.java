/*
 * First-run guide. A ViewPager shows three GuideFragment pages built by the inner adapter, and
 * NavPageChangeListener is given this activity to react as the user swipes.
 */
package com.telsatec.client.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.fragment.GuideFragment;

/**
 * 新用户引导页
 */
public class NavigationPageActivity extends BaseActivity {
    // 引导页指示点，每页一个
    LinearLayout dotsLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_page);
        initViews();
    }

    private void initViews() {
        dotsLayout = (LinearLayout) findViewById(R.id.layout_dots);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The support fragment manager owns the pages, so they are kept with the activity's
        // fragment state.
        viewPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new NavPageChangeListener(this));
    }

    /**
     * Three guide pages; each GuideFragment reads its index from the "param" argument.
     */
    private class GuidePagerAdapter extends FragmentPagerAdapter {
        GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
            // Passing the position through arguments lets it survive recreation.
            GuideFragment fragment = new GuideFragment();
            Bundle args = new Bundle();
            args.putInt("param", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at three, so positions run from 0 to 2.
            return 3;
        }
    }
}
