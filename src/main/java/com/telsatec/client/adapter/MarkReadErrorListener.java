/*
 * Handles a failed mark-as-read request from MessageToggleListener by printing the stack trace.
 * The stored parent listener is not used.
 */
package com.telsatec.client.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MarkReadErrorListener implements Response.ErrorListener {
    final MessageToggleListener parent;

    MarkReadErrorListener(MessageToggleListener parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
