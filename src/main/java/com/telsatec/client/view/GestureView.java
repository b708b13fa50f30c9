/*
 * Turns a drag over a 3×3 grid of dots into a code string. Touch down clears the path. Down and
 * move events add each dot whose centre lies within a third of a cell of the finger, in the order
 * reached. Touch up turns the path into digits 1..9, clears it and reports the string to the
 * listener. The grid is a square of the smaller view side, centred in the view. Every event
 * redraws the lines, the segment to the finger and the dots.
 */
package com.telsatec.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telsatec.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码面板：3×3 个点，手指依次连接的点组成手势密码（每个点一个字符 '1'..'9'），抬起手指时回调
 */
public class GestureView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 已连接的点，按连接顺序，取值 0..8
    private final List<Integer> points = new ArrayList<Integer>();
    /**
     * Last touch position; onDraw draws the trailing segment to it.
     */
    private float touchX;
    private float touchY;
    private OnCodeChangedListener listener;

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Affects the lines; circles use the paint's default fill style.
        paint.setStrokeWidth(6);
    }

    public void setOnCodeChangedListener(OnCodeChangedListener listener) {
        this.listener = listener;
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int point) {
        // Offsets centre the square grid: width 900 and height 600 give cell 200 and x offset 150,
        // so point 4 sits at (450, 300).
        return (getWidth() - cellSize() * 3) / 2 + cellSize() * (point % 3 + 0.5f);
    }

    private float centerY(int point) {
        return (getHeight() - cellSize() * 3) / 2 + cellSize() * (point / 3 + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                points.clear();
                // falls through: the touched point is checked as on a move
            case MotionEvent.ACTION_MOVE:
                // A point joins the code once the finger comes within its circle.
                for (int i = 0; i < 9; i++) {
                    // The hit radius, a third of a cell, exceeds the drawn dot, a quarter, so the
                    // finger need not land exactly. Each dot joins at most once, and dots reached
                    // in the same event join in index order.
                    if (!points.contains(i) && Math.hypot(touchX - centerX(i), touchY - centerY(i)) < cellSize() / 3) {
                        points.add(i);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                StringBuilder code = new StringBuilder();
                for (int point : points) {
                    // Appends point + 1 as a number, so indexes 0, 4, 8 give "159".
                    code.append(point + 1);
                }
                // Cleared before the callback, so the redraw below shows an empty grid.
                points.clear();
                // An up with no dots reached still reports, with an empty string.
                if (listener != null) {
                    listener.onCodeChanged(code.toString());
                }
                break;
        }
        invalidate();
        // Consuming every event keeps the moves and the final up coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = ContextCompat.getColor(getContext(), R.color.basecolor);
        paint.setColor(color);
        for (int i = 1; i < points.size(); i++) {
            canvas.drawLine(centerX(points.get(i - 1)), centerY(points.get(i - 1)),
                    centerX(points.get(i)), centerY(points.get(i)), paint);
        }
        if (!points.isEmpty()) {
            // The last connected point follows the finger.
            int last = points.get(points.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }
        for (int i = 0; i < 9; i++) {
            paint.setColor(points.contains(i) ? color : Color.LTGRAY);
            canvas.drawCircle(centerX(i), centerY(i), cellSize() / 4, paint);
        }
    }

    public interface OnCodeChangedListener {
        void onCodeChanged(String code);
    }
}
