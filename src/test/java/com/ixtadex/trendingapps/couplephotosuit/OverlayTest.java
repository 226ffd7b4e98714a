/*
 * Exercises the editor's overlay tools. The category buttons fill one shared list, and a pick
 * either replaces the frame or background or adds a cut photo or a clip art. Clip arts are moved,
 * scaled, turned and removed by their handles, and the colour button tints only the selected clip
 * art. Each test opens the editor with frame1 through Screens.preview and drives it with
 * Screens.pick and Screens.touch. Clip arts are found by their place among the editor layout's
 * children, so the order in which they are added decides their index.
 */
package com.ixtadex.trendingapps.couplephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.ixtadex.trendingapps.couplephotosuit.widget.ClipArt;
import com.ixtadex.trendingapps.couplephotosuit.widget.ColorPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayTest {

    /**
     * Index 0 is the first clip art still in the layout. The layout's first two children come
     * before any clip art, and a removal shifts later clip arts down by one.
     */
    private static ClipArt clipArt(PreviewActivity editor, int index) {
        RelativeLayout layout = editor.findViewById(R.id.editor);
        return (ClipArt) layout.getChildAt(2 + index);
    }

    @Test
    public void eachCategoryListsItsItems() throws Exception {
        // Two cut files in the eraser folder make the History category list two items.
        Screens.picture(".Photo_Background_Eraser", "Cut-1.png", 40, 40, Color.RED);
        Screens.picture(".Photo_Background_Eraser", "Cut-2.png", 40, 40, Color.GREEN);
        PreviewActivity editor = Screens.preview(R.drawable.frame1);
        RecyclerView list = editor.findViewById(R.id.overlayList);
        // Pairs of category button and expected item count. Every button shows the same list,
        // refilled with that category's items.
        int[][] counts = {{R.id.btnStickers, 3}, {R.id.btnAnimals, 3}, {R.id.btnFrames, 19},
                {R.id.btnBackgrounds, 3}, {R.id.btnHistory, 2}};
        for (int[] count : counts) {
            editor.findViewById(count[0]).performClick();
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(count[1], list.getAdapter().getItemCount());
        }
    }

    @Test
    public void picksReplaceFrameAndBackgroundAndAddCutAndClipArts() throws Exception {
        Screens.picture(".Photo_Background_Eraser", "Cut-1.png", 40, 40, Color.RED);
        PreviewActivity editor = Screens.preview(R.drawable.frame1);
        Screens.pick(editor, R.id.btnFrames, 2);
        assertEquals(R.drawable.frame3, shadowOf(((ImageView) editor.findViewById(R.id.frame)).getDrawable()).getCreatedFromResId());
        Screens.pick(editor, R.id.btnBackgrounds, 1);
        // Position 1 is the second background, background2.
        assertEquals(R.drawable.background2, shadowOf(editor.findViewById(R.id.editor).getBackground()).getCreatedFromResId());
        Screens.pick(editor, R.id.btnHistory, 0);
        // The History pick adds the cut picture as an entity of the photo view, not as a child of
        // the layout.
        assertEquals(1, ReflectionHelpers.<List<?>>getField(editor.findViewById(R.id.photoView), "entities").size());
        Screens.pick(editor, R.id.btnStickers, 0);
        Screens.pick(editor, R.id.btnAnimals, 2);
        // The two clip arts from Stickers and Animals, after the layout's two fixed children, make
        // four. The frame, background and history picks added no children.
        assertEquals(4, ((RelativeLayout) editor.findViewById(R.id.editor)).getChildCount());
        // A pick hides the list again.
        assertEquals(View.GONE, editor.findViewById(R.id.overlayList).getVisibility());
    }

    @Test
    public void clipArtDragsScalesTurnsAndGoes() {
        PreviewActivity editor = Screens.preview(R.drawable.frame1);
        Screens.pick(editor, R.id.btnStickers, 0);
        Screens.pick(editor, R.id.btnAnimals, 0);
        ClipArt sticker = clipArt(editor, 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        int width = sticker.getWidth();

        Screens.touch(sticker, MotionEvent.ACTION_DOWN, 40, 40);
        // The drag from (40, 40) to (90, 70) moves the margins by the finger's offset, 50 across
        // and 30 down.
        Screens.touch(sticker, MotionEvent.ACTION_MOVE, 90, 70);
        assertEquals(50, params.leftMargin);
        assertEquals(30, params.topMargin);

        View scale = sticker.findViewById(R.id.btnScale);
        Screens.touch(scale, MotionEvent.ACTION_DOWN, 0, 0);
        Screens.touch(scale, MotionEvent.ACTION_MOVE, 30, 0);
        // A 30 px drag on the scale handle widens the clip art by 60, twice the drag.
        assertEquals(width + 60, params.width);
        // Lets the new size reach layout, so getWidth and getHeight below read the scaled size.
        ShadowLooper.idleMainLooper();

        int[] editorOnScreen = new int[2];
        editor.findViewById(R.id.editor).getLocationOnScreen(editorOnScreen);
        // The centre on screen is the editor's screen position, plus the sticker's margins, plus
        // half its laid-out size.
        float centreX = editorOnScreen[0] + params.leftMargin + sticker.getWidth() / 2;
        float centreY = editorOnScreen[1] + params.topMargin + sticker.getHeight() / 2;
        View rotate = sticker.findViewById(R.id.btnRotate);
        // The finger starts 50 px right of the centre and moves to 50 px below it. With y growing
        // downward this is a quarter turn clockwise, so rotation is about 90 degrees.
        Screens.touch(rotate, MotionEvent.ACTION_DOWN, centreX + 50, centreY);
        Screens.touch(rotate, MotionEvent.ACTION_MOVE, centreX, centreY + 50);
        assertEquals(90, sticker.getRotation(), 1);
        // Turned a quarter, a drag of length 50 grows the width by about 2 * 40 and the height by 2 * 30.
        int height = sticker.getHeight();
        Screens.touch(scale, MotionEvent.ACTION_DOWN, 0, 0);
        Screens.touch(scale, MotionEvent.ACTION_MOVE, -30, 40);
        // Only the height is checked, with 2 px of slack for rounding after the turn.
        assertEquals(height + 60, params.height, 2);

        clipArt(editor, 1).showOrHideElements(true);
        sticker.findViewById(R.id.btnRemove).performClick();
        // Removing detaches the sticker from the editor layout entirely.
        assertNull(sticker.getParent());
        // After the removal the second clip art sits at index 0, and its remove handle is
        // invisible following the showOrHideElements(true) call above.
        assertEquals(View.INVISIBLE, clipArt(editor, 0).findViewById(R.id.btnRemove).getVisibility());
    }

    @Test
    public void colorTintsSelectedClipArtOnly() {
        PreviewActivity editor = Screens.preview(R.drawable.frame1);
        editor.findViewById(R.id.btnColor).performClick();
        // With no clip art selected, the colour button opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        Screens.pick(editor, R.id.btnStickers, 0);
        Screens.pick(editor, R.id.btnStickers, 1);
        ClipArt touched = clipArt(editor, 0);
        ClipArt other = clipArt(editor, 1);
        // The touch selects this clip art as the one the colour applies to.
        Screens.touch(touched, MotionEvent.ACTION_DOWN, 40, 40);
        editor.findViewById(R.id.btnColor).performClick();
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        // The hue SeekBar is the view set on the dialog's AlertController, reached through the
        // dialog's mAlert field and the controller's mView field.
        SeekBar hue = ReflectionHelpers.getField(ReflectionHelpers.getField(dialog, "mAlert"), "mView");
        // Progress 120 gives pure green and 240 gives pure blue. Each change tints at once and
        // stores the colour as the image view's tag.
        hue.setProgress(120);
        assertEquals(Color.GREEN, touched.getImageView().getTag());
        hue.setProgress(240);
        dialog.getButton(ColorPickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Color.BLUE, touched.getImageView().getTag());
        // The untouched clip art keeps a tag of 0.
        assertEquals(0, other.getImageView().getTag());
    }
}
