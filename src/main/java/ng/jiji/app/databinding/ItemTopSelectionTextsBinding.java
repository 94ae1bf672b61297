/*
 * Wraps the item_top_selection_texts layout so callers reach its five filter TextViews and the
 * inner LinearLayout vContainer as typed fields instead of repeated lookups. Either inflate
 * overload builds the view tree and hands it to bind, which resolves every child by id and fails
 * fast if one is absent. bind can also be called directly on a tree inflated elsewhere. All fields
 * are final and set once in the private constructor, so an instance always refers to the views it
 * was created with.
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

public final class ItemTopSelectionTextsBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the passed view to LinearLayout, so a root of any other type
   * ends in a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFilter1;

  @NonNull
  public final TextView tvFilter2;

  @NonNull
  public final TextView tvFilter3;

  @NonNull
  public final TextView tvFilter4;

  @NonNull
  public final TextView tvFilter5;

  @NonNull
  public final LinearLayout vContainer;

  private ItemTopSelectionTextsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFilter1,
      @NonNull TextView tvFilter2, @NonNull TextView tvFilter3, @NonNull TextView tvFilter4,
      @NonNull TextView tvFilter5, @NonNull LinearLayout vContainer) {
    this.rootView = rootView;
    this.tvFilter1 = tvFilter1;
    this.tvFilter2 = tvFilter2;
    this.tvFilter3 = tvFilter3;
    this.tvFilter4 = tvFilter4;
    this.tvFilter5 = tvFilter5;
    this.vContainer = vContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopSelectionTextsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopSelectionTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it; attach is false so
    // the inflater returns the root itself, and the attach happens below when asked. With
    // attachToParent true the parent must not be null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_top_selection_texts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopSelectionTextsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first absent
    // view in the order tvFilter1 to tvFilter5, then vContainer; if tvFilter3 is missing, the
    // later views are never searched and the message names tvFilter3.
    missingId: {
      id = R.id.tvFilter1;
      TextView tvFilter1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter1 == null) {
        break missingId;
      }

      id = R.id.tvFilter2;
      TextView tvFilter2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter2 == null) {
        break missingId;
      }

      id = R.id.tvFilter3;
      TextView tvFilter3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter3 == null) {
        break missingId;
      }

      id = R.id.tvFilter4;
      TextView tvFilter4 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter4 == null) {
        break missingId;
      }

      id = R.id.tvFilter5;
      TextView tvFilter5 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter5 == null) {
        break missingId;
      }

      id = R.id.vContainer;
      LinearLayout vContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      return new ItemTopSelectionTextsBinding((LinearLayout) rootView, tvFilter1, tvFilter2,
          tvFilter3, tvFilter4, tvFilter5, vContainer);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
