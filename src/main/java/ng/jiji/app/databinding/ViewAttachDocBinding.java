/*
 * Holds typed references to the views of the document-attachment layout: two ConstraintLayout
 * containers, image views, text views and a background view. inflate adds the layout's views into
 * the given parent and binds to that parent, so the parent becomes the binding's root. bind
 * requires all ten views and throws a NullPointerException naming the first missing one, so an
 * existing instance always has every field set.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ViewAttachDocBinding implements ViewBinding {
  /**
   * After inflate this is not a view from this layout but the parent it was inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout addDocLayout;

  @NonNull
  public final TextView attachedDocLabel;

  @NonNull
  public final ImageView clearDocBtn;

  @NonNull
  public final ConstraintLayout docAddedLayout;

  @NonNull
  public final View docBackground;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView footnote;

  @NonNull
  public final ImageView iconAdd;

  @NonNull
  public final TextView text;

  private ViewAttachDocBinding(@NonNull View rootView, @NonNull ConstraintLayout addDocLayout,
      @NonNull TextView attachedDocLabel, @NonNull ImageView clearDocBtn,
      @NonNull ConstraintLayout docAddedLayout, @NonNull View docBackground,
      @NonNull TextView errorText, @NonNull TextView fileName, @NonNull TextView footnote,
      @NonNull ImageView iconAdd, @NonNull TextView text) {
    this.rootView = rootView;
    this.addDocLayout = addDocLayout;
    this.attachedDocLabel = attachedDocLabel;
    this.clearDocBtn = clearDocBtn;
    this.docAddedLayout = docAddedLayout;
    this.docBackground = docBackground;
    this.errorText = errorText;
    this.fileName = fileName;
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
  public static ViewAttachDocBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the argument named, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, which is why bind receives parent rather than the
    // inflater's return value.
    inflater.inflate(R.layout.view_attach_doc, parent);
    return bind(parent);
  }

  /**
   * Searches beneath rootView for each id in order; rootView can be any View, so no cast is needed
   * here.
   */
  @NonNull
  public static ViewAttachDocBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first lookup that comes back null breaks out with id naming it. If error_text is
    // missing, the five views before it were found and the message names error_text, while
    // file_name and the later views are never checked.
    missingId: {
      id = R.id.add_doc_layout;
      ConstraintLayout addDocLayout = ViewBindings.findChildViewById(rootView, id);
      if (addDocLayout == null) {
        break missingId;
      }

      id = R.id.attached_doc_label;
      TextView attachedDocLabel = ViewBindings.findChildViewById(rootView, id);
      if (attachedDocLabel == null) {
        break missingId;
      }

      id = R.id.clear_doc_btn;
      ImageView clearDocBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearDocBtn == null) {
        break missingId;
      }

      id = R.id.doc_added_layout;
      ConstraintLayout docAddedLayout = ViewBindings.findChildViewById(rootView, id);
      if (docAddedLayout == null) {
        break missingId;
      }

      id = R.id.doc_background;
      View docBackground = ViewBindings.findChildViewById(rootView, id);
      if (docBackground == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.footnote;
      TextView footnote = ViewBindings.findChildViewById(rootView, id);
      if (footnote == null) {
        break missingId;
      }

      id = R.id.icon_add;
      ImageView iconAdd = ViewBindings.findChildViewById(rootView, id);
      if (iconAdd == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewAttachDocBinding(rootView, addDocLayout, attachedDocLabel, clearDocBtn,
          docAddedLayout, docBackground, errorText, fileName, footnote, iconAdd, text);
    }
    // Reached only by a break; converts the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
