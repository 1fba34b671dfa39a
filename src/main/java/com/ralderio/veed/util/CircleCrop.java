/*
 * A Glide bitmap transformation that crops the centred square of an image and paints it as an
 * anti-aliased circle on a pooled ARGB_8888 bitmap. The cache key bytes, equals and hashCode all
 * derive from the single ID. Glide's caches therefore treat every instance as the same
 * transformation.
 */
package com.ralderio.veed.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class CircleCrop extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
  private static final String ID = StringDecoder.decode(new byte[]{}, new byte[]{});
  private static byte[] idBytes;

  static {
    try {
      // If encoding fails, idBytes stays null, and updateDiskCacheKey passes that null to the
      // digest.
      idBytes = ID.getBytes("UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Crops the centred square of the source and draws it as a circle.
  private static Bitmap cropCircle(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
    if (source == null) return null;
    // Uses the shorter side for the square. For a 300×200 source, size is 200, the x offset is
    // (300−200)/2 = 50 and the y offset is 0.
    int size = Math.min(source.getWidth(), source.getHeight());
    Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
    // Reuses a pooled bitmap when one of that size exists and allocates a new one otherwise.
    Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
    if (result == null) {
      result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    }
    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    // CLAMP only affects pixels outside the squared bitmap; the circle lies fully inside it.
    paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    paint.setAntiAlias(true);
    float r = size / 2f;
    canvas.drawCircle(r, r, r, paint);
    return result;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update(idBytes);
  }
  @Override
  protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
    return cropCircle(pool, bitmap);
  }

  @Override
  public boolean equals(Object o) {
    // Any two CircleCrop instances compare equal, which matches a hashCode taken only from the
    // constant ID.
    return o instanceof CircleCrop;
  }

  @Override
  public int hashCode() {
    return ID.hashCode();
  }
}
