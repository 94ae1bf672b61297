/*
 * Wraps the cell_sticker layout, exposing its LinearLayout root, a plain View with ID sticker and
 * an SVGImageView. The inflate methods create the tree and delegate to bind, which requires both
 * children to be found by ID before it builds the instance.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.svg.SVGImageView;

public final class CellStickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers get just the base View API for this child.
   */
  @NonNull
  public final View sticker;

  @NonNull
  public final SVGImageView svgView;

  private CellStickerBinding(@NonNull LinearLayout rootView, @NonNull View sticker,
      @NonNull SVGImageView svgView) {
    this.rootView = rootView;
    this.sticker = sticker;
    this.svgView = svgView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellStickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If sticker is missing, the break skips the svgView lookup and id keeps R.id.sticker, so the
    // exception names sticker even when both views are absent.
    missingId: {
      id = R.id.sticker;
      View sticker = ViewBindings.findChildViewById(rootView, id);
      if (sticker == null) {
        break missingId;
      }

      id = R.id.svgView;
      SVGImageView svgView = ViewBindings.findChildViewById(rootView, id);
      if (svgView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new CellStickerBinding((LinearLayout) rootView, sticker, svgView);
    }
    // getResourceName maps the numeric ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
