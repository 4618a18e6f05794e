/*
 * Image view that draws its picture and then paints a mask color over everything outside a circle
 * centred in the view. The circle path is rebuilt on every onDraw, given an inverse fill type and
 * used as a clip. The color from profile_picture_mask_preview therefore lands only outside the
 * circle, and the picture stays visible inside it.
 */
package com.velvaro.pereira.saemovel.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.velvaro.pereira.saemovel.R;

public class PictureProfileViewMask extends AppCompatImageView {

  private Path path;
  private Paint semiBlackPaint;
  private Paint transparentPaint;

  private static final int DIVIDER = 2;
  private static final Float STROKE_WIDTH = 10f;

  /**
   * The radius is width divided by 2.1, a little under half the width. A 210 px wide view gets
   * radius 100, leaving a 5 px band on each side.
   */
  private static final Float DIVIDER_DOT_ONE = 2.1f;

  public PictureProfileViewMask(Context context) {
    super(context);
    path = new Path();
    initPaint();
  }

  public PictureProfileViewMask(Context context, AttributeSet attrs) {
    super(context, attrs);
    path = new Path();
    initPaint();
  }

  public PictureProfileViewMask(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    path = new Path();
    initPaint();
  }

  private void initPaint() {
    transparentPaint = new Paint();
    transparentPaint.setColor(Color.TRANSPARENT);
    transparentPaint.setStrokeWidth(STROKE_WIDTH);

    semiBlackPaint = new Paint();
    semiBlackPaint.setColor(Color.TRANSPARENT);
    semiBlackPaint.setStrokeWidth(STROKE_WIDTH);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    float widthSize = getWidth();
    float heightSize = getHeight();

    // Everything outside the centered circle is covered by the mask color
    path.reset();
    // Resetting the path first keeps circles from piling up across redraws. The radius depends on
    // width only.
    path.addCircle(getWidth() / DIVIDER, heightSize / DIVIDER, widthSize / DIVIDER_DOT_ONE,
        Path.Direction.CW);
    path.setFillType(Path.FillType.INVERSE_EVEN_ODD);

    canvas.drawCircle(getWidth() / DIVIDER, heightSize / DIVIDER,
        widthSize / DIVIDER_DOT_ONE, transparentPaint);
    canvas.drawPath(path, semiBlackPaint);
    // Clipping must come before drawColor; without it the color would cover the whole view, circle
    // included.
    canvas.clipPath(path);
    canvas.drawColor(ContextCompat.getColor(getContext(), R.color.profile_picture_mask_preview));
  }
}
