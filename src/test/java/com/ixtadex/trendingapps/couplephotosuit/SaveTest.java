/*
 * Checks the save button end to end. The editor with frame1 and one sticker is saved, and the
 * share screen starts. The file must land in the saved album folder with the handles left out, and
 * the home album must show it once home returns to the front. A picture written first makes the
 * album hold one item before the save, so a count of two shows the new file.
 */
package com.ixtadex.trendingapps.couplephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.ixtadex.trendingapps.couplephotosuit.fragments.AlbumTabFragment;
import com.ixtadex.trendingapps.couplephotosuit.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {

    @Test
    public void saveWritesFramedPictureWithoutHandlesSharesItAndAlbumListsIt() throws Exception {
        Screens.picture("Couple_Photo_Suit/Saved Album", "earlier.png", 20, 20, Color.BLACK);
        ActivityController<HomePageActivity> home = Screens.home();
        assertEquals(1, Screens.list(home.get(), AlbumTabFragment.class).getAdapter().getItemCount());

        PreviewActivity editor = Screens.preview(R.drawable.frame1);
        Screens.pick(editor, R.id.btnStickers, 0);
        // The sticker sits at the top left corner, and size / 2 is taken as its middle.
        int size = editor.findViewById(R.id.editor).getWidth() / 3;
        editor.findViewById(R.id.btnSave).performClick();

        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        File saved = new File(Utils.frameFilePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Couple_Photo_Suit/Saved Album"), saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The frame's own top left pixel is the colour the saved picture must show where the
        // remove handle would be.
        int frameColor = BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame1).getPixel(0, 0);
        // The remove handle would stand at the top left corner, over the frame.
        assertEquals(frameColor, picture.getPixel(5, 5));
        // The middle of the sticker keeps the sticker's colour in the saved picture.
        assertEquals(0xFFE91E63, picture.getPixel(size / 2, size / 2));

        // The album count is read again after home goes through stop and restart.
        home.pause().stop().restart().start().resume();
        assertEquals(2, Screens.list(home.get(), AlbumTabFragment.class).getAdapter().getItemCount());
    }
}
