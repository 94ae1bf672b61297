/*
 * Turns the fragment_submit_documents_v2 layout into a holder of typed view references. Both
 * inflate overloads end in bind, so a freshly inflated tree and one the caller already has pass
 * the same checks. bind looks up six required children under the root, in a fixed order, and
 * stores them with the ScrollView root in final fields. A missing child throws
 * NullPointerException naming its id, and a root that is not a ScrollView fails the cast.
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

public final class FragmentSubmitDocumentsV2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView alert;

  @NonNull
  public final LinearLayout fieldsPanel;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView moderatedDocs;

  @NonNull
  public final TextView moderatedDocsTitle;

  @NonNull
  public final Button submit;

  private FragmentSubmitDocumentsV2Binding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView alert, @NonNull LinearLayout fieldsPanel, @NonNull TextView hint,
      @NonNull TextView moderatedDocs, @NonNull TextView moderatedDocsTitle,
      @NonNull Button submit) {
    this.rootView = rootView;
    this.alert = alert;
    this.fieldsPanel = fieldsPanel;
    this.hint = hint;
    this.moderatedDocs = moderatedDocs;
    this.moderatedDocsTitle = moderatedDocsTitle;
    this.submit = submit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubmitDocumentsV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubmitDocumentsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built from it. Attaching is left
    // to the next step, so bind always gets the layout's own root and never the parent.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_submit_documents_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubmitDocumentsV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the id that was not
    // found, which skips the return. For example, if alert resolves but fields_panel does not, id
    // is R.id.fields_panel when the throw below runs.
    missingId: {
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

      id = R.id.moderated_docs_title;
      TextView moderatedDocsTitle = ViewBindings.findChildViewById(rootView, id);
      if (moderatedDocsTitle == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the
      // layout's root is not a ScrollView.
      return new FragmentSubmitDocumentsV2Binding((ScrollView) rootView, alert, fieldsPanel, hint,
          moderatedDocs, moderatedDocsTitle, submit);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view,
    // e.g. one ending in id/submit when submit is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
