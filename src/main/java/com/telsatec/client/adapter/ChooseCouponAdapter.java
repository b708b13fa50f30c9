/*
 * Lists coupons the user can pick from in a dialog, one row per bean, with each row's checkbox
 * showing that bean's check flag. Each bind attaches a ChooseCouponClickListener for the row's
 * position. That listener flips the flags in the shared bean list, moves selectedPosition, reports
 * the pick to the ChooseCouponDialog and redraws the whole list. Binding then reads those flags
 * back, so the flags in the beans are the real selection state.
 */
package com.telsatec.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrolin.event.response.ChooseCouponListResponse;
import com.telsatec.client.R;
import com.telsatec.client.dialog.ChooseCouponDialog;
import com.telsatec.client.utils.LabelUtils;

import java.util.List;

public class ChooseCouponAdapter extends RecyclerView.Adapter{

    private Context context;
//    获取选择类中选择的优惠券位置
    int selectedPosition = -1;

    /**
     * Beans in display order; binding reads their check flags and the click listener writes them.
     * Must be non-null, since getItemCount reads its size directly.
     */
    List<ChooseCouponListResponse.DataBean> beans;

    /**
     * Dialog told of every selection change; it receives null when the current choice is
     * unchecked.
     */
    ChooseCouponDialog listener;

    class ChooseCouponViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layout;
        private TextView nameView;
        private TextView validityView;
        private CheckBox checkBox;

        public ChooseCouponViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout_coupon_relative);
            nameView = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            validityView = (TextView) itemView.findViewById(R.id.tv_coupon_validity);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox_choose_coupon);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChooseCouponViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChooseCouponViewHolder((ChooseCouponViewHolder) holder, position);
    }

    /**
     * Sets the index the click listener treats as the current choice, with -1 meaning none; a
     * later bind of a checked bean or any click overwrites it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public ChooseCouponAdapter(Context context, List<ChooseCouponListResponse.DataBean> beans, ChooseCouponDialog listener) {
        this.context = context;
        this.beans = beans;
        this.listener = listener;
    }

    public ChooseCouponViewHolder createChooseCouponViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.recycleview_choose_coupon_child ,parent, false);
        return new ChooseCouponViewHolder(view);
    }

    public void bindChooseCouponViewHolder(ChooseCouponViewHolder holder, int position){

        final ChooseCouponListResponse.DataBean bean = beans.get(position);

        // The listener keeps the bound position, not the bean, so the list must not be reordered
        // between bind and tap.
        holder.layout.setOnClickListener(new ChooseCouponClickListener(this, position));

        // Binding is also where a pre-checked bean from the server is found; a tap looks for it
        // too, in case that row has not been bound.
        if (bean.isCheck()){
            selectedPosition = position;
        }
        // Set on every bind, so a recycled row never keeps the previous coupon's checkbox state.
        holder.checkBox.setChecked(bean.isCheck());
        // The name reads as the type label, two spaces, then the friendly par value; placement and
        // coupon package must be non-null here.
        holder.nameView.setText(LabelUtils.couponTypeLabel(bean.getPlacement().getCouponPackage().getType()) + "  " + bean.getPlacement().getCouponPackage().getFriendlyParValue());
        bean.getPlacement().getCouponPackage().getMinimumInvest();
        bean.getPlacement().getCouponPackage().getMinimumDuration();
        holder.validityView.setText(bean.getPlacement().getCouponPackage().getDescription());
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }
}
