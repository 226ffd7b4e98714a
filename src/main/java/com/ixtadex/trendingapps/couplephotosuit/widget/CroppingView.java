/*
 * Lets the user trace a freehand outline over a bitmap by touch, then cuts that region out as a
 * new bitmap and saves it as a PNG. setBitmap must be called before touches arrive, because
 * onTouchEvent reads the bitmap's size and onDraw uses the shader that setBitmap builds. Touch
 * events extend the shared Path and set isDrawing. onDraw then paints the bitmap and the dashed
 * outline, and while drawing it adds a 2x magnifier placed away from the finger. initBitmap closes
 * the path and passes it to createBitmap, which masks, crops and saves the cut and records the
 * file location for getUrl.
 */
package com.ixtadex.trendingapps.couplephotosuit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 自定义View
 */

public class CroppingView extends View {
    private Paint paint;
    private Path path;
    private Bitmap bitmap;
    /**
     * Centre of the magnifier circle, set in onTouchEvent on the opposite side of the screen from
     * the finger.
     */
    private PointF pointF;
    /**
     * Latest touch position in view coordinates, which is also the point the magnifier zooms
     * around.
     */
    private float pointX, pointY;
    private boolean isDrawing = false;
    private Shader shader;
    private Matrix matrix;
    private Paint newPaint;
    /**
     * Screen size in pixels from the display metrics, not the view's measured size; the magnifier
     * layout is based on it.
     */
    private int mHeight, mWidth;
    private boolean isFeather = false;
    private String filePath;
    private Paint nextPaint;

    private void init() {
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        // Gives alternating 10 px dashes and 10 px gaps for the outline.
        paint.setPathEffect(new DashPathEffect(new float[]{10, 10, 10, 10}, 0));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4);
        newPaint = new Paint();
        newPaint.setAntiAlias(true);
        newPaint.setColor(Color.WHITE);
        newPaint.setStyle(Paint.Style.STROKE);
        newPaint.setStrokeWidth(2);
        matrix = new Matrix();
        pointF = new PointF();
        nextPaint = new Paint();
        nextPaint.setAntiAlias(true);
        nextPaint.setStyle(Paint.Style.FILL);
        mWidth = getResources().getDisplayMetrics().widthPixels;
        mHeight = getResources().getDisplayMetrics().heightPixels;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawPath(path, paint);
            if (isDrawing) {
                matrix.reset();
                // Scaling about the touch point leaves that point fixed, and the translate then
                // moves it to the circle centre. Example: touch (100,200) and centre (300,150)
                // send (100,200) to (300,150), while (110,200) goes to (120,200) and then to
                // (320,150), twice as far from the centre.
                matrix.postScale(2f, 2f, pointX, pointY);
                matrix.postTranslate(pointF.x - pointX, pointF.y - pointY);
                nextPaint.setShader(shader);
                nextPaint.getShader().setLocalMatrix(matrix);
                // The radius mWidth/5 uses integer division, so a 1080 px screen gives 216 px; the
                // small mWidth/80 ring (13 px) marks the zoomed touch point.
                canvas.drawCircle(pointF.x, pointF.y, mWidth / 5, newPaint);
                canvas.drawCircle(pointF.x, pointF.y, mWidth / 5, nextPaint);
                canvas.drawCircle(pointF.x, pointF.y, mWidth / 80, newPaint);
            }

        }
        super.onDraw(canvas);
    }

    public CroppingView(Context context) {
        super(context);
        init();
    }

    public CroppingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pointX = event.getX();
        pointY = event.getY();
        // A touch in the left half puts the magnifier right of centre: on a 1080 px screen x
        // becomes 540+216=756, otherwise 216, one radius in from the left edge.
        if (event.getX() <= mWidth / 2) {
            pointF.x = mWidth / 2 + mWidth / 5;
        } else if (event.getX() > mWidth / 2) {
            pointF.x = mWidth / 5;
        }
        // The split is evaluated left to right in integers: 1920 gives 1152/2=576. A touch at or
        // above it gives y=576+216=792, a touch below it gives 216.
        if (event.getY() <= mHeight * 3 / 5 / 2) {
            pointF.y = mHeight * 3 / 5 / 2 + mWidth / 5;
        } else if (event.getY() > mHeight * 3 / 5 / 2) {
            pointF.y = mWidth / 5;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch inside the bitmap continues the existing outline with a straight
                // segment, so separate strokes join into one contour. A touch outside adds no
                // point.
                if (pointX < bitmap.getWidth() && pointY < bitmap.getHeight() && pointX > 0 && pointY > 0) {
                    isDrawing = true;
                    if (!path.isEmpty()) {
                        path.lineTo(pointX, pointY);
                    } else {
                        path.moveTo(pointX, pointY);
                    }
                } else {
                    isDrawing = false;
                    this.invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Points outside the bitmap are dropped and only hide the magnifier, so the
                // outline skips them.
                if (pointX >= bitmap.getWidth() || pointY >= bitmap.getHeight() || pointX <= 0 || pointY <= 0) {
                    isDrawing = false;
                } else {
                    isDrawing = true;
                    if (path.isEmpty()) {
                        path.moveTo(pointX, pointY);
                    }
                    path.lineTo(pointX, pointY);
                }
                this.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                isDrawing = false;
                this.invalidate();
                break;
        }
        // Returning true for every event keeps the view receiving the rest of the gesture.
        return true;
    }

    /**
     * Fills the closed outline in opaque grey on a canvas 60 px larger each way, offset by 10 px.
     * SRC_IN then draws the bitmap so that only pixels inside the fill keep image colour and the
     * rest stay transparent, and the result is cropped to the outline's bounds and saved.
     */
    private Bitmap createBitmap(Bitmap bitmap) {
        int featherNum = 0;
        Bitmap mBitmap = Bitmap.createBitmap(bitmap.getWidth() + 60, bitmap.getHeight() + 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        //填充路径区域
        paint.setColor(0xff424242);
        Path path = new Path();
        if (isFeather()) {
            // This extra start point at (10, 10), the bitmap's corner, becomes part of the closed
            // shape, so the feathered outline also runs through that corner.
            path.moveTo(10 + 0, 10 + 0);
            // A blur radius of 30 softens the mask edge, and featherNum widens the crop by the
            // same 30 px so the blurred fringe is kept.
            paint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.NORMAL));
            featherNum = 30;

        }
        // The outline is shifted by the same 10 px as the bitmap below.
        path.addPath(this.path, 10, 10);
        RectF rectF = new RectF();
        path.close();
        // The bounds include the 10 px offset, so they are already in the padded canvas's
        // coordinates.
        path.computeBounds(rectF, true);
        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 10, 10, paint);
        int width = (int) Math.abs(rectF.left - rectF.right);
        int height = (int) Math.abs(rectF.top - rectF.bottom);
        // Example: bounds left 110, top 60, right 410, bottom 260 crop a 300x200 area from
        // (110,60), or 330x230 with feathering. Without enough width or height the whole padded
        // bitmap is saved.
        if (width > 0 && height > 5) {
            mBitmap = Bitmap.createBitmap(mBitmap, (int) rectF.left, (int) rectF.top, width + featherNum, height + featherNum);
        }
        saveBitmap(mBitmap);
        return mBitmap;
    }

    /**
     * Writes into a hidden folder on external storage, with the file name stamped to the second. A
     * file with the same name is deleted first.
     */
    public void saveBitmap(Bitmap cropedBitmap) {
        File root = new File(Environment.getExternalStorageDirectory().toString(), ".Photo_Background_Eraser");
        root.mkdirs();
        File imageFile = new File(root, "Cut-" + new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US).format(Calendar.getInstance().getTime()) + ".png");
        if (imageFile.exists()) {
            imageFile.delete();
        }
        try {
            OutputStream out = new FileOutputStream(imageFile);
            cropedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // filePath is set only when the stream opened without error. After a failure getUrl
            // returns null.
            filePath = imageFile.getAbsolutePath();
            out.flush();
            out.close();
        } catch (Exception e) {
            filePath = null;
            e.printStackTrace();
        }
    }

    /**
     * Closing the view's own path first also closes the outline that onDraw shows.
     */
    public Bitmap initBitmap() {
        path.close();
        return createBitmap(bitmap);
    }

    /**
     * Clears the outline so tracing can start over, keeping the bitmap.
     */
    public void destroy() {
        path.reset();
        invalidate();
    }

    public String getUrl() {
        return filePath;
    }

    public boolean isFeather() {
        return isFeather;
    }

    public void setFeather(boolean feather) {
        isFeather = feather;
    }

    public Path getPath() {
        return path;
    }

    /**
     * Replaces the path that onTouchEvent extends and that createBitmap cuts with.
     */
    public void setPath(Path path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // CLAMP repeats the edge pixels when the magnified area reaches past the image.
        shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

    }
}
