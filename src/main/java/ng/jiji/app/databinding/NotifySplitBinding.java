/*
 * Binds the notify_split layout, a FrameLayout root holding one required date view, to typed
 * fields. inflate builds the tree and passes it to bind, which throws if the date view is absent.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class NotifySplitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adDate;

  private NotifySplitBinding(@NonNull FrameLayout rootView, @NonNull TextView adDate) {
    this.rootView = rootView;
    this.adDate = adDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifySplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifySplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the return value is the layout root; addView below attaches it
    // only when asked.
    View root = inflater.inflate(R.layout.notify_split, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifySplitBinding bind(@NonNull View rootView) {
    // With one view to find, a plain check replaces the labelled block used for longer lists.
    int id = R.id.adDate;
    TextView adDate = ViewBindings.findChildViewById(rootView, id);
    if (adDate == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to FrameLayout, so binding a tree with another root type throws
    // ClassCastException.
    return new NotifySplitBinding((FrameLayout) rootView, adDate);
  }
}
