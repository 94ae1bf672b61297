/*
 * Binds item_save_company_settings, a FrameLayout root with one TextView bSave, so callers can
 * reach that view directly. inflate creates the tree and bind looks bSave up below the root,
 * throwing if it is absent.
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

/**
 * Interface for accessing all the elements of the layout, by their IDs.
 */
public final class ItemSaveCompanySettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by R.id.bSave under the root; non-null once bind returns.
   */
  @NonNull
  public final TextView bSave;

  private ItemSaveCompanySettingsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView bSave) {
    this.rootView = rootView;
    this.bSave = bSave;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSaveCompanySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSaveCompanySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_save_company_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSaveCompanySettingsBinding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup, so a failure here always reports bSave.
    missingId: {
      id = R.id.bSave;
      TextView bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      // The root cast happens after the lookup; a root of another type throws ClassCastException
      // rather than the missing-id error.
      return new ItemSaveCompanySettingsBinding((FrameLayout) rootView, bSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
