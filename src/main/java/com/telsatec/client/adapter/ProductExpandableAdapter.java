/*
 * Shows product detail rows in an expandable list. Each group's getType value picks one of three
 * layouts: a key-value line, an investment record or a repayment plan row. The optional children
 * list is shared by every group except the first, so the same child rows appear under each
 * expanded group. Views are reused through holders kept in the view tag, and the last key-value
 * group becomes a link handled by GroupLinkListener.
 */
package com.telsatec.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrolin.model.ProductDetailData;
import com.telsatec.client.R;

import java.util.List;

public class ProductExpandableAdapter extends BaseExpandableListAdapter {

    private List<ProductDetailData> groups;
    /**
     * Null when the adapter is built with the single-list constructor, which leaves every group
     * without children.
     */
    private List<ProductDetailData> children;
    Context context;

    /**
     * Created once from the context so that every inflation reuses it.
     */
    private final LayoutInflater inflater;

    public ProductExpandableAdapter(Context context, List<ProductDetailData> list) {
        this(context, list, null);
    }

    public ProductExpandableAdapter(Context context, List<ProductDetailData> listGroup, List<ProductDetailData> listChild) {
        this.context = context;
        this.groups = listGroup;
        this.children = listChild;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The first group never expands. Every other group reports the whole children list, so 4
        // children appear under each group from position 1 on.
        if (children == null || groupPosition == 0) {
            return 0;
        }
        return children.size();
    }

    @Override
    public int getGroupTypeCount() {
        // Every group's getType value must be 0, 1 or 2. The list recycles views by type, and
        // getGroupView builds a holder only for these three cases.
        return 3;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return groups.get(groupPosition).getType();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // groupPosition is ignored because all groups share one children list.
        return children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which change when the lists change, so they are reported as unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        ProductDetailData product = groups.get(groupPosition);
        KeyValueHolder keyValueHolder = null;
        int type = getGroupType(groupPosition);
        // A view is inflated only when none is offered for reuse. Because recycling is keyed by
        // group type, a reused view already carries the holder built for its type.
        if (null == view) {
            switch (type) {
                case 0:
                    keyValueHolder = new KeyValueHolder();
                    view = inflater.inflate(R.layout.layout_text_key_value, viewGroup, false);
                    keyValueHolder.keyTv = (TextView) view.findViewById(R.id.key_tv);
                    keyValueHolder.valueTv = (TextView) view.findViewById(R.id.value_tv);
                    keyValueHolder.arrowView = (ImageView) view.findViewById(R.id.right_view);
                    break;
                case 1:
                    keyValueHolder = new KeyValueHolder();
                    view = inflater.inflate(R.layout.activity_detail_invest_list_child, viewGroup, false);
                    keyValueHolder.keyTv = (TextView) view.findViewById(R.id.invest_title_tv);
                    keyValueHolder.valueTv = (TextView) view.findViewById(R.id.invest_money_tv);
                    keyValueHolder.investTimeTv = (TextView) view.findViewById(R.id.invest_time);
                    break;
                case 2:
                    // RepaymentHolder extends KeyValueHolder, so the single cast used when reusing
                    // a view works for all three types.
                    keyValueHolder = new RepaymentHolder();
                    view = inflater.inflate(R.layout.layout_repayment_plan, viewGroup, false);
                    ((RepaymentHolder) keyValueHolder).periodsTv = (TextView) view.findViewById(R.id.tv_first);
                    ((RepaymentHolder) keyValueHolder).timeTv = (TextView) view.findViewById(R.id.tv_sec);
                    ((RepaymentHolder) keyValueHolder).principalTv = (TextView) view.findViewById(R.id.tv_third);
                    ((RepaymentHolder) keyValueHolder).interestTv = (TextView) view.findViewById(R.id.tv_fourth);
                    break;
            }
            view.setTag(keyValueHolder);

        } else {
            keyValueHolder = (KeyValueHolder) view.getTag();
        }

        switch (type) {
            case 0:
                keyValueHolder.keyTv.setText(product.getTitle());
                keyValueHolder.valueTv.setText(product.getContent());
                // The default colour and visibility are set on every bind, and the listener below
                // is set even when it is null. A reused view may still carry the link styling and
                // click handler of an earlier last row.
                keyValueHolder.keyTv.setTextColor(context.getResources().getColor(R.color.text_tips));
                keyValueHolder.arrowView.setVisibility(View.GONE);
                keyValueHolder.valueTv.setVisibility(View.VISIBLE);
                View.OnClickListener listener = null;
                // the last group links to a web page instead of showing a value
                if (groupPosition == groups.size() - 1) {
                    keyValueHolder.keyTv.setTextColor(context.getResources().getColor(R.color.bg_header));
                    keyValueHolder.arrowView.setVisibility(View.VISIBLE);
                    keyValueHolder.valueTv.setVisibility(View.GONE);
                    listener = new GroupLinkListener(this, product);
                }
                view.setOnClickListener(listener);
                break;
            case 1:
                keyValueHolder.keyTv.setText(product.getTitle());
                keyValueHolder.valueTv.setText(product.getContent());
                keyValueHolder.investTimeTv.setText(product.getTime());
                break;
            case 2:
                RepaymentHolder repayHolder = ((RepaymentHolder) keyValueHolder);

                // The first group gets the bg_header colour on all four columns and later groups
                // get text_tips. Both branches set every colour so that a reused row loses its
                // previous one.
                if (groupPosition == 0) {
                    int color = context.getResources().getColor(R.color.bg_header);
                    repayHolder.periodsTv.setTextColor(color);
                    repayHolder.timeTv.setTextColor(color);
                    repayHolder.principalTv.setTextColor(color);
                    repayHolder.interestTv.setTextColor(color);
                } else {
                    int color = context.getResources().getColor(R.color.text_tips);
                    repayHolder.periodsTv.setTextColor(color);
                    repayHolder.timeTv.setTextColor(color);
                    repayHolder.principalTv.setTextColor(color);
                    repayHolder.interestTv.setTextColor(color);
                }
                repayHolder.periodsTv.setText(product.getPlanPeriods());
                repayHolder.timeTv.setText(product.getPlanTime());
                repayHolder.principalTv.setText(product.getPlanPrincipal());
                repayHolder.interestTv.setText(product.getPlanInterest());

                break;
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        // Children always use the key-value layout. Only the key and value text are set, and
        // arrowView stays unset in child holders.
        ProductDetailData product = children.get(childPosition);
        KeyValueHolder keyValueHolder = null;
        if (null == view) {
            keyValueHolder = new KeyValueHolder();
            view = inflater.inflate(R.layout.layout_text_key_value, viewGroup, false);
            keyValueHolder.keyTv = (TextView) view.findViewById(R.id.key_tv);
            keyValueHolder.valueTv = (TextView) view.findViewById(R.id.value_tv);
            view.setTag(keyValueHolder);
        } else {
            keyValueHolder = (KeyValueHolder) view.getTag();
        }
        keyValueHolder.keyTv.setText(product.getTitle());
        keyValueHolder.valueTv.setText(product.getContent());

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps the list from treating child rows as selectable or clickable.
        return false;
    }

    /**
     * Holds the views of a key-value or investment row. investTimeTv is filled only for type 1 and
     * arrowView only for type 0; the others stay null.
     */
    private class KeyValueHolder {
        TextView keyTv;
        TextView valueTv;
        TextView investTimeTv;
        ImageView arrowView;
    }

    /**
     * Adds the four repayment-plan columns; the inherited fields stay null.
     */
    private class RepaymentHolder extends KeyValueHolder {
        TextView periodsTv;
        TextView timeTv;
        TextView principalTv;
        TextView interestTv;
    }

}
