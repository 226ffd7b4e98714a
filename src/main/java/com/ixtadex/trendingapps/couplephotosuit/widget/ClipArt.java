/*
 * A movable, resizable and rotatable image overlay that must sit inside a RelativeLayout. It
 * inflates a layout holding the image, a frame image and three handles, and places itself only
 * through its LayoutParams margins, width and height and its view rotation. Dragging the body
 * shifts the margins, the scale handle resizes about the centre, the rotate handle turns the view
 * about its centre, and the remove button detaches it from the parent. Each touch handler records
 * start values in the shared fields on ACTION_DOWN and reads them on ACTION_MOVE. setFreeze blocks
 * editing, and showOrHideElements toggles the frame and handles.
 */
package com.ixtadex.trendingapps.couplephotosuit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtadex.trendingapps.couplephotosuit.R;

public class ClipArt extends RelativeLayout {

    private ImageView imageClipArt, image;
    private RelativeLayout parentLayout;
    private ImageButton btnRemove, btnRotate, btnScale;
    /**
     * Scratch values written on each ACTION_DOWN and read by the moves that follow; drag, scale
     * and rotate give _XDelta and _YDelta different meanings, and each handler overwrites them on
     * its own touch-down.
     */
    private int _XDelta, _YDelta, _leftMargin, _topMargin, _width, _height, _rotateLeftMargin, _rotateTopMargin;
    private float _rotation;
    /**
     * The params this view is laid out with; the handlers edit them in place and pass them back to
     * setLayoutParams so the parent lays the view out again.
     */
    private LayoutParams layoutParams;
    /**
     * When true, touching the body still shows the handles, but nothing is moved, scaled, rotated
     * or removed.
     */
    private boolean isFreeze = false;

    /**
     * width and height set the starting size, and width alone sizes each handle to a sixth of it,
     * so a width of 300 gives 50 px square handles.
     */
    public ClipArt(final Context context, Bitmap bitmap, int width, int height) {

        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_clipart, this, true);
        btnRemove = findViewById(R.id.btnRemove);
        btnRotate = findViewById(R.id.btnRotate);
        btnScale = findViewById(R.id.btnScale);
        image = findViewById(R.id.image);
        imageClipArt = findViewById(R.id.clipart);
        layoutParams = new LayoutParams(width, height);
        this.setLayoutParams(layoutParams);
        imageClipArt.setImageBitmap(bitmap);
        // The tag starts at 0, and setColor replaces it with the colour last applied.
        imageClipArt.setTag(0);

        btnRemove.getLayoutParams().width = width / 6;
        btnRemove.getLayoutParams().height = width / 6;
        btnRotate.getLayoutParams().width = width / 6;
        btnRotate.getLayoutParams().height = width / 6;
        btnScale.getLayoutParams().width = width / 6;
        btnScale.getLayoutParams().height = width / 6;

        ClipArt.this.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent event) {

                GestureDetector gestureDetector= new GestureDetector(context,new GestureDetector.SimpleOnGestureListener(){
                    public boolean onDoubleTap(MotionEvent event) {
                        return false;
                    }
                });

                // Runs before the freeze check, so even a frozen clip art shows its handles when
                // touched.
                showOrHideElements(true);
                if (isFreeze) return true;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ClipArt.this.invalidate();
                        gestureDetector.onTouchEvent(event);
                        ClipArt.this.bringToFront();
                        ClipArt.this.performClick();
                        // Gap between the finger and the top-left margin in screen coordinates,
                        // kept so the view moves without jumping to the finger.
                        _XDelta = (int) (event.getRawX() - layoutParams.leftMargin);
                        _YDelta = (int) (event.getRawY() - layoutParams.topMargin);
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        break;

                    case MotionEvent.ACTION_UP:
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int X = (int) event.getRawX();
                        int Y = (int) event.getRawY();
                        parentLayout = (RelativeLayout) getParent();
                        // Each margin changes only while at least a third of the view stays inside
                        // the parent: for a 300 px view in a 1080 px parent the left margin may
                        // range from -199 to 979.
                        if ((X - _XDelta) > -(ClipArt.this.getWidth() * 2 / 3) && (X - _XDelta) < (parentLayout.getWidth() - ClipArt.this.getWidth() / 3))
                            layoutParams.leftMargin = X - _XDelta;
                        if ((Y - _YDelta) > -(ClipArt.this.getHeight() * 2 / 3) && (Y - _YDelta) < (parentLayout.getHeight() - ClipArt.this.getHeight() / 3))
                            layoutParams.topMargin = Y - _YDelta;
                        // Large negative right and bottom margins keep RelativeLayout from
                        // squeezing the view as it nears the parent's right or bottom edge.
                        layoutParams.rightMargin = -9999999;
                        layoutParams.bottomMargin = -9999999;

                        ClipArt.this.setLayoutParams(layoutParams);
                    case MotionEvent.ACTION_OUTSIDE:
                        break;
                }
                return true;
            }
        });

        btnRemove.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                if(isFreeze)return ;
                // The parent is looked up before removeView, because after removal this view has
                // no parent.
                parentLayout = (RelativeLayout) ClipArt.this.getParent();
                parentLayout.performClick();
                parentLayout.removeView(ClipArt.this);
            }
        });

        btnScale.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View arg0, MotionEvent e) {
                if(isFreeze) return isFreeze ;
                int newWidth, newHeight;
                int rawX = (int) e.getRawX();
                int rawY = (int) e.getRawY();
                // Re-read on every event, so the scale handle works on the params the view
                // currently holds.
                layoutParams = (LayoutParams) ClipArt.this.getLayoutParams();
                int[] screenPos = new int[2];
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ClipArt.this.invalidate();
                        _XDelta = rawX;
                        _YDelta = rawY;
                        _width = ClipArt.this.getWidth();
                        _height = ClipArt.this.getHeight();
                        ClipArt.this.getLocationOnScreen(screenPos);
                        _leftMargin = layoutParams.leftMargin;
                        _topMargin = layoutParams.topMargin;
                        break;

                    case MotionEvent.ACTION_UP:
                        // Lifting a handle hides the frame and handles until the body is touched
                        // again.
                        showOrHideElements(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // The finger's movement since touch-down is projected onto the rotated
                        // view's axes: its length times the cosine and sine of the drag angle
                        // minus the rotation. Doubling that change for the size and moving the
                        // margin by it once keeps the centre fixed. At rotation 0, a move 30 right
                        // and 40 down gives a change of 30 and 40, so 200x200 becomes 260x280 and
                        // the margins drop by 30 and 40.
                        float angle = (float) Math.toDegrees(Math.atan2(rawY - _YDelta, rawX - _XDelta));
                        if (angle < 0) angle += 360;
                        newWidth = rawX - _XDelta;
                        newHeight = rawY - _YDelta;
                        int change_in_width = (int) (Math.sqrt(newWidth * newWidth + newHeight * newHeight) * Math.cos(Math.toRadians(angle - getRotation())));
                        int change_in_height = (int) (Math.sqrt(newWidth * newWidth + newHeight * newHeight) * Math.sin(Math.toRadians(angle - getRotation())));
                        newWidth = _width + change_in_width * 2;
                        newHeight = _height + change_in_height * 2;
                        // Each axis resizes only while it stays above 150 px; past that, the axis
                        // keeps its last size and margin.
                        if (newWidth > 150) {
                            layoutParams.width = newWidth;
                            layoutParams.leftMargin = _leftMargin - change_in_width;
                        }
                        if (newHeight > 150) {
                            layoutParams.height = newHeight;
                            layoutParams.topMargin = _topMargin - change_in_height;
                        }
                        ClipArt.this.setLayoutParams(layoutParams);
                        // Fires the long-click listener on every resize step, as setColor also
                        // does.
                        performLongClick();
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        break;
                }
                return true;
            }
        });

        btnRotate.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View arg0, MotionEvent e) {
                if(isFreeze) return isFreeze ;
                layoutParams = (LayoutParams) ClipArt.this.getLayoutParams();
                parentLayout=(RelativeLayout) ClipArt.this.getParent();
                int[] screenPos = new int[2];
                parentLayout.getLocationOnScreen(screenPos);
                // The touch point is turned into parent coordinates so it can be compared with the
                // margins.
                int rawX = (int) e.getRawX() - screenPos[0];
                int rawY = (int) e.getRawY() - screenPos[1];
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ClipArt.this.invalidate();
                        _rotation = ClipArt.this.getRotation();
                        // Centre of the view in parent coordinates: each margin plus half the
                        // size.
                        _rotateLeftMargin = layoutParams.leftMargin + ClipArt.this.getWidth() / 2;
                        _rotateTopMargin = layoutParams.topMargin + ClipArt.this.getHeight() / 2;
                        _XDelta = rawX - _rotateLeftMargin;
                        // Y is measured upward from the centre (centre minus touch), so atan2
                        // gives angles counter-clockwise; the start vector is kept in the deltas.
                        _YDelta = _rotateTopMargin - rawY;
                        break;

                    case MotionEvent.ACTION_UP:
                        showOrHideElements(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // angle between the touch-down point and the current point, around the centre
                        int angle = (int) (Math.toDegrees(Math.atan2(_YDelta, _XDelta)) - Math.toDegrees(Math.atan2(_rotateTopMargin - rawY, rawX - _rotateLeftMargin)));
                        if (angle < 0) {
                            angle += 360;
                        }
                        // Start angle minus current angle makes a clockwise drag on screen
                        // positive, which matches setRotation. A start right of the centre dragged
                        // to straight below gives 0 - (-90) = 90, so a view at 10 degrees goes to
                        // 100. Adding 360 to negatives and taking % 360 keeps the result from 0 to
                        // under 360.
                        ClipArt.this.setRotation((_rotation + angle) % 360);
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * false makes the parts INVISIBLE, not GONE, so they still take layout space and the view's
     * size does not change.
     */
    public void showOrHideElements(boolean value) {
        image.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
        btnRemove.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
        btnScale.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
        btnRotate.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
    }

    public ImageView getImageView() {
        return imageClipArt;
    }

    /**
     * Returns the image's alpha, from 0 (clear) to 1 (opaque).
     */
    public float getOpacity() {
        return imageClipArt.getAlpha();
    }

    /**
     * Each output channel is the average of R, G and B (0.33 each) plus the colour's own
     * component, with alpha unchanged. For a pixel (90,120,150) and red (255,0,0), red clamps to
     * 255, and green and blue become about 119.
     */
    public void setColor(int color) {
        imageClipArt.getDrawable().setColorFilter(null);
        float[] matrix = {0.33f, 0.33f, 0.33f, 0f, Color.red(color), 0.33f, 0.33f, 0.33f, 0f, Color.green(color), 0.33f, 0.33f, 0.33f, 0f, Color.blue(color), 0f, 0f, 0f, 1f, 0f};
        imageClipArt.getDrawable().setColorFilter(new ColorMatrixColorFilter(matrix));
        imageClipArt.setTag(color);
        performLongClick();
    }

    public void setFreeze(boolean value) {
        isFreeze=value;
    }
}
