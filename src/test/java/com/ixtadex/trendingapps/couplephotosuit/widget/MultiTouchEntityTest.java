/*
 * Checks that ImageEntity.setPos, after load, places the bounds half the scaled size to either
 * side of the given centre, and stores the angle.
 */
package com.ixtadex.trendingapps.couplephotosuit.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiTouchEntityTest {

    @Test
    public void setPosBoundsAreScaledHalfSizeAroundCentre() {
        ImageEntity entity = new ImageEntity(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888),
                RuntimeEnvironment.getApplication().getResources());
        entity.load(RuntimeEnvironment.getApplication(), 0, 0, 300, 300);
        entity.setPos(200, 100, 2, 3, 0.5f);
        // Half width is 100 × 2 / 2 = 100, so x spans 200 ± 100. Half height is 40 × 3 / 2 = 60,
        // so y spans 100 ± 60.
        assertEquals(100, entity.mMinX, 0.001);
        assertEquals(300, entity.mMaxX, 0.001);
        assertEquals(40, entity.mMinY, 0.001);
        assertEquals(160, entity.mMaxY, 0.001);
        // The angle is stored as given and does not widen the bounds.
        assertEquals(0.5f, entity.mAngle, 0.001);
    }
}
