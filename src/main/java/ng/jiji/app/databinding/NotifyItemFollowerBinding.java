/*
 * Binds the notify_item_follower layout: a LinearLayout root with date, subtitle and title text
 * views, an AvatarImageView (adImage), a Button (follow) and a nested LinearLayout, adInfo. Both
 * inflate overloads end in bind. bind looks up the six IDs in the order adDate, adImage, adInfo,
 * follow, subtitle, title, and returns a binding only if all six are found.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.image.AvatarImageView;

public final class NotifyItemFollowerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adDate;

  @NonNull
  public final AvatarImageView adImage;

  @NonNull
  public final LinearLayout adInfo;

  /**
   * The Button bound from the follow ID; it is the only field that this layout has and the other
   * notify item bindings lack.
   */
  @NonNull
  public final Button follow;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private NotifyItemFollowerBinding(@NonNull LinearLayout rootView, @NonNull TextView adDate,
      @NonNull AvatarImageView adImage, @NonNull LinearLayout adInfo, @NonNull Button follow,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.adDate = adDate;
    this.adImage = adImage;
    this.adInfo = adInfo;
    this.follow = follow;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyItemFollowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyItemFollowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; attachToParent true with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.notify_item_follower, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyItemFollowerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup records its ID first. If follow is the first view missing, the exception
      // reports R.id.follow, even if later views are also missing.
      id = R.id.adDate;
      TextView adDate = ViewBindings.findChildViewById(rootView, id);
      if (adDate == null) {
        break missingId;
      }

      id = R.id.adImage;
      AvatarImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.adInfo;
      LinearLayout adInfo = ViewBindings.findChildViewById(rootView, id);
      if (adInfo == null) {
        break missingId;
      }

      id = R.id.follow;
      Button follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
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

      // The root is cast to LinearLayout; another root type throws ClassCastException here.
      return new NotifyItemFollowerBinding((LinearLayout) rootView, adDate, adImage, adInfo, follow,
          subtitle, title);
    }
    // getResourceName maps the ID left by the break to its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
