/*
 * Binds the view_input_text_with_info layout: an error text, a focus-handling edit field and an
 * info text. inflate puts the layout's views directly into the given parent and binds against that
 * parent, so getRoot returns the parent. bind also works on any view that already holds the three
 * children. It returns a binding only when every lookup succeeds; otherwise a NullPointerException
 * names the missing ID.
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
import ng.jiji.views.edittext.MaterialEditTextFocusHandled;

public final class ViewInputTextWithInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final MaterialEditTextFocusHandled text;

  @NonNull
  public final TextView viewInputTextWithInfoTvInfo;

  private ViewInputTextWithInfoBinding(@NonNull View rootView, @NonNull TextView errorText,
      @NonNull MaterialEditTextFocusHandled text, @NonNull TextView viewInputTextWithInfoTvInfo) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.text = text;
    this.viewInputTextWithInfoTvInfo = viewInputTextWithInfoTvInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputTextWithInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the inflated views are added to it and it then serves as the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_input_text_with_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewInputTextWithInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks go error_text, text, view_input_text_with_info_tv_info, and a break exits with id
    // still set to the ID just searched for.
    missingId: {
      id = R.id.error_text;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.text;
      // If the view with ID text has a different type, this cast throws ClassCastException instead
      // of taking the missing-ID path.
      MaterialEditTextFocusHandled text = (MaterialEditTextFocusHandled) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.view_input_text_with_info_tv_info;
      TextView viewInputTextWithInfoTvInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewInputTextWithInfoTvInfo == null) {
        break missingId;
      }

      return new ViewInputTextWithInfoBinding((View) rootView, errorText, text,
          viewInputTextWithInfoTvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
