/*
 * Shows a given Bitmap as a MultiTouchEntity, drawn inside the entity's bounds and rotated about
 * their centre. load must run before draw because it creates the drawable. On first load it
 * centres the image in the view, scaled to 0.9 of the display-to-image ratio; later loads reapply
 * the stored position, scale and angle through setPos.
 */
package com.ixtadex.trendingapps.couplephotosuit.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageEntity extends MultiTouchEntity {

    private transient Drawable mDrawable;
    private Bitmap bitmap;

    public ImageEntity(Bitmap bitmap,  Resources res) {
        super(res);
        this.bitmap=bitmap;

    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();

        // Rotation is about the bounds' centre; mAngle is in radians, so π/2 becomes 90 degrees.
        float x = (mMaxX + mMinX) / 2;
        float y = (mMaxY + mMinY) / 2;

        mDrawable.setBounds((int)mMinX, (int)mMinY, (int)mMaxX, (int)mMaxY);
        canvas.translate(x, y);
        canvas.rotate(mAngle*180/(float) Math.PI);
        canvas.translate(-x, -y);

        mDrawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void load(final Context context, float midPtX, float midPtY, final int viewWidth, final int viewHeight) {

        getMetrics(context.getResources());
        mStartMidX = midPtX;
        mStartMidY = midPtY;

            mDrawable = new BitmapDrawable(bitmap);

            mWidth = mDrawable.getIntrinsicWidth();
            mHeight = mDrawable.getIntrinsicHeight();

        final float centerX;
        final float centerY;

        final float scaleX, scaleY;
        final float angle;



        if (mFirstLoad) {

            // With integer sizes this works out to about half the view width: a 1080 px view and a
            // 400 px image give 400+(340-200)=540.
            centerX = mWidth + ( (viewWidth - mWidth) / 2  - mWidth / 2);
            centerY = mHeight + ( (viewHeight - mHeight) / 2 - mHeight / 2);

            // Ratio of the larger display side to the larger image side: 1920 against 800 gives
            // 2.4, so the scale is 2.16.
            final double ratio = (float) Math.max(mDisplayWidth, mDisplayHeight) / Math.max(mWidth, mHeight);
            final float scale = (float) (ratio * 0.9);

            scaleX = scale;
            scaleY = scale;
            angle = 0.0f;

            mFirstLoad = false;

        } else {

            // Later loads reuse the state saved by the previous setPos, so the image keeps its
            // place, scale and angle.
            centerX = mCenterX;
            centerY = mCenterY;

            scaleX = mScaleX;
            scaleY = mScaleY;
            angle = mAngle;
        }

        setPos(centerX, centerY, scaleX, scaleY, angle);

    }


}
