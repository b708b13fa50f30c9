/*
 * Handles a tap on one coupon row in the choose-coupon list. Tapping the current choice toggles it
 * and reports either the bean or null to the dialog. Tapping another row clears the old choice,
 * checks the tapped bean and makes it the new selectedPosition.
 */
package com.telsatec.client.adapter;

import android.view.View;

import com.velrolin.event.response.ChooseCouponListResponse;

class ChooseCouponClickListener implements View.OnClickListener {
    final ChooseCouponAdapter adapter;
    final int position;

    ChooseCouponClickListener(ChooseCouponAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ChooseCouponListResponse.DataBean bean = this.adapter.beans.get(this.position);
        // A bean the server checked counts as the choice even if its row was never bound.
        for (int j = 0; j < this.adapter.beans.size(); j++) {
            // If several beans are checked, the last one wins; if none is, selectedPosition keeps
            // its earlier value.
            if (this.adapter.beans.get(j).isCheck()) this.adapter.selectedPosition = j;
        }
        // Example: bean 2 is checked and row 4 is tapped, so the loop sets selectedPosition to 2,
        // bean 2 is cleared, bean 4 is checked and selectedPosition becomes 4.
        if(this.adapter.selectedPosition != -1) {
            boolean checked;
            if(this.position == this.adapter.selectedPosition) {
                checked = !bean.isCheck();
                bean.setCheck(checked);
                if(!checked) {
                    this.adapter.listener.setSelectedCoupon(null);
                } else {
                    this.adapter.listener.setSelectedCoupon(bean);
                }
            } else {
                this.adapter.beans.get(this.adapter.selectedPosition).setCheck(false);
                bean.setCheck(true);
                this.adapter.listener.setSelectedCoupon(bean);
                this.adapter.selectedPosition = this.position;
            }
        } else {
            bean.setCheck(true);
            this.adapter.listener.setSelectedCoupon(bean);
            this.adapter.selectedPosition = this.position;
        }

        // A full refresh, so both the old row and the new row redraw their checkboxes.
        this.adapter.notifyDataSetChanged();
    }
}
