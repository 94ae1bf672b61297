/*
 * Binds the block_profile_alerts_v2 layout, a LinearLayout root with an alerts container, a header
 * row, and title and toggle TextViews. The inflate overloads create the tree and hand it to bind.
 * bind resolves the four children in a fixed order and, if one is missing, throws an error naming
 * the first missing one.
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

public final class BlockProfileAlertsV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alertsContainer;

  @NonNull
  public final TextView alertsTitle;

  @NonNull
  public final TextView alertsToggle;

  @NonNull
  public final LinearLayout llAlertsHeader;

  private BlockProfileAlertsV2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alertsContainer, @NonNull TextView alertsTitle,
      @NonNull TextView alertsToggle, @NonNull LinearLayout llAlertsHeader) {
    this.rootView = rootView;
    this.alertsContainer = alertsContainer;
    this.alertsTitle = alertsTitle;
    this.alertsToggle = alertsToggle;
    this.llAlertsHeader = llAlertsHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockProfileAlertsV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockProfileAlertsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided below rather than by the inflater, so attachToParent true relies on a
    // non-null parent.
    View root = inflater.inflate(R.layout.block_profile_alerts_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockProfileAlertsV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.alerts_container;
      LinearLayout alertsContainer = ViewBindings.findChildViewById(rootView, id);
      if (alertsContainer == null) {
        break missingId;
      }

      id = R.id.alerts_title;
      TextView alertsTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertsTitle == null) {
        break missingId;
      }

      id = R.id.alerts_toggle;
      TextView alertsToggle = ViewBindings.findChildViewById(rootView, id);
      if (alertsToggle == null) {
        break missingId;
      }

      id = R.id.llAlertsHeader;
      LinearLayout llAlertsHeader = ViewBindings.findChildViewById(rootView, id);
      if (llAlertsHeader == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a wrong root type
      // surfaces as a ClassCastException rather than a missing-id error.
      return new BlockProfileAlertsV2Binding((LinearLayout) rootView, alertsContainer, alertsTitle,
          alertsToggle, llAlertsHeader);
    }
    // id is the last value assigned before the break. For a tree missing only alerts_toggle,
    // alerts_container and alerts_title pass their checks, and the message names alerts_toggle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
