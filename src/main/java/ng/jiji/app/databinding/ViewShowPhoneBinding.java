/*
 * Binds the view_show_phone layout, which has one required phone number text. inflate puts the
 * layout's views straight into the given parent and binds against it, so getRoot returns the
 * parent. bind throws a NullPointerException naming phone_number when that view is absent.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ViewShowPhoneBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView phoneNumber;

  private ViewShowPhoneBinding(@NonNull View rootView, @NonNull TextView phoneNumber) {
    this.rootView = rootView;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShowPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here because the views have nowhere else to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this two-argument inflate attaches the layout to it.
    inflater.inflate(R.layout.view_show_phone, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewShowPhoneBinding bind(@NonNull View rootView) {
    int id = R.id.phone_number;
    TextView phoneNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (phoneNumber == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ViewShowPhoneBinding(rootView, phoneNumber);
  }
}
