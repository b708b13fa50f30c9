/*
 * Renders each coupon as a row with its type label, expiry, description, value and a status
 * button. Binding maps the coupon's status and type to the button's text, enabled state and click
 * handler. Only a placed CASH coupon gets a RedeemClickListener; its request, on success, removes
 * the coupon and calls onCouponRedeemed. The row background is the interest drawable for INTEREST
 * and the cash drawable for every other type.
 */
package com.telsatec.client.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.core.utils.date.DateUtils;
import com.velrolin.entity.Coupon;
import com.telsatec.client.R;
import com.telsatec.client.activity.CouponActivity;
import com.telsatec.client.utils.LabelUtils;
import com.telsatec.client.utils.SpannableTextBuilder;

import java.util.Date;
import java.util.List;

/**
 * Shows the user's coupons. Coupons must be set through setCoupons before any item is bound; the
 * activity is the listener told of each redeem.
 */
public class CouponAdapter extends RecyclerView.Adapter {

    /**
     * Called after a successful redeem; it is the same object as activity.
     */
    OnCouponRedeemedListener listener;
    /**
     * Shared with RedeemSuccessListener, which removes redeemed coupons from this very list.
     */
    List<Coupon> coupons;
    /**
     * Supplies the layout inflater, strings, the user id and the request manager used by
     * RedeemClickListener.
     */
    CouponActivity activity;

    public interface OnCouponRedeemedListener {
        public void onCouponRedeemed();
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        private TextView typeView;
        private TextView timeView;
        private TextView infoView;
        private TextView numberView;
        private Button redeemButton;
        private RelativeLayout layout;

        public CouponViewHolder(View itemView) {
            super(itemView);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            infoView = (TextView) itemView.findViewById(R.id.tv_info);
            numberView = (TextView) itemView.findViewById(R.id.tv_number);
            redeemButton = (Button) itemView.findViewById(R.id.btn_redeem);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout_coupon);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCouponViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCouponViewHolder((CouponViewHolder) holder, position);
    }

    /**
     * Coupons start as null; until setCoupons is called the list reports zero items.
     */
    public CouponAdapter(CouponActivity activity) {
        this.activity = activity;
        // This assignment compiles only because CouponActivity implements
        // OnCouponRedeemedListener.
        this.listener = activity;
    }

    public CouponViewHolder createCouponViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.listview_coupon, parent, false);
        return new CouponViewHolder(view);
    }

    public void bindCouponViewHolder(CouponViewHolder holder, int position) {
        // Requires setCoupons to have run; getItemCount returns 0 until then, so a bind never sees
        // a null list.
        final Coupon coupon = coupons.get(position);
        String type = coupon.getCouponPackage().getType();
        holder.typeView.setText(LabelUtils.couponTypeLabel(type));

        // An expire time of 0 is shown as a permanent label. Any other value is read as
        // milliseconds by Date and formatted as yyyy-MM-dd.
        if (coupon.getCouponPackage().getTimeExpire() == 0) {
            holder.timeView.setText(activity.getString(R.string.font_coupon_limit, "永久有效"));
        } else {
            holder.timeView.setText(activity.getString(R.string.font_coupon_limit, DateUtils.format(new Date(coupon.getCouponPackage().getTimeExpire()), "yyyy-MM-dd")));
        }

        String description = coupon.getCouponPackage().getDescription();
        // An empty description clears infoView, so a recycled row does not keep the previous
        // coupon's text.
        if (!TextUtils.isEmpty(description)) {
            holder.infoView.setText("说明:" + description);
        } else {
            holder.infoView.setText("");
        }

        // Must be non-null, since its length sets the span range below.
        String value = coupon.getCouponPackage().getFriendlyParValue();

        // Only the last character is resized, e.g. for a value of length 4 the span runs from
        // index 3 to 4.
        SpannableTextBuilder.applyAbsoluteSize(activity, holder.numberView, value, value.length() - 1, value.length(), R.dimen.text_size_17);
        String status = coupon.getStatus();
        // Statuses are compared as exact strings; status must be non-null, and any value not
        // listed falls to the last branch.
        if (status.equals("PLACED")) {
            if (type.equals("CASH")) {
                holder.redeemButton.setText("兑换奖券");
                holder.redeemButton.setEnabled(true);
                // The listener holds the coupon itself rather than the position, so the success
                // handler can still remove the right entry after the list changes.
                holder.redeemButton.setOnClickListener(new RedeemClickListener(this, coupon));
            } else {
                holder.redeemButton.setEnabled(true);
                holder.redeemButton.setText("未使用");
                // Clearing the handler stops a recycled row from keeping a redeem listener left
                // from a CASH coupon.
                holder.redeemButton.setOnClickListener(null);
            }
        } else if (status.equals("REDEEMED")) {
            // A disabled button takes no clicks, so any listener left on a recycled row is never
            // reached.
            holder.redeemButton.setEnabled(false);
            if (type.equals("CASH")) {
                holder.redeemButton.setText("已兑换");
            } else {
                holder.redeemButton.setText("已使用");
            }
        } else if (status.equals("USED")) {
            holder.redeemButton.setEnabled(true);
            holder.redeemButton.setOnClickListener(null);
            holder.redeemButton.setText("待处理");
        } else if (status.equals("EXPIRED")) {
            holder.redeemButton.setEnabled(false);
            holder.redeemButton.setText("已过期");
        } else {
            holder.redeemButton.setEnabled(false);
            holder.redeemButton.setText("已失效");
        }
        if (type.equals("INTEREST")) {
                holder.layout.setBackgroundResource(R.drawable.coupon_interest);
            } else {
                holder.layout.setBackgroundResource(R.drawable.coupon_cash);
            }
    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    /**
     * Replaces the list reference without notifying, so the caller must refresh the adapter. The
     * list must allow remove, because the success handler removes redeemed coupons from it.
     */
    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }
}
