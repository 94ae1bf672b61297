/*
 * Binds the notify_item_boost layout: a LinearLayout root holding date, subtitle and title text
 * views, an ImageView, and a nested LinearLayout, adInfo. inflate passes the tree to bind. bind
 * resolves the IDs in the order adDate, adImage, adInfo, subtitle, title and stops at the first
 * miss, so the exception always names the earliest missing view in that order.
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

public final class NotifyItemBoostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adDate;

  @NonNull
  public final ImageView adImage;

  /**
   * adInfo is a LinearLayout nested in the root; its own children are not held here except as
   * separately bound fields.
   */
  @NonNull
  public final LinearLayout adInfo;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private NotifyItemBoostBinding(@NonNull LinearLayout rootView, @NonNull TextView adDate,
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
  public static NotifyItemBoostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyItemBoostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true with a null parent, the addView call below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.notify_item_boost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyItemBoostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the current lookup; if adDate is present but adImage is missing, the break
      // leaves id as R.id.adImage.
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

      // The root cast requires a LinearLayout; a different root type throws ClassCastException
      // even when all five children were found.
      return new NotifyItemBoostBinding((LinearLayout) rootView, adDate, adImage, adInfo, subtitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
