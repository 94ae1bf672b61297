/*
 * Binds the item_profile_card_section layout, a MaterialCardView root holding one LinearLayout
 * container, to typed fields. inflate builds the tree and passes its root to bind, which casts the
 * root to the card type and looks up the container by id, throwing if it is absent.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

/**
 * Interface for accessing all the elements of the layout, by their IDs.
 */
public final class ItemProfileCardSectionBinding implements ViewBinding {
  /**
   * Same object as rootView; both come from the one root view cast in bind.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout sectionsLl;

  private ItemProfileCardSectionBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull LinearLayout sectionsLl) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.sectionsLl = sectionsLl;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileCardSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileCardSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_card_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileCardSectionBinding bind(@NonNull View rootView) {
    // The cast happens before the id check, so a root that is not a MaterialCardView fails with
    // ClassCastException before any missing-id error can occur.
    MaterialCardView cardView1 = (MaterialCardView) rootView;

    int id;
    missingId: {
      id = R.id.sections_ll;
      LinearLayout sectionsLl = ViewBindings.findChildViewById(rootView, id);
      if (sectionsLl == null) {
        break missingId;
      }

      return new ItemProfileCardSectionBinding((MaterialCardView) rootView, cardView1, sectionsLl);
    }
    // Reached only when sections_ll is not found below the root, so the message always names that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
