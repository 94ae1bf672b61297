/*
 * Exposes the views of the notify_item_top layout, a LinearLayout root with five required
 * children, as typed fields. The inflate overloads produce the view tree and pass it to bind. bind
 * works on any existing tree with the matching ids, returning a binding only when every child is
 * found and throwing otherwise.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class NotifyItemTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adDate;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final LinearLayout adInfo;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the sole caller and supplies only views it has checked.
   */
  private NotifyItemTopBinding(@NonNull LinearLayout rootView, @NonNull TextView adDate,
      @NonNull ImageView adImage, @NonNull LinearLayout adInfo, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.adDate = adDate;
    this.adImage = adImage;
    this.adInfo = adInfo;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyItemTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the root is added as the parent's last child by addView; a null
   * parent in that case fails at that call.
   */
  @NonNull
  public static NotifyItemTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notify_item_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyItemTopBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step overwrites id before its lookup, so after a break id names exactly the view that
    // was missing; e.g. if only title is absent, the message names title.
    missingId: {
      id = R.id.adDate;
      TextView adDate = ViewBindings.findChildViewById(rootView, id);
      if (adDate == null) {
        break missingId;
      }

      id = R.id.adImage;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.adInfo;
      LinearLayout adInfo = ViewBindings.findChildViewById(rootView, id);
      if (adInfo == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new NotifyItemTopBinding((LinearLayout) rootView, adDate, adImage, adInfo, subtitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
