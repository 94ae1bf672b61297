/*
 * Binds the item_seller_show_phone_notification layout to typed fields: a LinearLayout root with
 * an ImageView, two TextViews, an AvatarImageView, a RoundedImageView and a ShowPhoneView. It
 * looks up the same ids as ItemSellerNotificationBinding, except that notification_show_phone
 * takes the place of notification_subtitle. Inflation and binding follow one path: each inflate
 * overload ends in bind. bind either returns a fully populated instance or throws.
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
import ng.jiji.app.views.show_phone.ShowPhoneView;

public final class ItemSellerShowPhoneNotificationBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; typed as LinearLayout because bind casts the root to
   * that type.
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

  /**
   * The view found under notification_show_phone is assigned to this ShowPhoneView type in bind,
   * so a view of another type there fails with a ClassCastException at that assignment.
   */
  @NonNull
  public final ShowPhoneView notificationShowPhone;

  @NonNull
  public final TextView notificationTitle;

  private ItemSellerShowPhoneNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView adImage, @NonNull TextView notificationCounter,
      @NonNull AvatarImageView notificationIcon, @NonNull RoundedImageView notificationImage,
      @NonNull ShowPhoneView notificationShowPhone, @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.notificationCounter = notificationCounter;
    this.notificationIcon = notificationIcon;
    this.notificationImage = notificationImage;
    this.notificationShowPhone = notificationShowPhone;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSellerShowPhoneNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSellerShowPhoneNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. addView below does the attaching, so that bind
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.item_seller_show_phone_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSellerShowPhoneNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw. At that
    // point id still holds the last id searched, which is the view that was not found.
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

      // Searched after notification_image and before notification_title. If both this view and the
      // title are missing, the exception names this one.
      id = R.id.notification_show_phone;
      ShowPhoneView notificationShowPhone = ViewBindings.findChildViewById(rootView, id);
      if (notificationShowPhone == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // The constructor argument order must match the parameter order. Several arguments share the
      // TextView type, so swapping two of them would still compile but would bind the wrong view.
      return new ItemSellerShowPhoneNotificationBinding((LinearLayout) rootView, adImage,
          notificationCounter, notificationIcon, notificationImage, notificationShowPhone,
          notificationTitle);
    }
    // The thrown message carries the full resource name of the missing id, not the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
