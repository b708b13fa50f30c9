/*
 * Keeps the recharge/withdraw amount field a well-formed decimal while the user types, then asks
 * the activity to revalidate after each edit.
 */
package com.telsatec.client.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class AmountTextWatcher implements TextWatcher {
    final EditText editText;
    final RechargeDrawActivity activity;

    AmountTextWatcher(RechargeDrawActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //截取小数点后限定的位数
        String str = s.toString();
        // With decimalPlaces 2, "12.345" has 3 digits after the point, so it is cut to "12.34" and
        // the cursor is moved to the end.
        if (str.contains(".") && ((s.length() - 1 - s.toString().indexOf(".")) > activity.decimalPlaces)) {
            s = s.toString().subSequence(0, s.toString().indexOf(".") + activity.decimalPlaces + 1);
            editText.setText(s);
            editText.setSelection(s.length());
        }
        // A lone "." becomes "0." with the cursor placed after the point.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }
        // A leading zero may only be followed by a point, so "05" is reset to "0".
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        // Runs after every change, including the setText calls above, and passes an empty
        // argument, where the submit listener passes "all".
        activity.validateAmount("");
    }
}
