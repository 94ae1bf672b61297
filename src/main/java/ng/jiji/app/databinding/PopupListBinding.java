/*
 * Binds the popup_list layout, exposing a LinearLayout container and a ScrollView under a
 * LinearLayout root. inflate builds the tree and passes it to bind, which finds vContainer and
 * then vScrollView and throws naming the first one missing.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class PopupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout vContainer;

  @NonNull
  public final ScrollView vScrollView;

  private PopupListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout vContainer,
      @NonNull ScrollView vScrollView) {
    this.rootView = rootView;
    this.vContainer = vContainer;
    this.vScrollView = vScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attach is false so the root is returned,
    // and addView below does the attach, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If vContainer is missing, the break happens before vScrollView is searched, so the message
    // names vContainer even when both are absent.
    missingId: {
      id = R.id.vContainer;
      LinearLayout vContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      id = R.id.vScrollView;
      ScrollView vScrollView = ViewBindings.findChildViewById(rootView, id);
      if (vScrollView == null) {
        break missingId;
      }

      // Both children were found; the cast throws if the root is not a LinearLayout.
      return new PopupListBinding((LinearLayout) rootView, vContainer, vScrollView);
    }
    // Reached only through a break; converts the stored id to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
