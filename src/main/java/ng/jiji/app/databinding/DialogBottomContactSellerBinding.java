/*
 * Inflates R.layout.dialog_bottom_contact_seller and keeps typed references to its LinearLayout
 * root and five child views. Both inflate overloads end in bind, which looks up every child by id
 * and calls the private constructor only when all of them are found, so an instance never holds a
 * missing view. Callers read the public final fields and pass getRoot to whatever displays the
 * content.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class DialogBottomContactSellerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPhones;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvWarning;

  @NonNull
  public final ImageView vAvatar;

  private DialogBottomContactSellerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPhones, @NonNull TextView tvInfo, @NonNull TextView tvName,
      @NonNull TextView tvWarning, @NonNull ImageView vAvatar) {
    this.rootView = rootView;
    this.rvPhones = rvPhones;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvWarning = tvWarning;
    this.vAvatar = vAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomContactSellerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from a container, so the
    // caller adds it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomContactSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes the layout params, and addView below
    // does the attaching. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_bottom_contact_seller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomContactSellerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step overwrites id before its lookup, so a break leaves id on the first absent view; if
    // tvInfo and vAvatar were both absent, the error would name tvInfo.
    missingId: {
      id = R.id.rvPhones;
      RecyclerView rvPhones = ViewBindings.findChildViewById(rootView, id);
      if (rvPhones == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      id = R.id.vAvatar;
      ImageView vAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vAvatar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new DialogBottomContactSellerBinding((LinearLayout) rootView, rvPhones, tvInfo, tvName,
          tvWarning, vAvatar);
    }
    // getResourceName makes the error name the view rather than show a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
