/*
 * Checks the home screen through Robolectric: its pager offers a Frames and an Album tab, tapping
 * a frame starts the editor showing that frame, and the Album tab lists the pictures in the saved
 * album folder or shows an empty view when the folder holds none. Each test starts home through
 * Screens.home, which resets the update and promotion statics and the remote config values first.
 * Screens.list then finds a tab's list by fragment class. Pictures are written to external storage
 * before home starts, so the album tab can list them.
 */
package com.ixtadex.trendingapps.couplephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ixtadex.trendingapps.couplephotosuit.fragments.AlbumTabFragment;
import com.ixtadex.trendingapps.couplephotosuit.fragments.BackgroundTabFragment;
import com.ixtadex.trendingapps.couplephotosuit.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabsTest {

    @Test
    public void homeShowsFramesAndAlbumTabs() {
        HomePageActivity home = Screens.home().get();
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Frames", pager.getAdapter().getPageTitle(0));
        assertEquals("Album", pager.getAdapter().getPageTitle(1));
        // The static accessor must hand back the home built in this test.
        assertSame(home, HomePageActivity.getStaticActivity());
    }

    @Test
    public void frameTapOpensEditorWithThatFrame() {
        HomePageActivity home = Screens.home().get();
        // The pager detaches and attaches a page's fragment, which rebuilds its view.
        Fragment tab = home.getSupportFragmentManager().getFragments().get(0);
        // commitNow runs each transaction at once, so the rebuilt view already exists when
        // Screens.list looks up its list.
        home.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        RecyclerView frames = Screens.list(home, BackgroundTabFragment.class);
        // Nineteen frames, the same count the editor's Frames category shows in OverlayTest.
        assertEquals(19, frames.getAdapter().getItemCount());
        // Position 2 is the third row, and the editor must then show frame3, so a row and its
        // frame resource are one apart.
        Screens.tapRow(frames, 2);

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        // The editor is built from the extra the home screen put in its intent, as a launch from
        // the frame row would be.
        PreviewActivity editor = Screens.preview(intent.getIntExtra("FRAME_SELECTED", 0));
        ImageView frame = editor.findViewById(R.id.frame);
        assertEquals(R.drawable.frame3, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void albumListsSavedPicturesAndTapOpensShare() throws Exception {
        File first = Screens.picture("Couple_Photo_Suit/Saved Album", "a.png", 20, 20, 0xFFFF0000);
        File second = Screens.picture("Couple_Photo_Suit/Saved Album", "b.png", 20, 20, 0xFF00FF00);
        HomePageActivity home = Screens.home().get();
        RecyclerView album = Screens.list(home, AlbumTabFragment.class);
        assertEquals(2, album.getAdapter().getItemCount());
        // The empty view is a sibling of the list in the tab's layout, so it is looked up from the
        // list's parent.
        View emptyView = ((View) album.getParent()).findViewById(R.id.empty_view);
        assertEquals(View.GONE, emptyView.getVisibility());

        Screens.tapRow(album, 1);
        // Either file may sit at row 1, because the test does not fix the listing order. The tap
        // only has to store one of the two paths in Utils.frameFilePath and then start the share
        // screen.
        assertTrue(Arrays.asList(first.getAbsolutePath(), second.getAbsolutePath()).contains(Utils.frameFilePath));
        assertEquals(ShareActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyAlbumShowsEmptyView() {
        RecyclerView album = Screens.list(Screens.home().get(), AlbumTabFragment.class);
        assertEquals(View.GONE, album.getVisibility());
        assertEquals(View.VISIBLE, ((View) album.getParent()).findViewById(R.id.empty_view).getVisibility());
    }
}
