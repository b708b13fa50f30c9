/*
 * Stand-in for the com.android.core library, which no registry serves: its ClearEditText view,
 * which the app's layouts declare and its screens use as a plain EditText.
 */
package com.android.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ClearEditText extends EditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
