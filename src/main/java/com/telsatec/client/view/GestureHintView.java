/*
 * Draws a 3×3 grid of dots in square cells anchored at the top left. A dot takes the app's base
 * colour when its digit '1'..'9' appears anywhere in the code string and is light grey otherwise.
 * Order is ignored and no lines are drawn.
 */
package com.telsatec.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.telsatec.client.R;

/**
 * 手势提示：以小图显示第一次绘制的手势（GestureView 的点 '1'..'9'）
 */
public class GestureHintView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String code = "";

    public GestureHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCode(String code) {
        this.code = code;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        for (int i = 0; i < 9; i++) {
            // '1' + i is an int, so indexOf looks for that character; i = 4 looks for '5'.
            paint.setColor(code.indexOf('1' + i) >= 0
                    ? ContextCompat.getColor(getContext(), R.color.basecolor) : Color.LTGRAY);
            canvas.drawCircle(cell * (i % 3 + 0.5f), cell * (i / 3 + 0.5f), cell / 4, paint);
        }
    }
}
