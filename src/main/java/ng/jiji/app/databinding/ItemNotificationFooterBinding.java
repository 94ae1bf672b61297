/*
 * Binds the item_notification_footer layout, giving typed access to a LinearLayout named
 * footerButton, a Button and a CirclesLoadingView under a LinearLayout root. inflate builds the
 * tree and bind resolves the three children by ID. bind throws if any child is absent, so a
 * constructed binding always holds all three.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.CirclesLoadingView;

public final class ItemNotificationFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * footerButton is a LinearLayout; the Button is footerText. bind's lookups therefore require
   * these exact view classes under those IDs.
   */
  @NonNull
  public final LinearLayout footerButton;

  @NonNull
  public final Button footerText;

  @NonNull
  public final CirclesLoadingView loadingProgress;

  private ItemNotificationFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout footerButton, @NonNull Button footerText,
      @NonNull CirclesLoadingView loadingProgress) {
    this.rootView = rootView;
    this.footerButton = footerButton;
    this.footerText = footerText;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notification_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up footer_button, footer_text and loadingProgress in that order. For a root lacking both
   * footer_text and loadingProgress, the exception names footer_text, the first one checked.
   */
  @NonNull
  public static ItemNotificationFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.footer_button;
      LinearLayout footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.footer_text;
      Button footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      CirclesLoadingView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout. getRoot later returns
      // this same object.
      return new ItemNotificationFooterBinding((LinearLayout) rootView, footerButton, footerText,
          loadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
