/*
 * Collects the 21 views of the fragment_about layout into typed public fields, so a screen can
 * reach them without doing its own lookups. The inflate overloads build the tree and pass it to
 * bind, and bind can also be given a tree created elsewhere. bind checks every required ID in a
 * fixed order. It either returns a fully populated instance or throws naming the first missing
 * view, so a caller never holds a binding with a null field. Several entries are typed only as
 * View, so callers that need more must cast them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;
import ng.jiji.app.views.labels.HtmlTextView;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bUpdate;

  /**
   * Typed as a plain View, so only View methods are available without a cast. The same holds for
   * clear, contactsLabel, logo, privacy, safetyTips, terms and updAvail.
   */
  @NonNull
  public final View back;

  @NonNull
  public final View clear;

  /**
   * The view with R.id.contact must be an HtmlTextView, or the typed assignment in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final HtmlTextView contact;

  @NonNull
  public final View contactsLabel;

  @NonNull
  public final TextView emailMessage;

  @NonNull
  public final ImageView ivVersionArrow;

  /**
   * The ll fields are LinearLayouts, and each is checked in bind like any other view. If a layout
   * change turns one into another ViewGroup type, the typed assignment fails.
   */
  @NonNull
  public final LinearLayout llContactUs;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llRestore;

  @NonNull
  public final LinearLayout llSafetyTips;

  @NonNull
  public final LinearLayout llTerms;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final View logo;

  @NonNull
  public final View privacy;

  @NonNull
  public final View safetyTips;

  @NonNull
  public final View terms;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View updAvail;

  @NonNull
  public final TextView version;

  /**
   * Takes every view that bind has already checked non-null, in the same order as the fields.
   * Being private, it can't be reached with null arguments from outside.
   */
  private FragmentAboutBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bUpdate,
      @NonNull View back, @NonNull View clear, @NonNull HtmlTextView contact,
      @NonNull View contactsLabel, @NonNull TextView emailMessage,
      @NonNull ImageView ivVersionArrow, @NonNull LinearLayout llContactUs,
      @NonNull LinearLayout llPrivacy, @NonNull LinearLayout llRestore,
      @NonNull LinearLayout llSafetyTips, @NonNull LinearLayout llTerms,
      @NonNull LinearLayout llVersion, @NonNull View logo, @NonNull View privacy,
      @NonNull View safetyTips, @NonNull View terms, @NonNull TextView tvContactUs,
      @NonNull TextView tvVersion, @NonNull View updAvail, @NonNull TextView version) {
    this.rootView = rootView;
    this.bUpdate = bUpdate;
    this.back = back;
    this.clear = clear;
    this.contact = contact;
    this.contactsLabel = contactsLabel;
    this.emailMessage = emailMessage;
    this.ivVersionArrow = ivVersionArrow;
    this.llContactUs = llContactUs;
    this.llPrivacy = llPrivacy;
    this.llRestore = llRestore;
    this.llSafetyTips = llSafetyTips;
    this.llTerms = llTerms;
    this.llVersion = llVersion;
    this.logo = logo;
    this.privacy = privacy;
    this.safetyTips = safetyTips;
    this.terms = terms;
    this.tvContactUs = tvContactUs;
    this.tvVersion = tvVersion;
    this.updAvail = updAvail;
    this.version = version;
  }

  /**
   * Returns the LinearLayout held since construction, which is the same object that was passed to
   * bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and no attach, so the root gets no layout parameters
   * from a parent.
   */
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. When it is true, the root is added to
    // parent afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is written before every lookup, so a break leaves it pointing at the view that failed.
    // For example, if back and clear exist but contact does not, bind stops after four lookups
    // (bUpdate, back, clear, contact) and the message names R.id.contact. Later views such as
    // version are never searched.
    missingId: {
      id = R.id.bUpdate;
      MaterialButton bUpdate = ViewBindings.findChildViewById(rootView, id);
      if (bUpdate == null) {
        break missingId;
      }

      id = R.id.back;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.clear;
      View clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.contact;
      HtmlTextView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.contactsLabel;
      View contactsLabel = ViewBindings.findChildViewById(rootView, id);
      if (contactsLabel == null) {
        break missingId;
      }

      // Several resource IDs are snake_case (email_message, safety_tips, upd_avail) while every
      // field is camelCase, so searching the layout by field name will not find these IDs.
      id = R.id.email_message;
      TextView emailMessage = ViewBindings.findChildViewById(rootView, id);
      if (emailMessage == null) {
        break missingId;
      }

      id = R.id.ivVersionArrow;
      ImageView ivVersionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivVersionArrow == null) {
        break missingId;
      }

      id = R.id.llContactUs;
      LinearLayout llContactUs = ViewBindings.findChildViewById(rootView, id);
      if (llContactUs == null) {
        break missingId;
      }

      id = R.id.llPrivacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.llRestore;
      LinearLayout llRestore = ViewBindings.findChildViewById(rootView, id);
      if (llRestore == null) {
        break missingId;
      }

      id = R.id.llSafetyTips;
      LinearLayout llSafetyTips = ViewBindings.findChildViewById(rootView, id);
      if (llSafetyTips == null) {
        break missingId;
      }

      id = R.id.llTerms;
      LinearLayout llTerms = ViewBindings.findChildViewById(rootView, id);
      if (llTerms == null) {
        break missingId;
      }

      id = R.id.llVersion;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.logo;
      View logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.privacy;
      View privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.safety_tips;
      View safetyTips = ViewBindings.findChildViewById(rootView, id);
      if (safetyTips == null) {
        break missingId;
      }

      id = R.id.terms;
      View terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.tvContactUs;
      TextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.upd_avail;
      View updAvail = ViewBindings.findChildViewById(rootView, id);
      if (updAvail == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only after all 21 lookups have passed. If the root is not a LinearLayout, the cast
      // fails here with a ClassCastException instead of returning.
      return new FragmentAboutBinding((LinearLayout) rootView, bUpdate, back, clear, contact,
          contactsLabel, emailMessage, ivVersionArrow, llContactUs, llPrivacy, llRestore,
          llSafetyTips, llTerms, llVersion, logo, privacy, safetyTips, terms, tvContactUs,
          tvVersion, updAvail, version);
    }
    // Reached only through a break, so id is always the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
