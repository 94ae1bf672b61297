/*
 * Binds item_search_top_search: a LinearLayout root holding a required MaterialCardView,
 * cvBackground, and a required TextView, tvText. The inflate overloads only inflate and optionally
 * attach before delegating to bind. bind finds each child in turn and either constructs the
 * binding or throws, naming the missing id. Once built, the fields are final and are never
 * reassigned.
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
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemSearchTopSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvBackground;

  @NonNull
  public final TextView tvText;

  private ItemSearchTopSearchBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvBackground, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.cvBackground = cvBackground;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root exactly as bind received it, as a LinearLayout.
    return rootView;
  }

  @NonNull
  public static ItemSearchTopSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchTopSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater and handled by the addView below; parent only informs
    // layout params.
    View root = inflater.inflate(R.layout.item_search_top_search, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTopSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // cvBackground is searched before tvText, so when both are missing the error reports
    // cvBackground.
    missingId: {
      id = R.id.cvBackground;
      MaterialCardView cvBackground = ViewBindings.findChildViewById(rootView, id);
      if (cvBackground == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a LinearLayout.
      return new ItemSearchTopSearchBinding((LinearLayout) rootView, cvBackground, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
