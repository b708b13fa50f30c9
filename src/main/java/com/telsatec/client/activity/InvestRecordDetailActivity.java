/*
 * Shows the details of one investment, which start() passes as the Serializable extra "invest".
 * onCreate reads the extra, finds the views and then calls bindData in that order. bindData picks
 * the labels by status. It takes the interest and dates from the repayment list, or computes them
 * from amount, rate and duration when the list is empty. Credit-assignment investments also show
 * their actual rate and amount. When the extra is missing, only the title and the contract label
 * are set and no click listeners are attached.
 */
package com.telsatec.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.core.utils.date.DateUtils;
import com.velrolin.entity.ProductDetail;
import com.velrolin.entity.Repayment;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.utils.LabelUtils;
import com.telsatec.client.utils.MoneyFormat;

import java.util.Date;

public class InvestRecordDetailActivity extends BaseActivity {
	private TextView titleView, cancelView;
	private TextView productNameView, rateView, repayMethodView;
	private TextView investTimeView, investMoneyView, valueDateLabelView,
			valueDateView, dueDateLabelView, dueDateView, interestLabelView, interestView;
	private TextView actualRateView, actualAmountView;
	private View creditAssignLayout;
	private Button detailButton;

	/**
	 * Null when the screen starts without the "invest" extra.
	 */
	ProductDetail productDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_record_detail);
		readIntent();
		initViews();
		bindData();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		productNameView = (TextView) findViewById(R.id.tv_product_name);
		rateView = (TextView) findViewById(R.id.tv_rate);
		repayMethodView = (TextView) findViewById(R.id.tv_repayment_method);
		investTimeView = (TextView) findViewById(R.id.tv_invest_time);
		investMoneyView = (TextView) findViewById(R.id.tv_invest_money);
		valueDateLabelView = (TextView) findViewById(R.id.text_value_date);
		valueDateView = (TextView) findViewById(R.id.tv_value_date);
		dueDateLabelView = (TextView) findViewById(R.id.text_due_date);
		dueDateView = (TextView) findViewById(R.id.tv_due_date);
		interestLabelView = (TextView) findViewById(R.id.tv_interest_label);
		interestView = (TextView) findViewById(R.id.tv_interest);
		actualRateView = (TextView) findViewById(R.id.tv_actual_rate);
		actualAmountView = (TextView) findViewById(R.id.tv_actual_amount);
		creditAssignLayout = findViewById(R.id.rl_credit_assign);
		detailButton = (Button)findViewById(R.id.btn_detail);
	}

	private void bindData() {
		titleView.setText("投资详情");
		cancelView.setText("查看合同");
		// Everything below, including the click listeners, depends on the extra being present.
		if (productDetail != null) {
			productNameView.setText(productDetail.getLoanTitle());
			rateView.setText(MoneyFormat.formatPrice(productDetail.getRate()) + "%");
			repayMethodView.setText(LabelUtils.repayModeLabel(productDetail.getRepayMethod()));
			investTimeView.setText(MoneyFormat.formatDateTime(productDetail.getSubmitTime()));
			investMoneyView.setText(getString(R.string.font_float_yuan, productDetail.getInvestAmount()));
			String status = productDetail.getStatus();

			// FROZEN and FINISHED keep the layout's labels. CLEARED and ASSIGNED set the same
			// three labels. Any other status only sets the value-date label.
			if("FROZEN".equals(status) || "FINISHED".equals(status)){
			}else if("CLEARED".equals(status)){
				interestLabelView.setText("到期收益");
				valueDateLabelView.setText("起息日");
				dueDateLabelView.setText("到期日");
			}else if("ASSIGNED".equals(status)){
				interestLabelView.setText("到期收益");
				valueDateLabelView.setText("起息日");
				dueDateLabelView.setText("到期日");
			}else{
				valueDateLabelView.setText("起息日");
			}

			if (productDetail.getRepayments().size() > 0) {
				double interest = 0;
				String date = "";
				String transferDate = "";
				// Interest is summed over every repayment, while date and transferDate are
				// overwritten each time and end as the last entry's values. For example, interest
				// of 10.5 and 12.0 gives 22.5.
				for (Repayment repayment : productDetail.getRepayments()) {
					interest = interest + repayment.getRepayment().getAmountInterest();
					date = repayment.getRepayment().getDueDate();
					transferDate = repayment.getRepayDate();
				}
				// For a credit-assignment investment the value date comes from its submit time.
				// Otherwise it comes from the loan's settled time. Both are millisecond timestamps
				// wrapped in Date.
				if(productDetail.isAssignInvest()){
					valueDateView.setText(DateUtils.format(new Date(productDetail.getSubmitTime()), "yyyy-MM-dd"));
				}else{
					valueDateView.setText(DateUtils.format(new Date(productDetail.getLoan().getTimeSettled()), "yyyy-MM-dd"));
				}
				// ASSIGNED shows the investment's own interest figure instead of the summed
				// amount. Its due date comes from the last repayDate when that is present.
				if("ASSIGNED".equals(status)){
					interestView.setText(getString(R.string.font_float_yuan, productDetail.getInInterest()));
					if(transferDate != null){
						// transferDate has to be a decimal millisecond string here, because
						// Long.valueOf throws NumberFormatException on any other text.
						String transferDueDate = DateUtils.format(new Date(Long.valueOf(transferDate)), "yyyy-MM-dd");
						dueDateView.setText(transferDueDate);
					}else{
						dueDateView.setText(date);
					}
				}else{
					interestView.setText(getString(R.string.font_float_yuan, interest));
					dueDateView.setText(date);
				}
			} else {
				/*If the amountInterest is returned without information, 
				 * we can calculate the InvestDay,depositDay and dueDate.*/
				double interest = productDetail.getAmount() * productDetail.getRate() * productDetail.getDuration().getTotalDays() / 36000;
				// The timeout is divided by 24, truncated and increased by 1. A timeout of 72
				// gives 4, and 30 gives 2.
				int days = (int) (productDetail.getLoan().getTimeout() / 24) + 1; 
				interestView.setText(getString(R.string.font_float_yuan, interest));
				valueDateView.setText("结标后第二天");
				// The due date is timeOpen plus the duration's days plus that offset. A 30-day
				// duration with a timeout of 72 falls 34 days after timeOpen.
				String dueDate = DateUtils.formatAfterDays(productDetail.getLoan().getTimeOpen(), productDetail.getDuration().getTotalDays()+days, "yyyy-MM-dd"); 
				dueDateView.setText(dueDate);
			}
			// Only credit-assignment investments fill in and show the credit-assignment block.
			if (productDetail.isAssignInvest()) {
				actualRateView
						.setText(MoneyFormat.formatPrice(productDetail.getActualRate()) + "%");
				actualAmountView.setText(getString(R.string.font_float_yuan,
						productDetail.getActualAmount()));
				creditAssignLayout.setVisibility(View.VISIBLE);
			}
			//标的合同查看事件
			cancelView.setOnClickListener(new ContractClickListener(this));
			detailButton.setOnClickListener(new ProductDetailClickListener(this));
		}
	}

	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			productDetail = (ProductDetail) intent.getSerializableExtra("invest");
		}
	}

	/**
	 * Uses the same "invest" key that readIntent reads. The ProductDetail goes through the
	 * Serializable extra overload.
	 */
	public static void start(Context c, ProductDetail productDetail) {
		Intent intent = new Intent(c, InvestRecordDetailActivity.class);
		intent.putExtra("invest", productDetail);
		c.startActivity(intent);
	}

}
