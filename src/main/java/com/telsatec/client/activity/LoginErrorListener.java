/*
 * Handles a failed login request: it hides the loading indicator, clears the password field and
 * picks a message. A 400 response is parsed into an error, and its description result selects the
 * wrong-phone-or-password toast for "FAILED" or the disabled-account dialog for "USER_DISABLED".
 * Any other 400 gets the same wrong-credentials toast, and a non-400 or missing response gets the
 * network-error string.
 */
package com.telsatec.client.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.model.ApiHttp400Error;
import com.telsatec.client.R;

  class LoginErrorListener implements Response.ErrorListener
  {
    LoginErrorListener(LoginActivity activity)
    {
      this.activity = activity;
    }

    final LoginActivity activity;

    @Override
    public void onErrorResponse(VolleyError volleyError)
    {
      this.activity.dismissLoading();
      this.activity.passwordEdit.setText("");
      volleyError.printStackTrace();
      if ((volleyError.networkResponse != null) && (volleyError.networkResponse.statusCode == 400))
      {
        ApiHttp400Error error = this.activity.parseError(volleyError.networkResponse);
        if ((error != null) && (!TextUtils.isEmpty(error.getError())) && (error.getError_description().getResult().equals("FAILED")))
        {
          this.activity.showToast("手机号或密码错误");
        }
        else if ((error != null) && (!TextUtils.isEmpty(error.getError())) && (error.getError_description().getResult().equals("USER_DISABLED")))
        {
          this.activity.showDisabledDialog(this.activity);
        }
        else
        {
          this.activity.showToast("手机号或密码错误");
        }
      } else
      {
          this.activity.showToast(this.activity.getString(R.string.net_error));
      }
    }
  }
