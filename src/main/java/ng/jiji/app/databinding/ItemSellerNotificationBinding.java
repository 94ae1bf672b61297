/*
 * Wraps the item_seller_notification layout in an object with one public final field per child
 * view. The layout is a LinearLayout root holding an ImageView, three TextViews, an
 * AvatarImageView and a RoundedImageView. Both inflate overloads inflate that layout and pass the
 * result to bind, which is also the entry point for a root inflated elsewhere. bind fills every
 * field or throws, so a returned instance never holds a null view.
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
import ng.jiji.app.views.image.AvatarImageView;
import ng.jiji.app.views.image.RoundedImageView;

public final class ItemSellerNotificationBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to LinearLayout, and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final TextView notificationCounter;

  @NonNull
  public final AvatarImageView notificationIcon;

  @NonNull
  public final RoundedImageView notificationImage;

  @NonNull
  public final TextView notificationSubtitle;

  @NonNull
  public final TextView notificationTitle;

  private ItemSellerNotificationBinding(@NonNull LinearLayout rootView, @NonNull ImageView adImage,
      @NonNull TextView notificationCounter, @NonNull AvatarImageView notificationIcon,
      @NonNull RoundedImageView notificationImage, @NonNull TextView notificationSubtitle,
      @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.notificationCounter = notificationCounter;
    this.notificationIcon = notificationIcon;
    this.notificationImage = notificationImage;
    this.notificationSubtitle = notificationSubtitle;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSellerNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSellerNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The view is added with addView instead, so
    // the value handed to bind is the inflated root and not the container.
    View root = inflater.inflate(R.layout.item_seller_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSellerNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Resource ids here use underscores, such as notification_counter, while the fields use camel
    // case. A lookup fails only when no descendant carries that exact id, and a failed lookup
    // breaks out of this block with id left on the missing view.
    missingId: {
      id = R.id.adImage;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.notification_counter;
      TextView notificationCounter = ViewBindings.findChildViewById(rootView, id);
      if (notificationCounter == null) {
        break missingId;
      }

      id = R.id.notification_icon;
      AvatarImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notification_image;
      RoundedImageView notificationImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationImage == null) {
        break missingId;
      }

      id = R.id.notification_subtitle;
      TextView notificationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationSubtitle == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // The root is cast only after all six children were found, so a layout whose root is not a
      // LinearLayout fails here with a ClassCastException rather than during the lookups.
      return new ItemSellerNotificationBinding((LinearLayout) rootView, adImage,
          notificationCounter, notificationIcon, notificationImage, notificationSubtitle,
          notificationTitle);
    }
    // Builds the message from the resource name of the first id that found no view. For example, a
    // missing notification_image gives a message ending in that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
