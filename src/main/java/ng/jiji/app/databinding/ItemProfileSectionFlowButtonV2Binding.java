/*
 * Binds item_profile_section_flow_button_v2, whose whole layout is a single TextView, so the root
 * and sectionButton are the same view and no child lookup is done. inflate creates it and bind
 * only checks for null and casts.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ng.jiji.app.R;

/**
 * Interface for accessing all the elements of the layout, by their IDs.
 */
public final class ItemProfileSectionFlowButtonV2Binding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView sectionButton;

  private ItemProfileSectionFlowButtonV2Binding(@NonNull TextView rootView,
      @NonNull TextView sectionButton) {
    this.rootView = rootView;
    this.sectionButton = sectionButton;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileSectionFlowButtonV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileSectionFlowButtonV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_section_flow_button_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileSectionFlowButtonV2Binding bind(@NonNull View rootView) {
    // Explicit check despite the annotation: a null root throws NullPointerException with the
    // message rootView instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException; there is no missing-id path because
    // nothing is searched.
    TextView sectionButton = (TextView) rootView;

    return new ItemProfileSectionFlowButtonV2Binding((TextView) rootView, sectionButton);
  }
}
