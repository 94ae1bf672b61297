/*
 * Binds the views of the dialog_bottom_report_abuse_message layout to typed final fields: a
 * MaterialButton, a TextInputEditText, a TextInputLayout, two TextViews and the ScrollView root.
 * inflate hands the inflated tree to bind. bind finds the five children by id in a fixed order,
 * throws on the first one it cannot find, and otherwise passes them to the private constructor.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;

public final class DialogBottomReportAbuseMessageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton bNext;

  @NonNull
  public final TextInputEditText etMessage;

  @NonNull
  public final TextInputLayout tilMessage;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Same object as rootView; bind sets both from the view passed in, not from an id lookup.
   */
  @NonNull
  public final ScrollView vScrollView;

  private DialogBottomReportAbuseMessageBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton bNext, @NonNull TextInputEditText etMessage,
      @NonNull TextInputLayout tilMessage, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull ScrollView vScrollView) {
    this.rootView = rootView;
    this.bNext = bNext;
    this.etMessage = etMessage;
    this.tilMessage = tilMessage;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vScrollView = vScrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomReportAbuseMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomReportAbuseMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false, so the explicit addView below is the only
    // attach. attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_bottom_report_abuse_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomReportAbuseMessageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, reports its id.
    int id;
    missingId: {
      id = R.id.bNext;
      // findChildViewById searches the views below rootView, so each of these ids must belong to a
      // descendant, not to the root.
      MaterialButton bNext = ViewBindings.findChildViewById(rootView, id);
      if (bNext == null) {
        break missingId;
      }

      id = R.id.etMessage;
      TextInputEditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.tilMessage;
      TextInputLayout tilMessage = ViewBindings.findChildViewById(rootView, id);
      if (tilMessage == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast comes after all lookups. A layout missing a child reports the missing id first,
      // and only a complete tree whose root is not a ScrollView fails here with
      // ClassCastException.
      ScrollView vScrollView = (ScrollView) rootView;

      return new DialogBottomReportAbuseMessageBinding((ScrollView) rootView, bNext, etMessage,
          tilMessage, tvSubtitle, tvTitle, vScrollView);
    }
    // Worked case: if etMessage and tvTitle are both absent, the walk stops at etMessage, since
    // bNext is checked first and etMessage second. Only that name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
