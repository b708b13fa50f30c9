/*
 * Shows a title, a message and OK and cancel buttons from the dialog_prompf layout, using texts
 * passed to the constructor and applied when the dialog is created. Clicks go through
 * CancelClickListener and ConfirmClickListener to the listener field, and dismiss informs the same
 * listener after the dialog closes. A null cancel text gives a single-button dialog, and the style
 * value picks the button text colors.
 */
package com.telsatec.client.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsatec.client.R;

/**
 * 提示对话框
 * 
 */
public class PromptDialog extends Dialog {
	Context context;
	private Button okButton;
	private Button cancelButton;
	private TextView contentView;
	private TextView titleView;
	private String okText;
	private String cancelText;
	private View divider;
	private String contentText;
	private String titleText;
	/**
	 * 0 keeps the layout colors, 1 makes OK gray and cancel blue, 2 makes both blue; any other
	 * value acts like 0.
	 */
	private short style;// 按钮文字颜色样式

	public PromptDialog(Context context, int themeResId, String okText,
			String cancelText, String contentText, String titleText) {
		// Delegates with style 0, so the button colors stay as the layout defines them.
		this(context, themeResId, okText, cancelText, contentText, titleText,
				(short) 0);
	}

	public PromptDialog(Context context, int themeResId, String okText,
			String cancelText, String contentText, String titleText, short style) {
		super(context, themeResId);
		this.context = context;
		this.okText = okText;
		this.cancelText = cancelText;
		this.contentText = contentText;
		this.titleText = titleText;
		this.style = style;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.dialog_prompf);
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setText(okText);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		divider = findViewById(R.id.view_v);
		// With no cancel text, the cancel button and divider are hidden and OK takes the
		// bottom-round background.
		if (cancelText == null) {
			cancelButton.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			okButton.setBackgroundResource(R.drawable.btn_bottom_round);
		} else {
			cancelButton.setText(cancelText);
		}
		contentView = (TextView) findViewById(R.id.dialog_content);
		contentView.setText(contentText);
		titleView = (TextView) findViewById(R.id.dialog_title);
		titleView.setText(titleText);
		// These listeners are attached even when cancel is hidden, and they read the listener
		// field at click time.
		cancelButton.setOnClickListener(new CancelClickListener(this));
		okButton.setOnClickListener(new ConfirmClickListener(this));

		switch (style) {
		case 1:
			// 确定为灰色，取消为蓝色
			okButton.setTextColor(ContextCompat.getColor(context,
					R.color.text_gray));
			cancelButton.setTextColor(ContextCompat.getColor(context,
					R.color.btn_blue));
			break;
		case 2:// 全蓝色
			okButton.setTextColor(ContextCompat.getColor(context,
					R.color.btn_blue));
			cancelButton.setTextColor(ContextCompat.getColor(context,
					R.color.btn_blue));
			break;
		default:
			break;
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Runs on every dismiss, after the dialog has been closed.
		if (null != listener) {
			listener.onDismiss();
		}
	}

	/**
	 * Read by CancelClickListener, ConfirmClickListener and dismiss; while it is null, clicks and
	 * dismiss notify no one.
	 */
	public PromptDialogListener listener = null;

	public void setListener(PromptDialogListener listener) {
		this.listener = listener;
	}

	public interface PromptDialogListener {
		void onOkClick(View v);

		void onCancelClick(View v);

		void onDismiss();
	}

}
