/*
 * Holds typed references to the item_advert_details_group_attribute_value layout: three
 * LinearLayout containers and three text views under a LinearLayout root. inflate creates the view
 * tree from that layout and passes it to bind, which looks up all six views by id in a fixed
 * order. bind returns a binding only when every view is found and otherwise throws, so all fields
 * of an instance are non-null and final.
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

public final class ItemAdvertDetailsGroupAttributeValueBinding implements ViewBinding {
  /**
   * Set only by bind after casting the given root, so the layout's top element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of three LinearLayout fields; each is looked up by its own id, and this class sets nothing
   * on them.
   */
  @NonNull
  public final LinearLayout llCompany;

  @NonNull
  public final LinearLayout llPeriod;

  @NonNull
  public final LinearLayout llPosition;

  /**
   * One of three TextView fields; each has its own required id and is resolved separately from the
   * LinearLayout fields, so nothing here requires it to sit inside any of them.
   */
  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvPosition;

  private ItemAdvertDetailsGroupAttributeValueBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCompany, @NonNull LinearLayout llPeriod,
      @NonNull LinearLayout llPosition, @NonNull TextView tvCompany, @NonNull TextView tvPeriod,
      @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.llCompany = llCompany;
    this.llPeriod = llPeriod;
    this.llPosition = llPosition;
    this.tvCompany = tvCompany;
    this.tvPeriod = tvPeriod;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsGroupAttributeValueBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not applied until the root is added
    // to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsGroupAttributeValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent; the
    // manual addView below does the attaching and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_advert_details_group_attribute_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsGroupAttributeValueBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search, so the first null result breaks out with id naming that view:
    // if llCompany and llPeriod are found but llPosition is not, the message names llPosition and
    // the three text views are never checked.
    missingId: {
      id = R.id.llCompany;
      LinearLayout llCompany = ViewBindings.findChildViewById(rootView, id);
      if (llCompany == null) {
        break missingId;
      }

      id = R.id.llPeriod;
      LinearLayout llPeriod = ViewBindings.findChildViewById(rootView, id);
      if (llPeriod == null) {
        break missingId;
      }

      id = R.id.llPosition;
      LinearLayout llPosition = ViewBindings.findChildViewById(rootView, id);
      if (llPosition == null) {
        break missingId;
      }

      id = R.id.tvCompany;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view; the root cast can still throw
      // ClassCastException if the top element is not a LinearLayout.
      return new ItemAdvertDetailsGroupAttributeValueBinding((LinearLayout) rootView, llCompany,
          llPeriod, llPosition, tvCompany, tvPeriod, tvPosition);
    }
    // getResourceName turns the id left by the break into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
