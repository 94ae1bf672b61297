/*
 * Binds the profile sales item layout: a ConstraintLayout root, an icon and two TextViews. The
 * section field is the root itself rather than a looked-up child, so section and getRoot return
 * the same object. Both inflate overloads reach bind, which throws a NullPointerException naming
 * the first missing child among icon, text and textView.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

import org.jetbrains.annotations.Contract;

public final class ItemProfileProSalesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConstraintLayout section;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textView;

  private ItemProfileProSalesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull ConstraintLayout section, @NonNull TextView text,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.icon = icon;
    this.section = section;
    this.text = text;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @Contract("_ -> new")
  public static ItemProfileProSalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Contract("_, _, _ -> new")
  public static ItemProfileProSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent's layout params apply, then attaches via addView only if
    // asked to, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_profile_pro_sales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Contract("_ -> new")
  public static ItemProfileProSalesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Icon is checked before the section cast below, so a missing icon is reported even when the
      // root has the wrong type.
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root layout doubles as the section view.
      ConstraintLayout section = (ConstraintLayout) rootView;

      // The section cast above has already run, so a root that is not a ConstraintLayout throws
      // ClassCastException before this lookup.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Passes the root twice, once as the root and once as section.
      return new ItemProfileProSalesBinding((ConstraintLayout) rootView, icon, section, text,
          textView);
    }
    // Reached only after a break, with id on the failed child, for example text when icon was
    // found but text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
