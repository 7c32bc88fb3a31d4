package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import unnamed.StickerDrawable;

/**
 * Stand-in for the sticker library's StickerView (no registry here serves that library), with the
 * two members the editor calls: d adds a sticker, a locks the layer. It draws every sticker it
 * holds and, while unlocked, a frame around the one last touched; one finger drags a sticker, two
 * pinch it to size.
 */
public class StickerView extends View {
    private final ArrayList<StickerDrawable> stickers = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StickerDrawable current;
    private boolean locked;
    private float lastX, lastY, lastSpan;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
    }

    /** Adds a sticker centred on the view; it becomes the one a frame is drawn around. */
    public void d(StickerDrawable sticker) {
        RectF frame = sticker.getFrame();
        sticker.getMatrix().setTranslate((getWidth() - frame.width()) / 2, (getHeight() - frame.height()) / 2);
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    /** true locks the stickers: no frame is drawn and touches pass through; false unlocks them. */
    public void a(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (StickerDrawable sticker : stickers) {
            sticker.draw(canvas);
        }
        if (!locked && current != null) {
            canvas.drawRect(current.getFrame(), framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = null;
                // the topmost sticker under the finger
                for (int i = stickers.size() - 1; i >= 0 && current == null; i--) {
                    if (stickers.get(i).getFrame().contains(event.getX(), event.getY())) {
                        current = stickers.get(i);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return current != null;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    if (lastSpan > 0) {
                        float scale = span / lastSpan;
                        current.getMatrix().postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
                                (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastSpan = span;
                } else {
                    current.getMatrix().postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
