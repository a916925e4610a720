/*
 * Builds a drawable from a vector XML resource by reading only the vector's size and viewport and
 * each path's name, fill colour and path data into public state. Callers can then look up a path
 * by name and change its fillColor. Drawing scales every path from the viewport to the bounds and
 * fills the paths in document order with one shared Paint. With caching on, the result is painted
 * once into a bitmap that is reused while the bounds keep their size.
 */
package app.core.common.base.graphics;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A vector drawable whose paths can be looked up by name and recoloured after it is loaded.
 */
public class EditableVectorDrawable extends Drawable {

  // Each sorted by attribute id, as obtainAttributes wants.
  private static final int[] VECTOR_ATTRS = {android.R.attr.height, android.R.attr.width,
      android.R.attr.viewportWidth, android.R.attr.viewportHeight};
  /**
   * Values are read back by position: name at 0, fillColor at 1, pathData at 2. Likewise height,
   * width, viewportWidth and viewportHeight are at 0 to 3 above.
   */
  private static final int[] PATH_ATTRS = {android.R.attr.name, android.R.attr.fillColor,
      android.R.attr.pathData};

  /**
   * When true, the first drawing is kept as a bitmap and later colour changes do not show.
   */
  public boolean allowCaching = true;
  public final VectorState state = new VectorState();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * The cache holds the alpha and colour filter in force when it was drawn, and it is rebuilt only
   * when the bounds change size.
   */
  private Bitmap cache;
  private int alpha = 255;

  public static class VectorState {
    public int width;
    public int height;
    public final PathRenderer pathRenderer = new PathRenderer();
  }

  public static class PathRenderer {
    public float viewportWidth;
    public float viewportHeight;
    /**
     * Insertion order is draw order. A repeated name, or a second unnamed path under the null key,
     * replaces the earlier value but keeps the earlier position.
     */
    public final Map<String, VectorPath> pathsByName = new LinkedHashMap<>();
  }

  public static class VectorPath {
    public Path path;
    public int fillColor;
  }

  /**
   * Reads the vector drawable XML of resId: its size, viewport and named paths.
   */
  public static EditableVectorDrawable create(Resources res, int resId, Resources.Theme theme) {
    EditableVectorDrawable drawable = new EditableVectorDrawable();
    PathRenderer renderer = drawable.state.pathRenderer;
    try (XmlResourceParser parser = res.getXml(resId)) {
      // Only start tags named vector and path are read; any other element, such as group, is
      // skipped along with its attributes.
      for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
        if (type != XmlPullParser.START_TAG) {
          continue;
        }
        if (parser.getName().equals("vector")) {
          TypedArray a = res.obtainAttributes(parser, VECTOR_ATTRS);
          // getDimension gives pixels for the current density; a missing attribute gives 0, and so
          // an intrinsic size of 0.
          drawable.state.height = Math.round(a.getDimension(0, 0));
          drawable.state.width = Math.round(a.getDimension(1, 0));
          renderer.viewportWidth = a.getFloat(2, 0);
          renderer.viewportHeight = a.getFloat(3, 0);
          a.recycle();
        } else if (parser.getName().equals("path")) {
          TypedArray a = res.obtainAttributes(parser, PATH_ATTRS);
          VectorPath path = new VectorPath();
          // A path without fillColor gets 0, which is fully transparent, so it draws nothing
          // visible until recoloured.
          path.fillColor = a.getColor(1, 0);
          path.path = PathParser.createPathFromPathData(a.getString(2));
          renderer.pathsByName.put(a.getString(0), path);
          a.recycle();
        }
      }
    } catch (Exception e) {
      // Any failure, from the XML or the path data, surfaces as NotFoundException naming the
      // resource id, after the try has closed the parser.
      throw new Resources.NotFoundException("Cannot read vector " + resId + ": " + e);
    }
    return drawable;
  }

  @Override
  public void draw(Canvas canvas) {
    Rect bounds = getBounds();
    if (!allowCaching) {
      drawPaths(canvas, bounds);
      return;
    }
    // For example, bounds of 250 by 250 make a 250 by 250 bitmap once; later draws at that size
    // only copy it.
    if (cache == null || cache.getWidth() != bounds.width() || cache.getHeight() != bounds.height()) {
      cache = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
      drawPaths(new Canvas(cache), new Rect(0, 0, bounds.width(), bounds.height()));
    }
    canvas.drawBitmap(cache, bounds.left, bounds.top, null);
  }

  /**
   * Fills each path with its fillColor, scaled from the viewport to the bounds.
   */
  private void drawPaths(Canvas canvas, Rect bounds) {
    PathRenderer renderer = state.pathRenderer;
    canvas.save();
    canvas.translate(bounds.left, bounds.top);
    // The scale is set per axis; for example, a 24-unit viewport drawn 250 pixels wide scales by
    // about 10.42.
    canvas.scale(bounds.width() / renderer.viewportWidth, bounds.height() / renderer.viewportHeight);
    for (VectorPath path : renderer.pathsByName.values()) {
      paint.setColor(path.fillColor);
      // setColor resets the paint's alpha, so this must come after it. For example, a fill alpha
      // of 128 with setAlpha(128) gives 128*128/255 = 64 by integer division.
      paint.setAlpha(Color.alpha(path.fillColor) * alpha / 255);
      canvas.drawPath(path.path, paint);
    }
    canvas.restore();
  }

  @Override
  public int getIntrinsicWidth() {
    return state.width;
  }

  @Override
  public int getIntrinsicHeight() {
    return state.height;
  }

  @Override
  public void setAlpha(int alpha) {
    this.alpha = alpha;
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    // It is reported translucent whatever the fill colours are.
    return PixelFormat.TRANSLUCENT;
  }
}
