/*
 * One page of the guide ViewPager. The page index from the arguments picks the background image,
 * and page 2 also makes the start button visible. A click on that button opens MainActivity,
 * finishes the guide activity and records that the guide was shown.
 */
package com.telsatec.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.activity.MainActivity;

public class GuideFragment extends BaseFragment implements View.OnClickListener {
	private View rootView;// Fragment 根视图

	private Button btn_start;
	private ImageView iv_img;

	private int pageIndex;//当前Fragment处于ViewPager中的哪一页

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_navigation, container, false);
		// getArguments must not be null here; a missing "param" key reads as 0, the first page,
		// and any value other than 0, 1 or 2 leaves the image without a background.
		pageIndex = getArguments().getInt("param");
		initViews();
		bindListeners();
		return rootView;
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		   iv_img = (ImageView) rootView.findViewById(R.id.iv_img);
		   btn_start = (Button) rootView.findViewById(R.id.btn_start);
		   //判断当前页是哪一页
				switch (pageIndex) {
					case 0:
						 iv_img.setBackgroundResource(R.drawable.guidepage_first);
						break;
					case 1:
						 iv_img.setBackgroundResource(R.drawable.guidepage_second);
						break;
					case 2:
						 iv_img.setBackgroundResource(R.drawable.guidepage_third);
						 btn_start.setVisibility(View.VISIBLE);
						break;
				}
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		btn_start.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		//进入主页并结束引导
		startActivity(new Intent(getActivity(), MainActivity.class));
		// finish only asks the activity to close, so getActivity still returns it for the user
		// store call that follows.
		getActivity().finish();

		((BaseActivity) getActivity()).getUserStore().markGuideShown();
	}
}
