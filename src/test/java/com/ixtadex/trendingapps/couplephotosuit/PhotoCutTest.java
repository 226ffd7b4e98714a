/*
 * Covers cutting a region out of a picked photo and placing it in the editor. pickAndCut walks the
 * whole flow: the photo button asks for an image with a get-content intent, and the result hands
 * back a file written to external storage. The crop layout then shows the photo scaled to fit the
 * screen, a traced square is cut and saved as a PNG in the eraser folder, and the saved file is
 * decoded for the checks. The tests check the cut's size and pixels, the entity added to the photo
 * view, and how one or two fingers move, scale and turn it.
 */
package com.ixtadex.trendingapps.couplephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.ixtadex.trendingapps.couplephotosuit.widget.CroppingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCutTest {

    /**
     * Picks a photo larger than the screen, traces a 100 px square on it and cuts it out.
     */
    private static Bitmap pickAndCut(PreviewActivity editor, boolean feather) throws Exception {
        editor.findViewById(R.id.btnPhoto).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // At 1000 by 2000 the photo is taller than the screen, so the cropping view has to scale
        // it down.
        Uri photo = Uri.fromFile(Screens.picture("Pictures", "me.png", 1000, 2000, 0xFF2196F3));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        assertEquals(View.VISIBLE, editor.findViewById(R.id.cropLayout).getVisibility());
        CroppingView cropping = editor.findViewById(R.id.croppingView);
        assertTrue(cropping.getBitmap().getHeight() <= editor.getResources().getDisplayMetrics().heightPixels);
        // Four points trace the square's corners clockwise from (5, 5), and the ACTION_UP ends the
        // trace.
        Screens.touch(cropping, MotionEvent.ACTION_DOWN, 5, 5);
        Screens.touch(cropping, MotionEvent.ACTION_MOVE, 105, 5);
        Screens.touch(cropping, MotionEvent.ACTION_MOVE, 105, 105);
        Screens.touch(cropping, MotionEvent.ACTION_MOVE, 5, 105);
        Screens.touch(cropping, MotionEvent.ACTION_UP, 5, 105);
        // The feather checkbox is ticked just before the cut.
        if (feather) editor.findViewById(R.id.checkFeather).performClick();
        editor.findViewById(R.id.btnCut).performClick();

        assertEquals(View.GONE, editor.findViewById(R.id.cropLayout).getVisibility());
        // Shared storage takes no colon in a file name.
        assertTrue(cropping.getUrl().matches(".*/\\.Photo_Background_Eraser/Cut-[^:]*\\.png"));
        return BitmapFactory.decodeFile(cropping.getUrl());
    }

    @Test
    public void cutOfPickedPhotoIsSavedAndShownBehindFrame() throws Exception {
        PreviewActivity editor = Screens.preview(R.drawable.frame1);
        Bitmap cut = pickAndCut(editor, false);
        // The trace spans 5 to 105 on each axis, so the unfeathered cut is exactly 100 px each
        // way.
        assertEquals(100, cut.getWidth());
        assertEquals(100, cut.getHeight());
        // The photo shows right up to the traced corner.
        assertEquals(0xFF2196F3, cut.getPixel(2, 2));
        List<?> photos = ReflectionHelpers.getField(editor.findViewById(R.id.photoView), "entities");
        assertEquals(1, photos.size());

        // Feathering starts the outline at the photo's corner, 5 px off the trace, so the bounds
        // grow to 105 px, and 30 px more.
        Bitmap feathered = pickAndCut(editor, true);
        assertEquals(135, feathered.getWidth());
        assertEquals(135, feathered.getHeight());
        // Each cut adds a new entity to the same list read above, so it now holds two.
        assertEquals(2, photos.size());
    }

    @Test
    public void oneFingerMovesCutTwoFingersScaleAndTurnIt() throws Exception {
        PreviewActivity editor = Screens.preview(R.drawable.frame1);
        pickAndCut(editor, false);
        View photoView = editor.findViewById(R.id.photoView);
        Object photo = ReflectionHelpers.<List<?>>getField(photoView, "entities").get(0);
        // The entity's centre and scale are read from its private fields, so the touches can be
        // aimed at it and the results compared.
        float x = ReflectionHelpers.getField(photo, "mCenterX");
        float y = ReflectionHelpers.getField(photo, "mCenterY");
        float scale = ReflectionHelpers.getField(photo, "mScaleX");

        Screens.touch(photoView, MotionEvent.ACTION_DOWN, x, y);
        // One finger moved by (30, 40) moves the centre by the same offset.
        Screens.touch(photoView, MotionEvent.ACTION_MOVE, x + 30, y + 40);
        assertEquals(x + 30, (float) ReflectionHelpers.getField(photo, "mCenterX"), 0.01);
        assertEquals(y + 40, (float) ReflectionHelpers.getField(photo, "mCenterY"), 0.01);

        // The second finger goes down 50 px right of the first, and the action carries pointer
        // index 1 in its index bits.
        Screens.touch(photoView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 50, y);
        Screens.touch(photoView, MotionEvent.ACTION_MOVE, x, y, x + 50, y);
        // The second finger moves to 100 px below the first. The span doubles from 50 to 100, so
        // the scale doubles, and the line between the fingers turns from pointing right to
        // pointing down, π/2 radians.
        Screens.touch(photoView, MotionEvent.ACTION_MOVE, x, y, x, y + 100);
        assertEquals(scale * 2, (float) ReflectionHelpers.getField(photo, "mScaleX"), 0.01);
        assertEquals(Math.PI / 2, (float) ReflectionHelpers.getField(photo, "mAngle"), 0.01);
    }
}
