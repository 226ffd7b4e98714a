package com.ixtadex.trendingapps.couplephotosuit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the cut photos under the frame. One finger drags the touched photo, two fingers scale and
 * rotate it.
 */
public class MultiTouchView extends View {

    private final List<MultiTouchEntity> entities = new ArrayList<>();
    private MultiTouchEntity selected;
    private int pointers;
    private float startX, startY, startSpacing, startAngle;
    private float startCenterX, startCenterY, startScaleX, startScaleY, startEntityAngle;

    public MultiTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the bitmap as a new ImageEntity, loaded in the middle of this view.
     */
    public void addImage(Bitmap bitmap) {
        ImageEntity entity = new ImageEntity(bitmap, getResources());
        entity.load(getContext(), getWidth() / 2f, getHeight() / 2f, getWidth(), getHeight());
        entities.add(entity);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (MultiTouchEntity entity : entities) {
            entity.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            selected = null;
            for (int i = entities.size() - 1; i >= 0 && selected == null; i--) {
                MultiTouchEntity entity = entities.get(i);
                if (event.getX() >= entity.mMinX && event.getX() <= entity.mMaxX
                        && event.getY() >= entity.mMinY && event.getY() <= entity.mMaxY) {
                    selected = entity;
                }
            }
            startGesture(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && selected != null) {
            // A finger put down or lifted starts the gesture again from where it is now.
            if (event.getPointerCount() != pointers) {
                startGesture(event);
            } else {
                float scale = spacing(event) / startSpacing;
                selected.setPos(startCenterX + midX(event) - startX, startCenterY + midY(event) - startY,
                        startScaleX * scale, startScaleY * scale, startEntityAngle + angle(event) - startAngle);
            }
            invalidate();
        }
        // A touch beside every photo is left to the views below.
        return selected != null;
    }

    private void startGesture(MotionEvent event) {
        if (selected == null) return;
        pointers = event.getPointerCount();
        startX = midX(event);
        startY = midY(event);
        startSpacing = Math.max(spacing(event), 1);
        startAngle = angle(event);
        startCenterX = selected.mCenterX;
        startCenterY = selected.mCenterY;
        startScaleX = selected.mScaleX;
        startScaleY = selected.mScaleY;
        startEntityAngle = selected.mAngle;
    }

    // With one finger the gesture only moves: its point is that finger, spacing 1 and angle 0.

    private static float midX(MotionEvent event) {
        return event.getPointerCount() == 1 ? event.getX() : (event.getX(0) + event.getX(1)) / 2;
    }

    private static float midY(MotionEvent event) {
        return event.getPointerCount() == 1 ? event.getY() : (event.getY(0) + event.getY(1)) / 2;
    }

    private static float spacing(MotionEvent event) {
        return event.getPointerCount() == 1 ? 1
                : (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return event.getPointerCount() == 1 ? 0
                : (float) Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
    }
}
