package com.telsatec.client.adapter;

import com.android.volley.Response;

/**
 * Success callback for the mark-as-read request; the response body is ignored.
 */
class MarkReadSuccessListener implements Response.Listener<String> {
    final MessageToggleListener parent;

    MarkReadSuccessListener(MessageToggleListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(String response) {
        // nothing to do once the message is marked as read
    }
}
