/*
 * Inflates R.layout.dialog_bottom_report_abuse_sent and binds its LinearLayout root to two
 * TextViews and three MaterialButtons. The inflate overloads create the tree and call bind, which
 * looks up the five children in order and constructs the binding only when all are present.
 * Fields, constructor parameters and lookups all follow one order, from tvTitle through bOk.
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

import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class DialogBottomReportAbuseSentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final MaterialButton bHideSeller;

  @NonNull
  public final MaterialButton bBlockSeller;

  @NonNull
  public final MaterialButton bOk;

  /**
   * Parameter order must match the argument order in bind; the three MaterialButtons share a type,
   * so a swap there would still compile and bind the wrong views.
   */
  private DialogBottomReportAbuseSentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvMessage, @NonNull MaterialButton bHideSeller, @NonNull MaterialButton bBlockSeller, @NonNull MaterialButton bOk) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
    this.bHideSeller = bHideSeller;
    this.bBlockSeller = bBlockSeller;
    this.bOk = bOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomReportAbuseSentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomReportAbuseSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root; addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_report_abuse_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomReportAbuseSentBinding bind(@NonNull View rootView) {
    int id;
    // Each check sets id first, and a null result breaks to the error path with id on that view,
    // so a layout lacking bOk is reported only after the four earlier lookups succeed.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.bHideSeller;
      MaterialButton bHideSeller = ViewBindings.findChildViewById(rootView, id);
      if (bHideSeller == null) {
        break missingId;
      }

      id = R.id.bBlockSeller;
      MaterialButton bBlockSeller = ViewBindings.findChildViewById(rootView, id);
      if (bBlockSeller == null) {
        break missingId;
      }

      id = R.id.bOk;
      MaterialButton bOk = ViewBindings.findChildViewById(rootView, id);
      if (bOk == null) {
        break missingId;
      }

      return new DialogBottomReportAbuseSentBinding((LinearLayout) rootView, tvTitle, tvMessage, bHideSeller, bBlockSeller, bOk);
    }
    // Reached only through a break; the message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
