/*
 * Supplies a view's outline from the shape held by the attached ShapeableImageView, and leaves the
 * outline untouched when imageView.x is null.
 */
package shape;

import K3.g_2;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

/** An {@link ViewOutlineProvider} that is used by {@link ShapeableImageView}s. */
public final class ShapeOutlineProvider extends ViewOutlineProvider {

  public final ShapeableImageView imageView;
  public final Rect bounds = new Rect();

  public ShapeOutlineProvider(ShapeableImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  public final void getOutline(View view, Outline outline) {
    if (imageView.x == null) {
      return;
    }
    // The drawable is built from x once and then reused on later calls.
    if (imageView.w == null) {
      imageView.w = new g_2(imageView.x);
    }
    RectF destination = imageView.e;
    // Each call rounds the view's float rectangle into the reused bounds rect before asking the
    // drawable for its outline.
    destination.round(bounds);
    imageView.w.setBounds(bounds);
    imageView.w.getOutline(outline);
  }
}
