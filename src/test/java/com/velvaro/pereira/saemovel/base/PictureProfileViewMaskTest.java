/*
 * Checks that PictureProfileViewMask, built either with an attribute set or with a context alone,
 * paints its mask color outside a central circle and leaves the center transparent. Each mask is
 * laid out at 200 by 200 and drawn into a bitmap of the same size, and then two pixels are read
 * back.
 */
package com.velvaro.pereira.saemovel.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.core.content.ContextCompat;
import org.robolectric.RuntimeEnvironment;

import com.velvaro.pereira.saemovel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PictureProfileViewMaskTest {

  @Test
  public void masksOutsideTheCircleAndLeavesTheCenterClear() {
    // Inflated from a layout (with attributes) or built in code (context only).
    for (PictureProfileViewMask mask : new PictureProfileViewMask[] {
        new PictureProfileViewMask(RuntimeEnvironment.getApplication(), null),
        new PictureProfileViewMask(RuntimeEnvironment.getApplication())}) {
      // The layout call gives the view its 200 by 200 bounds, so the later pixel reads fall inside
      // the area it draws.
      mask.layout(0, 0, 200, 200);
      Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
      mask.draw(new Canvas(bitmap));

      int maskColor = ContextCompat.getColor(mask.getContext(), R.color.profile_picture_mask_preview);
      // Pixel (1,1) is about 140 pixels from the center (100,100), which is past the edge of any
      // circle inscribed in the square. It must therefore carry the mask color from the resources.
      assertEquals(maskColor, bitmap.getPixel(1, 1));
      assertEquals(Color.TRANSPARENT, bitmap.getPixel(100, 100));
    }
  }
}
