/*
 * Binds the notify_item_chat layout: a LinearLayout root with adDate, subtitle and title text
 * views, an AvatarImageView named adImage, and a nested LinearLayout, adInfo. inflate ends in
 * bind, which finds the five views in a fixed order. bind returns a fully populated binding or
 * throws, naming the first ID it could not find.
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

public final class NotifyItemChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adDate;

  /**
   * The lookup returns the view cast to AvatarImageView, so the layout's adImage must be of that
   * type or a subclass.
   */
  @NonNull
  public final AvatarImageView adImage;

  @NonNull
  public final LinearLayout adInfo;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private NotifyItemChatBinding(@NonNull LinearLayout rootView, @NonNull TextView adDate,
      @NonNull AvatarImageView adImage, @NonNull LinearLayout adInfo, @NonNull TextView subtitle,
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
  public static NotifyItemChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyItemChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done separately below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.notify_item_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyItemChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each ID is stored in id before its lookup, so the failure branch can report which one was
      // missing.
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

      return new NotifyItemChatBinding((LinearLayout) rootView, adDate, adImage, adInfo, subtitle,
          title);
    }
    // getResourceName converts the numeric id into its resource name for the message, such as the
    // adInfo entry when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
