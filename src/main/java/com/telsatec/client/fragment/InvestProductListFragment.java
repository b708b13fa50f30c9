/*
 * Shows a tabbed product overview: the status, cycle (duration) and rate tabs each show their own
 * ProductListFragment in one shared container, and a separate tab opens the debt list screen. A
 * tab click goes through onClick. It calls switchFragment to pick or lazily create the matching
 * list via getSortFragment, then updateTabStyle to recolor the tabs, move the underline and set
 * the sort icon. Both methods share selectedId and sortDirection, and switchFragment must read
 * them before updateTabStyle overwrites them. Clicking the selected cycle tab again flips between
 * separate ascending and descending duration lists, which are hidden rather than recreated when
 * not in view.
 */
package com.telsatec.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsatec.client.R;
import com.telsatec.client.activity.DebtListActivity;
import com.telsatec.client.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品概览界面
 */
public class InvestProductListFragment extends BaseFragment implements View.OnClickListener{
    private TextView cycleTv;
    private TextView rateTv;
    private TextView stateTv;
    private View sortIndicatorView;
    /**
     * Each list is created on first use and then reused; null means that list has not yet been
     * added to the fragment manager.
     */
    private ProductListFragment statusFragment;
    private ProductListFragment upDurationFragment;
    private ProductListFragment downDurationFragment;
    private ProductListFragment rateFragment;

    /**
     * View id of the highlighted tab. It is -1 before the first tab is chosen, which also tells
     * updateTabStyle there is no previous underline to clear.
     */
    private int selectedId = -1;
    /**
     * Drawable id of the ascending icon, also used as the ascending value of sortDirection.
     */
    private static final int sortUpIcon = SortIcon.SORT_UP.getIconRes();

    /**
     * Holds a drawable id, SORT_UP or SORT_DOWN, that doubles as the current duration sort
     * direction; only cycle tab clicks change it.
     */
    private int sortDirection = sortUpIcon;

    /**
     * Every list added so far, in creation order; switchFragment hides each visible one before
     * showing the chosen list.
     */
    private List<ProductListFragment> fragmentList = new ArrayList<ProductListFragment>();
    /**
     * The activity's manager rather than a child manager, so the lists are owned by the activity
     * itself.
     */
    private FragmentManager fragmentManager;

    public InvestProductListFragment() {

    }

    int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // Views are inflated and wired on every creation. On restore the lists the fragment
        // manager brought back are unknown to this instance, so they are removed and initViews
        // adds them again.
        if (savedInstanceState != null) {
            // This removal is committed before initViews runs, so it is queued ahead of the
            // transaction that the simulated status click starts.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ProductListFragment) transaction.remove(fragment);
            }
            transaction.commit();
        }
        rootView = inflater.inflate(R.layout.fragment_productlist_invest, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 控件的点击效果
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The debt tab is not a sort tab: it opens a new screen and leaves selectedId and the
        // current list untouched.
        int viewId = view.getId();
        if (viewId == R.id.product_debt_tv) {
            startActivity(new Intent(getActivity(), DebtListActivity.class));
            return;
        }
        // Re-clicking the current tab does nothing, except on the cycle tab, where a repeat click
        // toggles the sort. switchFragment runs first because it picks the direction from the old
        // state. For example, with cycle selected and SORT_UP, a click shows DURATION_DOWN, then
        // updateTabStyle sets SORT_DOWN. Swapping the two calls would invert the choice.
        if(viewId != selectedId || viewId == R.id.product_cycle_tv){
            switchFragment(viewId);
            updateTabStyle(view);
        }
    }

    /**
     * only init common views
     */
    private void initViews(View view) {
        stateTv = (TextView) view.findViewById(R.id.product_state_tv);
        cycleTv = (TextView) view.findViewById(R.id.product_cycle_tv);
        rateTv = (TextView) view.findViewById(R.id.product_rate_tv);

        stateTv.setOnClickListener(this);
        cycleTv.setOnClickListener(this);
        rateTv.setOnClickListener(this);
        view.findViewById(R.id.product_debt_tv).setOnClickListener(this);

        sortIndicatorView = view.findViewById(R.id.product_sort_cycle_view);
        // Must be assigned before performClick below, because that click reaches switchFragment,
        // which uses it.
        fragmentManager = getActivity().getSupportFragmentManager();

        // Taps the status tab in code, so the first list is created and styled through the normal
        // onClick path; with selectedId still -1 the click always passes the check there.
        stateTv.performClick();
    }

    /**
     * Applies the look of the clicked tab and records it as selected; an unknown id returns early
     * and keeps the previous selection and styling.
     */
    private void updateTabStyle(View view){
        int viewId = view.getId();
        int indicatorRes;
        switch (viewId) {
            case R.id.product_state_tv:
                indicatorRes = SortIcon.DEFAULT.getIconRes();
                sortIndicatorView.setBackgroundResource(indicatorRes);
                stateTv.setTextColor(ContextCompat.getColor(getContext(), R.color.basecolor));
                cycleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
                rateTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
                break;
            case R.id.product_cycle_tv:
                // A first click on the cycle tab always shows the ascending icon and list, and
                // sortDirection starts from it.
                indicatorRes = sortUpIcon;
                // On a repeat click SORT_DOWN becomes SORT_UP and anything else becomes SORT_DOWN,
                // and the icon follows the new direction.
                if(viewId == selectedId){
                    if(sortDirection == SortIcon.SORT_DOWN.getIconRes()){
                        sortDirection = SortIcon.SORT_UP.getIconRes();
                        indicatorRes = sortDirection;
                    }else{
                        sortDirection = SortIcon.SORT_DOWN.getIconRes();
                        indicatorRes = sortDirection;
                    }
                }else{
                    sortDirection = sortUpIcon;
                }
                sortIndicatorView.setBackgroundResource(indicatorRes);
                cycleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.basecolor));
                stateTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
                rateTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
                break;
            case R.id.product_rate_tv:
                indicatorRes = SortIcon.DEFAULT.getIconRes();
                sortIndicatorView.setBackgroundResource(indicatorRes);
                rateTv.setTextColor(ContextCompat.getColor(getContext(), R.color.basecolor));
                cycleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
                stateTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
                break;
            default:
                return;
        }
        // The previous tab is looked up among the activity's views to clear its underline; this is
        // skipped on the first selection.
        if(selectedId != -1)
            getActivity().findViewById(selectedId).setBackgroundResource(R.color.transparent);
        selectedId = viewId;
        view.setBackgroundResource(R.drawable.bottom_line);
    }

    /**
     * Builds one transaction that may add a new list, hides the others and shows the chosen one.
     */
    private void switchFragment(int viewId) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment;
        switch (viewId) {
            case R.id.product_state_tv:
                fragment = getSortFragment(ProductSort.STATUS, fragmentTransaction);
                break;
            case R.id.product_cycle_tv:
                // Mirrors the toggle in updateTabStyle but reads the old state: a current
                // SORT_DOWN means the ascending list comes next, and anything else means the
                // descending list.
                if(viewId == selectedId){
                    if(sortDirection == SortIcon.SORT_DOWN.getIconRes()){
                        fragment = getSortFragment(ProductSort.DURATION_UP, fragmentTransaction);
                    }else{
                        fragment = getSortFragment(ProductSort.DURATION_DOWN, fragmentTransaction);
                    }
                }else{
                    fragment = getSortFragment(ProductSort.DURATION_UP, fragmentTransaction);
                }
                break;
            case R.id.product_rate_tv:
                fragment = getSortFragment(ProductSort.RATE, fragmentTransaction);
                break;
            // An unknown id returns before commit, so the started transaction is never committed
            // and nothing changes.
            default:
                return;
        }

        // A list created just now is already in fragmentList and not hidden, so it is hidden here
        // too; show is queued after the hides, so the chosen list ends up visible.
        for (ProductListFragment tempFragment : fragmentList) {
            if(tempFragment != null && !tempFragment.isHidden())
                fragmentTransaction.hide(tempFragment);
        }
        fragmentTransaction.show(fragment)
                .commit();
    }

    /**
     * Returns the cached list for a sort. On first use it creates the list with its sort
     * arguments, adds it to the shared container in the caller's transaction and records it in
     * fragmentList. A reused duration list is scrolled to the top, while status and rate lists
     * keep their position.
     */
    private Fragment getSortFragment(ProductSort sort, FragmentTransaction ft) {
        Fragment fragment = null;
        switch (sort) {
            case STATUS:
                if (statusFragment == null) {
                    AppLog.debug(tag, "-------new  statusFragment----------------");
                    statusFragment = new ProductListFragment();
                    Bundle bundle = new Bundle();
                    // ProductListFragment.loadArguments reads sortName and sortDir back; the
                    // status and rate lists carry no sortDir.
                    bundle.putString("sortName", "status");
                    statusFragment.setArguments(bundle);

                    ft.add(R.id.container_frame_layout, statusFragment);
                    fragmentList.add(statusFragment);
                }
                fragment = statusFragment;
                break;
            case DURATION_UP:
                if (upDurationFragment == null) {
                    AppLog.debug(tag, "-------new  upDurationFragment----------------");
                    upDurationFragment = new ProductListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("sortName", "duration");
                    bundle.putString("sortDir", "asc");
                    upDurationFragment.setArguments(bundle);

                    ft.add(R.id.container_frame_layout, upDurationFragment);
                    fragmentList.add(upDurationFragment);
                }else{
                    upDurationFragment.scrollToTop();
                }
                fragment = upDurationFragment;
                break;
            case DURATION_DOWN:
                if (downDurationFragment == null) {
                    AppLog.debug(tag, "-------new  downDurationFragment----------------");
                    downDurationFragment = new ProductListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("sortName", "duration");
                    bundle.putString("sortDir", "des");
                    downDurationFragment.setArguments(bundle);

                    ft.add(R.id.container_frame_layout, downDurationFragment);
                    fragmentList.add(downDurationFragment);
                }else{
                    downDurationFragment.scrollToTop();
                }
                fragment = downDurationFragment;
                break;
            case RATE:
                if (rateFragment == null) {
                    AppLog.debug(tag, "-------new  rateFragment----------------");
                    rateFragment = new ProductListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("sortName", "rate");
                    rateFragment.setArguments(bundle);

                    ft.add(R.id.container_frame_layout, rateFragment);
                    fragmentList.add(rateFragment);
                }
                fragment = rateFragment;
                break;
        }
        return fragment;
    }

    /**
     * One value per cached list; the two duration directions are separate lists, not one list that
     * is sorted again.
     */
    enum ProductSort {
        STATUS, DURATION_UP, DURATION_DOWN, RATE;
    }

    /**
     * Maps each indicator state to its drawable; the same ids are compared as sort direction
     * values.
     */
    private enum SortIcon{
        DEFAULT(R.drawable.product_list_cycle_sort_default),
        SORT_UP(R.drawable.product_list_cycle_sort_up),
        SORT_DOWN(R.drawable.product_list_cycle_sort_down);

        private int iconRes;
        SortIcon(int iconRes){
            this.iconRes = iconRes;
        }

        public int getIconRes() {
            return iconRes;
        }
    }

}
