package com.ixtadex.trendingapps.couplephotosuit.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

/**
 * An image placed in a MultiTouchView, held by its centre, scale and angle (in radians).
 */
public abstract class MultiTouchEntity {

    protected boolean mFirstLoad = true;
    protected int mWidth, mHeight;
    protected int mDisplayWidth, mDisplayHeight;
    protected float mCenterX, mCenterY, mScaleX, mScaleY, mAngle;
    protected float mMinX, mMaxX, mMinY, mMaxY;
    protected float mStartMidX, mStartMidY;

    public MultiTouchEntity(Resources res) {
        getMetrics(res);
    }

    protected void getMetrics(Resources res) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        mDisplayWidth = metrics.widthPixels;
        mDisplayHeight = metrics.heightPixels;
    }

    /**
     * Stores the position and the bounds it gives: half the image's size, times the scale, either
     * side of the centre.
     */
    public void setPos(float centerX, float centerY, float scaleX, float scaleY, float angle) {
        float halfWidth = mWidth / 2f * scaleX;
        float halfHeight = mHeight / 2f * scaleY;
        mCenterX = centerX;
        mCenterY = centerY;
        mScaleX = scaleX;
        mScaleY = scaleY;
        mAngle = angle;
        mMinX = centerX - halfWidth;
        mMaxX = centerX + halfWidth;
        mMinY = centerY - halfHeight;
        mMaxY = centerY + halfHeight;
    }

    public abstract void draw(Canvas canvas);

    public abstract void load(Context context, float startMidX, float startMidY, int viewWidth, int viewHeight);
}
