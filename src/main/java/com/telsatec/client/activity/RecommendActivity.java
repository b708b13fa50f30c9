/*
 * Shows the user's invite link as a QR code: the link is the base URL's register page with the
 * referral code as rel, drawn into the image view.
 */
package com.telsatec.client.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.utils.QrCodeGenerator;

/**
 * 我的推荐
 */
public class RecommendActivity extends BaseActivity {

    private TextView titleView;
    private ImageView qrCodeView;

    /**
     * This field is set during construction, before onCreate, so getUserStore() must already
     * work when the activity is created.
     */
    private String inviteUrl = BASE_URL + "h5/register?rel=" + getUserStore().getReferralCode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommnd);

        qrCodeView = (ImageView) findViewById(R.id.iv_qor_code);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("我的推荐");

        try {
            // The QR side is 40% of the screen width, e.g. 432 pixels on a 1080-pixel screen; any
            // failure only leaves the image empty.
            qrCodeView.setImageBitmap(QrCodeGenerator.encodeQrBitmap(inviteUrl, (int) (getScreenWidth() * 0.4)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
