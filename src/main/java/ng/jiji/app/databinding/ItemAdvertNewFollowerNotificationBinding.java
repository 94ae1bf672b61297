/*
 * Binds the children of the item_advert_new_follower_notification layout to typed fields, so
 * callers can reach them without doing their own lookups. Callers get an instance from an inflate
 * method, which builds the view tree and hands it to bind, or they call bind on a tree they
 * already have. bind resolves five required children in a fixed order and throws at the first
 * absent one. Only then does it wrap the LinearLayout root, so a returned binding holds every
 * view.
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

public final class ItemAdvertNewFollowerNotificationBinding implements ViewBinding {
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
  public final TextView notificationTitle;

  private ItemAdvertNewFollowerNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView adImage, @NonNull TextView notificationCounter,
      @NonNull AvatarImageView notificationIcon, @NonNull RoundedImageView notificationImage,
      @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.notificationCounter = notificationCounter;
    this.notificationIcon = notificationIcon;
    this.notificationImage = notificationImage;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertNewFollowerNotificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the root in the XML have no parent to
    // turn them into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertNewFollowerNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root that bind needs rather
    // than the parent. Attaching is the separate addView step, and that step needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_advert_new_follower_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertNewFollowerNotificationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.adImage;
      // The lookup casts to the declared type, so a view with this id but of another class throws
      // ClassCastException instead of reaching the break.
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

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all five children
      // have been found.
      return new ItemAdvertNewFollowerNotificationBinding((LinearLayout) rootView, adImage,
          notificationCounter, notificationIcon, notificationImage, notificationTitle);
    }
    // id still holds the lookup that failed. If only notification_title is absent, the message
    // ends with its resource name, of the form package:id/notification_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
