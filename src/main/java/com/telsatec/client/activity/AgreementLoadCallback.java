/*
 * Parses the agreement request's JSON text into a list of CMS entries and loads the first entry's
 * HTML content into the web view page, showing a retry toast when the text is empty, unparsable or
 * holds no entries.
 */
package com.telsatec.client.activity;

import android.content.Context;
import android.text.TextUtils;

import com.android.core.util.check.CollectionHelper;
import com.velrolin.event.response.CMSResponse;
import com.google.gson.Gson;
import com.telsatec.client.utils.ProgressListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class AgreementLoadCallback extends ProgressListener<String> {
    final WebViewActivity activity;

    AgreementLoadCallback(WebViewActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // The loading indicator is dismissed before parsing, so it goes away on every path,
        // including each failure toast.
        activity.dismissLoading();
        if (!TextUtils.isEmpty(result)) {
            List<CMSResponse> lists = new ArrayList<>();

            try {
                Type type = new AgreementListTypeToken(this).getType();
                Gson gson = new Gson();
                // Malformed JSON makes Gson throw, and the catch below turns that into the same
                // retry toast.
                lists = gson.fromJson(result, type);
                if (!CollectionHelper.isEmpty(lists)) {
                    // Only the first entry is used; any further entries are ignored.
                    CMSResponse response = lists.get(0);
                    String content = response.getContent();
                    activity.loadHtml(content);
                } else {
                    // 协议数据为空
                    activity.showToast("获取协议失败，请重试");
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.showToast("获取协议失败，请重试");
            }
        } else {
            activity.showToast("获取协议失败，请重试");
        }
    }
}
