/*
 * Binds the view_input_doc layout to typed fields: a frame, error and footnote texts, an add icon
 * and a main text. inflate places the layout's views directly inside the given parent and then
 * calls bind on that parent, so the parent becomes the binding's root. bind can also be called
 * alone on any view that already holds these five children. The binding is built only if every
 * lookup finds its view; otherwise a NullPointerException names the first ID that was not found.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ViewInputDocBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout attach;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView footnote;

  @NonNull
  public final ImageView iconAdd;

  @NonNull
  public final TextView text;

  private ViewInputDocBinding(@NonNull View rootView, @NonNull FrameLayout attach,
      @NonNull TextView errorText, @NonNull TextView footnote, @NonNull ImageView iconAdd,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.attach = attach;
    this.errorText = errorText;
    this.footnote = footnote;
    this.iconAdd = iconAdd;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputDocBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a clear message, because the views must be added to a real parent and bind
    // then runs on that parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the parent, not a new view, is
    // passed to bind.
    inflater.inflate(R.layout.view_input_doc, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewInputDocBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id holding the first
    // absent view's ID, checked in the order attach, error_text, footnote, icon_add, text.
    missingId: {
      id = R.id.attach;
      FrameLayout attach = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (attach == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.footnote;
      TextView footnote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footnote == null) {
        break missingId;
      }

      id = R.id.icon_add;
      ImageView iconAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconAdd == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewInputDocBinding((View) rootView, attach, errorText, footnote, iconAdd, text);
    }
    // Turns the numeric ID into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
