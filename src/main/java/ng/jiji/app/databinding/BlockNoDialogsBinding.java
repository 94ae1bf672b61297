/*
 * Binds block_no_dialogs, a LinearLayout root with a TextView. inflate builds the views and hands
 * the root to bind. bind casts the root, looks up no_text by id and returns the holder, and throws
 * when no_text is missing.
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

public final class BlockNoDialogsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout noBlock;

  @NonNull
  public final TextView noText;

  private BlockNoDialogsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout noBlock,
      @NonNull TextView noText) {
    this.rootView = rootView;
    this.noBlock = noBlock;
    this.noText = noText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockNoDialogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockNoDialogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the LinearLayout root that bind casts; addView below attaches it
    // on request.
    View root = inflater.inflate(R.layout.block_no_dialogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockNoDialogsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root serves as noBlock directly, so no id lookup or missing-id check applies to it,
      // and only no_text can trigger the exception.
      LinearLayout noBlock = (LinearLayout) rootView;

      id = R.id.no_text;
      TextView noText = ViewBindings.findChildViewById(rootView, id);
      if (noText == null) {
        break missingId;
      }

      return new BlockNoDialogsBinding(noBlock, noBlock, noText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
