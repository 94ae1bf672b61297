/*
 * Gives typed access to the views of item_profile_premium_section_v2: two constraint groups, a
 * panel, four text views and an icon, all under a ConstraintLayout root that is also exposed as
 * section. inflate creates the tree and bind resolves eight children in a fixed order, stopping at
 * the first one missing and reporting its resource name in a NullPointerException. The binding
 * holds only final references to the tree it was bound to.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

/**
 * Interface for accessing all the elements of the layout, by their IDs.
 */
public final class ItemProfilePremiumSectionV2Binding implements ViewBinding {
  /**
   * Returned by getRoot; refers to the same view as section.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, so a visibility set on it applies to the views it references in the
   * layout.
   */
  @NonNull
  public final Group firstGroup;

  @NonNull
  public final LinearLayout firstPanel;

  @NonNull
  public final TextView groupDescription;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final ConstraintLayout section;

  @NonNull
  public final Group subscriptionGroup;

  @NonNull
  public final TextView text;

  private ItemProfilePremiumSectionV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Group firstGroup, @NonNull LinearLayout firstPanel,
      @NonNull TextView groupDescription, @NonNull TextView groupTitle,
      @NonNull AppCompatImageView icon, @NonNull TextView label,
      @NonNull ConstraintLayout section, @NonNull Group subscriptionGroup, @NonNull TextView text) {
    this.rootView = rootView;
    this.firstGroup = firstGroup;
    this.firstPanel = firstPanel;
    this.groupDescription = groupDescription;
    this.groupTitle = groupTitle;
    this.icon = icon;
    this.label = label;
    this.section = section;
    this.subscriptionGroup = subscriptionGroup;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfilePremiumSectionV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfilePremiumSectionV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root's layout_* attributes become params for
    // that parent; addView then attaches the root with those params.
    View root = inflater.inflate(R.layout.item_profile_premium_section_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfilePremiumSectionV2Binding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search so that on a break it names the missing view; the order is
    // first_group, first_panel, group_description, group_title, icon, label, subscription_group,
    // text, so with both groups absent only first_group is reported.
    missingId: {
      id = R.id.first_group;
      Group firstGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      id = R.id.first_panel;
      LinearLayout firstPanel = ViewBindings.findChildViewById(rootView, id);
      if (firstPanel == null) {
        break missingId;
      }

      id = R.id.group_description;
      TextView groupDescription = ViewBindings.findChildViewById(rootView, id);
      if (groupDescription == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Taken by cast between lookups and needs no id; id still holds label's value here but is
      // reassigned before the next check.
      ConstraintLayout section = (ConstraintLayout) rootView;

      id = R.id.subscription_group;
      Group subscriptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionGroup == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemProfilePremiumSectionV2Binding((ConstraintLayout) rootView, firstGroup,
          firstPanel, groupDescription, groupTitle, icon, label, section, subscriptionGroup, text);
    }
    // Only reached by a break; a successful bind returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
