/*
 * Holds typed references to the views of the plain bottom tab bar: tab containers, their labels,
 * unread-count text views and two image views. Unlike a layout with its own root, inflate adds the
 * layout's views straight into the given parent and then binds to that parent, so the parent
 * itself is the binding's root. bind finds each of the fifteen required views beneath the root in
 * a fixed order and only then calls the private constructor, so every public field is non-null.
 * The first missing view aborts with a NullPointerException naming its id.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class TabbarBottomPlainBinding implements ViewBinding {
  /**
   * The container the tab bar's views live in, typed as plain View because bind accepts any view;
   * after inflate it is the parent passed in, not a view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView tabFavIcon;

  @NonNull
  public final TextView tabFavText;

  @NonNull
  public final TextView tabFavUnread;

  @NonNull
  public final FrameLayout tabHome;

  @NonNull
  public final TextView tabHomeText;

  @NonNull
  public final FrameLayout tabMsg;

  @NonNull
  public final TextView tabMsgText;

  @NonNull
  public final TextView tabMsgUnread;

  @NonNull
  public final FrameLayout tabPostad;

  @NonNull
  public final AppCompatImageView tabPostadImage;

  @NonNull
  public final TextView tabPostadText;

  @NonNull
  public final FrameLayout tabSaved;

  @NonNull
  public final FrameLayout tabUser;

  @NonNull
  public final TextView tabUserText;

  @NonNull
  public final FrameLayout tabsLayout;

  /**
   * Reached only from bind, after every argument has passed its null check.
   */
  private TabbarBottomPlainBinding(@NonNull View rootView, @NonNull AppCompatImageView tabFavIcon,
      @NonNull TextView tabFavText, @NonNull TextView tabFavUnread, @NonNull FrameLayout tabHome,
      @NonNull TextView tabHomeText, @NonNull FrameLayout tabMsg, @NonNull TextView tabMsgText,
      @NonNull TextView tabMsgUnread, @NonNull FrameLayout tabPostad,
      @NonNull AppCompatImageView tabPostadImage, @NonNull TextView tabPostadText,
      @NonNull FrameLayout tabSaved, @NonNull FrameLayout tabUser, @NonNull TextView tabUserText,
      @NonNull FrameLayout tabsLayout) {
    this.rootView = rootView;
    this.tabFavIcon = tabFavIcon;
    this.tabFavText = tabFavText;
    this.tabFavUnread = tabFavUnread;
    this.tabHome = tabHome;
    this.tabHomeText = tabHomeText;
    this.tabMsg = tabMsg;
    this.tabMsgText = tabMsgText;
    this.tabMsgUnread = tabMsgUnread;
    this.tabPostad = tabPostad;
    this.tabPostadImage = tabPostadImage;
    this.tabPostadText = tabPostadText;
    this.tabSaved = tabSaved;
    this.tabUser = tabUser;
    this.tabUserText = tabUserText;
    this.tabsLayout = tabsLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbarBottomPlainBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, because the layout's views are attached to parent
    // and parent then serves as the root for bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent; its return value is ignored
    // because bind searches from parent directly.
    inflater.inflate(R.layout.tabbar_bottom_plain, parent);
    return bind(parent);
  }

  /**
   * Works on any view whose descendants carry the fifteen ids, such as a parent that received this
   * layout through inflate.
   */
  @NonNull
  public static TabbarBottomPlainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id set to that view's id. For example, if tab_fav_icon
    // through tab_home_text were found but tab_msg is missing, id is R.id.tab_msg and the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.tab_fav_icon;
      AppCompatImageView tabFavIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabFavIcon == null) {
        break missingId;
      }

      id = R.id.tab_fav_text;
      TextView tabFavText = ViewBindings.findChildViewById(rootView, id);
      if (tabFavText == null) {
        break missingId;
      }

      id = R.id.tab_fav_unread;
      TextView tabFavUnread = ViewBindings.findChildViewById(rootView, id);
      if (tabFavUnread == null) {
        break missingId;
      }

      id = R.id.tab_home;
      FrameLayout tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.tab_home_text;
      TextView tabHomeText = ViewBindings.findChildViewById(rootView, id);
      if (tabHomeText == null) {
        break missingId;
      }

      id = R.id.tab_msg;
      FrameLayout tabMsg = ViewBindings.findChildViewById(rootView, id);
      if (tabMsg == null) {
        break missingId;
      }

      id = R.id.tab_msg_text;
      TextView tabMsgText = ViewBindings.findChildViewById(rootView, id);
      if (tabMsgText == null) {
        break missingId;
      }

      id = R.id.tab_msg_unread;
      TextView tabMsgUnread = ViewBindings.findChildViewById(rootView, id);
      if (tabMsgUnread == null) {
        break missingId;
      }

      id = R.id.tab_postad;
      FrameLayout tabPostad = ViewBindings.findChildViewById(rootView, id);
      if (tabPostad == null) {
        break missingId;
      }

      id = R.id.tab_postad_image;
      AppCompatImageView tabPostadImage = ViewBindings.findChildViewById(rootView, id);
      if (tabPostadImage == null) {
        break missingId;
      }

      id = R.id.tab_postad_text;
      TextView tabPostadText = ViewBindings.findChildViewById(rootView, id);
      if (tabPostadText == null) {
        break missingId;
      }

      id = R.id.tab_saved;
      FrameLayout tabSaved = ViewBindings.findChildViewById(rootView, id);
      if (tabSaved == null) {
        break missingId;
      }

      id = R.id.tab_user;
      FrameLayout tabUser = ViewBindings.findChildViewById(rootView, id);
      if (tabUser == null) {
        break missingId;
      }

      id = R.id.tab_user_text;
      TextView tabUserText = ViewBindings.findChildViewById(rootView, id);
      if (tabUserText == null) {
        break missingId;
      }

      id = R.id.tabs_layout;
      FrameLayout tabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      return new TabbarBottomPlainBinding(rootView, tabFavIcon, tabFavText, tabFavUnread, tabHome,
          tabHomeText, tabMsg, tabMsgText, tabMsgUnread, tabPostad, tabPostadImage, tabPostadText,
          tabSaved, tabUser, tabUserText, tabsLayout);
    }
    // Resolves the failing id to its resource name for the exception message; reached only through
    // a break, since a full match returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
