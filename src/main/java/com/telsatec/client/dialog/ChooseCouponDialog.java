/*
 * Shows a list of coupons in a vertical RecyclerView and hands the chosen one back to the
 * investing screen when the user confirms. The adapter gets this dialog and works on the dialog's
 * own coupon list, so setCoupons refills that same list in place instead of replacing it. The
 * coupon passed back is whatever setSelectedCoupon last stored. The dialog must be built with a
 * ProductInvestActivity as its context, because the confirm click casts to that type.
 */
package com.telsatec.client.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrolin.event.response.ChooseCouponListResponse;
import com.telsatec.client.R;
import com.telsatec.client.adapter.ChooseCouponAdapter;
import com.telsatec.client.activity.ProductInvestActivity;

import java.util.ArrayList;
import java.util.List;

public class ChooseCouponDialog extends BaseDialog implements View.OnClickListener {

    private List<ChooseCouponListResponse.DataBean> coupons = new ArrayList<>();
    private RecyclerView recyclerView;
    private ChooseCouponAdapter adapter;
    private ChooseCouponListResponse.DataBean selectedCoupon;
    private boolean confirmed;

    public ChooseCouponDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_coupon);
        initViews();
    }

    private void initViews(){
        findViewById(R.id.btn_commit).setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps a reference to the coupons list. setCoupons therefore clears and
        // refills this same instance, so the adapter sees the new items without being rebuilt.
        adapter = new ChooseCouponAdapter(context, coupons, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * This can run before onCreate. The adapter is still null then, so only the list is filled,
     * and initViews later builds the adapter on that already filled list.
     */
    public void setCoupons(List<ChooseCouponListResponse.DataBean> coupons) {
        this.coupons.clear();
        this.coupons.addAll(coupons);
        if (adapter != null){
            // A position of -1 clears the adapter's highlighted row, so a row from the old list
            // does not stay marked on the new data.
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 提交
     * 返回父页面并选择的红包信息
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                confirmed = true;
                dismiss();
                // 点击提交之后，把选择的红包数据传到 ProductInvestActivity
                ((ProductInvestActivity)context).applyCoupon(selectedCoupon);
                break;
        }
    }

    /**
     * This is the value that the confirm click passes to applyCoupon. It stays until it is set
     * again.
     */
    public void setSelectedCoupon(ChooseCouponListResponse.DataBean selectedCoupon) {
        this.selectedCoupon = selectedCoupon;
    }
}
