/*
 * Wraps the item_new_feedback_notification layout in a binding that exposes its LinearLayout root
 * and five child views: an image, a counter, an avatar icon, a rounded image and a title. inflate
 * creates the tree and hands it to bind. bind looks the children up in order and constructs the
 * binding only when each one is present. The root must be a LinearLayout because bind casts it to
 * one.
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

public final class ItemNewFeedbackNotificationBinding implements ViewBinding {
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

  private ItemNewFeedbackNotificationBinding(@NonNull LinearLayout rootView,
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
  public static ItemNewFeedbackNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches here. Attachment happens through addView only when attachToParent
   * is true, and in that case parent must be non-null.
   */
  @NonNull
  public static ItemNewFeedbackNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_new_feedback_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks adImage, notification_counter, notification_icon, notification_image and
   * notification_title in that order. When several are missing, the message names only the first.
   * For example, if both notification_counter and notification_title are absent, it names
   * notification_counter.
   */
  @NonNull
  public static ItemNewFeedbackNotificationBinding bind(@NonNull View rootView) {
    int id;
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
      // The lookup result is cast to AvatarImageView by the assignment, and the next lookup
      // likewise to RoundedImageView. A view of another class under either ID fails with
      // ClassCastException rather than the missing-ID exception.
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

      return new ItemNewFeedbackNotificationBinding((LinearLayout) rootView, adImage,
          notificationCounter, notificationIcon, notificationImage, notificationTitle);
    }
    // id still holds the ID whose lookup returned null, because it is set before each lookup and
    // the block is left right after the failed check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
