/*
 * Binds the notify_item_followed_ad layout: a LinearLayout root with date, subtitle and title text
 * views, an AvatarImageView (adImage), a RoundedImageView (advert_image) and a nested
 * LinearLayout, adInfo. inflate ends in bind, which checks the six IDs in the order adDate,
 * adImage, adInfo, advert_image, subtitle, title. bind either returns a binding whose fields are
 * all non-null or throws at the first absent view.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.image.AvatarImageView;
import ng.jiji.app.views.image.RoundedImageView;

public final class NotifyItemFollowedAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adDate;

  @NonNull
  public final AvatarImageView adImage;

  @NonNull
  public final LinearLayout adInfo;

  /**
   * This is bound from the snake_case ID advert_image, unlike the camelCase IDs of its sibling
   * views.
   */
  @NonNull
  public final RoundedImageView advertImage;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private NotifyItemFollowedAdBinding(@NonNull LinearLayout rootView, @NonNull TextView adDate,
      @NonNull AvatarImageView adImage, @NonNull LinearLayout adInfo,
      @NonNull RoundedImageView advertImage, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.adDate = adDate;
    this.adImage = adImage;
    this.adInfo = adInfo;
    this.advertImage = advertImage;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyItemFollowedAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyItemFollowedAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it is used only for layout params here; the addView below does the
    // attaching and needs the parent to be non-null.
    View root = inflater.inflate(R.layout.notify_item_followed_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyItemFollowedAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because id is updated before each lookup, a missing advert_image with the first three
      // views present leaves id as R.id.advert_image at the break.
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

      id = R.id.advert_image;
      RoundedImageView advertImage = ViewBindings.findChildViewById(rootView, id);
      if (advertImage == null) {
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

      // The cast to LinearLayout runs only after all six lookups succeed; a root of another type
      // throws ClassCastException.
      return new NotifyItemFollowedAdBinding((LinearLayout) rootView, adDate, adImage, adInfo,
          advertImage, subtitle, title);
    }
    // The resource name of whichever ID caused the break is joined to the fixed prefix to form the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
