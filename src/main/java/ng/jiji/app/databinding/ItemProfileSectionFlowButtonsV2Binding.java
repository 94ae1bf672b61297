/*
 * Holds typed references into item_profile_section_flow_buttons_v2: a count text, an icon and a
 * text under a ConstraintLayout root, exposed both as rootView and section. inflate creates the
 * tree without attaching through the inflater and passes the root to bind, which looks up the
 * three children in the order count, icon, text and throws on the first one absent.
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

/**
 * Interface for accessing all the elements of the layout, by their IDs.
 */
public final class ItemProfileSectionFlowButtonsV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.count; bind throws if the layout lacks it, so a returned binding never holds
   * null here.
   */
  @NonNull
  public final TextView count;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConstraintLayout section;

  @NonNull
  public final TextView text;

  private ItemProfileSectionFlowButtonsV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView count, @NonNull AppCompatImageView icon,
      @NonNull ConstraintLayout section, @NonNull TextView text) {
    this.rootView = rootView;
    this.count = count;
    this.icon = icon;
    this.section = section;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileSectionFlowButtonsV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileSectionFlowButtonsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the new root; with true it would be the parent and
    // bind would search the wrong tree.
    View root = inflater.inflate(R.layout.item_profile_section_flow_buttons_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileSectionFlowButtonsV2Binding bind(@NonNull View rootView) {
    // Labelled block: each failed lookup breaks out with id still set to that view; e.g. count
    // present but icon missing reports the icon id and text is never searched.
    int id;
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast, not looked up, since findChildViewById searches only below rootView.
      ConstraintLayout section = (ConstraintLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemProfileSectionFlowButtonsV2Binding((ConstraintLayout) rootView, count, icon,
          section, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
