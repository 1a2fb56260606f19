/*
 * Draws a ring-shaped progress indicator with a percentage label. It paints a grey full circle, a
 * coloured arc over it running clockwise from the top, and the value as whole-number text in the
 * centre.
 */
package com.dorririo.sport.libs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;


public class CircularProgressBar extends View {
    public final Paint progressPaint;
    public final Paint backgroundPaint;
    public final Paint textPaint;
    public final RectF bounds;
    public float progress = 0;

    public CircularProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(7);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.DKGRAY);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(7);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(20);
        textPaint.setTextAlign(Paint.Align.CENTER);

        bounds = new RectF();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        float height = getHeight();
        // Insetting by 12 px on every side keeps the 7 px strokes inside the view, so the ring is
        // not clipped at its edges.
        bounds.set(12, 12, width - 12, height - 12);

        canvas.drawArc(bounds, 0, 360, false, backgroundPaint);
        if (progress >= 70.0f) {
            progressPaint.setColor(0xFF21D07A);
        } else {
            progressPaint.setColor(0xFFF7C74A);
        }
        // The sweep starts at -90 degrees, which is the top. For progress 25 it covers 90 degrees
        // and ends at the right-hand side.
        canvas.drawArc(bounds, -90, (360 * progress) / 100, false, progressPaint);
        canvas.drawText((int) progress + "%", (float) width / 2, (float) height / 2 + 10, textPaint);
    }

    public void setProgress(float progress) {
        // The input is on a 0 to 10 scale and is stored as a percentage. For example, 7.3 becomes
        // 73, which draws in green because it is at least 70.
        this.progress = (progress / 10) * 100;
        invalidate();
    }
}
