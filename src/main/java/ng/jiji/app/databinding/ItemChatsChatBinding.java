/*
 * Binds the item_chats_chat layout, a LinearLayout root holding a MaterialCardView, two
 * ImageViews, an AvatarImageView and seven TextViews. Callers reach it through inflate, which
 * inflates the layout without attaching it and then calls bind, or through bind on an existing
 * root. bind resolves all eleven children by id, in declaration order, and builds the object only
 * when every one is found, so any instance it returns has no null fields. A failed lookup stops
 * the chain at once and throws with the name of that id.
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
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;
import ng.jiji.app.views.image.AvatarImageView;

public final class ItemChatsChatBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as LinearLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvBackground;

  @NonNull
  public final ImageView ivAdvertImage;

  /**
   * Declared as AvatarImageView, so the view under R.id.ivAvatar in the layout must be that class
   * or a subclass for the assignment from findChildViewById in bind to succeed.
   */
  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final ImageView ivSeen;

  @NonNull
  public final TextView tvAdvertStatus;

  @NonNull
  public final TextView tvAdvertTitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvUnreadCount;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserStatus;

  private ItemChatsChatBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvBackground, @NonNull ImageView ivAdvertImage,
      @NonNull AvatarImageView ivAvatar, @NonNull ImageView ivSeen,
      @NonNull TextView tvAdvertStatus, @NonNull TextView tvAdvertTitle, @NonNull TextView tvDate,
      @NonNull TextView tvMessage, @NonNull TextView tvUnreadCount, @NonNull TextView tvUserName,
      @NonNull TextView tvUserStatus) {
    this.rootView = rootView;
    this.cvBackground = cvBackground;
    this.ivAdvertImage = ivAdvertImage;
    this.ivAvatar = ivAvatar;
    this.ivSeen = ivSeen;
    this.tvAdvertStatus = tvAdvertStatus;
    this.tvAdvertTitle = tvAdvertTitle;
    this.tvDate = tvDate;
    this.tvMessage = tvMessage;
    this.tvUnreadCount = tvUnreadCount;
    this.tvUserName = tvUserName;
    this.tvUserStatus = tvUserStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatsChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatsChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout parameters that match
    // the parent's type, while the code below decides whether to add it.
    View root = inflater.inflate(R.layout.item_chats_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatsChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // All eleven lookups share the single id variable. If, for example, the first nine succeed and
    // tvUserName is missing, id holds R.id.tvUserName when the break lands, and tvUserStatus is
    // never searched.
    missingId: {
      id = R.id.cvBackground;
      MaterialCardView cvBackground = ViewBindings.findChildViewById(rootView, id);
      if (cvBackground == null) {
        break missingId;
      }

      id = R.id.ivAdvertImage;
      ImageView ivAdvertImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvertImage == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivSeen;
      ImageView ivSeen = ViewBindings.findChildViewById(rootView, id);
      if (ivSeen == null) {
        break missingId;
      }

      id = R.id.tvAdvertStatus;
      TextView tvAdvertStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvertStatus == null) {
        break missingId;
      }

      id = R.id.tvAdvertTitle;
      TextView tvAdvertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvertTitle == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvUnreadCount;
      TextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserStatus;
      TextView tvUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUserStatus == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which sorts the fields alphabetically
      // by name. Since seven of them are TextViews, swapping two would still compile but leave the
      // fields pointing at the wrong views.
      return new ItemChatsChatBinding((LinearLayout) rootView, cvBackground, ivAdvertImage,
          ivAvatar, ivSeen, tvAdvertStatus, tvAdvertTitle, tvDate, tvMessage, tvUnreadCount,
          tvUserName, tvUserStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
