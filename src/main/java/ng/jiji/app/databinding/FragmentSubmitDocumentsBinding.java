/*
 * Binds the fragment_submit_documents layout, whose root is a ScrollView, to typed references for
 * six children. These are an AppCompatTextView, a LinearLayout, a FormLayout, two TextView fields
 * and a Button. The inflate overloads inflate the layout and end in bind, which also accepts a
 * root inflated elsewhere. bind looks up the children in a fixed order and stops at the first one
 * that is absent, throwing with its resource name. Otherwise it hands all six to the private
 * constructor, which stores them in final fields.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.views.layouts.FormLayout;

public final class FragmentSubmitDocumentsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView alert;

  @NonNull
  public final LinearLayout fieldsPanel;

  @NonNull
  public final FormLayout formHeader;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView moderatedDocs;

  @NonNull
  public final Button submit;

  private FragmentSubmitDocumentsBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView alert, @NonNull LinearLayout fieldsPanel,
      @NonNull FormLayout formHeader, @NonNull TextView hint, @NonNull TextView moderatedDocs,
      @NonNull Button submit) {
    this.rootView = rootView;
    this.alert = alert;
    this.fieldsPanel = fieldsPanel;
    this.formHeader = formHeader;
    this.hint = hint;
    this.moderatedDocs = moderatedDocs;
    this.submit = submit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubmitDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubmitDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching is a separate step below. A true attachToParent with
    // a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_submit_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubmitDocumentsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is updated before every lookup, so a break leaves it naming the failure. For example,
      // if alert and fields_panel are found but form_header is absent, the message names
      // form_header.
      id = R.id.alert;
      AppCompatTextView alert = ViewBindings.findChildViewById(rootView, id);
      if (alert == null) {
        break missingId;
      }

      id = R.id.fields_panel;
      LinearLayout fieldsPanel = ViewBindings.findChildViewById(rootView, id);
      if (fieldsPanel == null) {
        break missingId;
      }

      id = R.id.form_header;
      FormLayout formHeader = ViewBindings.findChildViewById(rootView, id);
      if (formHeader == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.moderated_docs;
      TextView moderatedDocs = ViewBindings.findChildViewById(rootView, id);
      if (moderatedDocs == null) {
        break missingId;
      }

      id = R.id.submit;
      // Found last, so it is reported missing only when the five earlier lookups all succeeded.
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ScrollView.
      return new FragmentSubmitDocumentsBinding((ScrollView) rootView, alert, fieldsPanel,
          formHeader, hint, moderatedDocs, submit);
    }
    // getResourceName turns the failing id into its full resource name, and the message ends with
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
