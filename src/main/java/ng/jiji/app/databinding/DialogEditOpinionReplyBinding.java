/*
 * Binds the views of the dialog_edit_opinion_reply layout to typed final fields: a LinearLayout, a
 * HorizontalScrollView, a TextView, an ImageView and an EditTextFocusHandled found by id, plus the
 * FrameLayout root stored twice. inflate delegates to bind. bind checks the five ids in order and
 * throws naming the first absent one; otherwise it passes all views to the private constructor.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.extra.EditTextFocusHandled;

public final class DialogEditOpinionReplyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout attachmentsContainer;

  @NonNull
  public final HorizontalScrollView attachmentsScroll;

  /**
   * Same object as rootView: bind fills it by casting the root instead of by an id lookup.
   */
  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final TextView done;

  @NonNull
  public final ImageView ivAttach;

  @NonNull
  public final EditTextFocusHandled text;

  private DialogEditOpinionReplyBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout attachmentsContainer,
      @NonNull HorizontalScrollView attachmentsScroll, @NonNull FrameLayout dialogContainer,
      @NonNull TextView done, @NonNull ImageView ivAttach,
      @NonNull EditTextFocusHandled text) {
    this.rootView = rootView;
    this.attachmentsContainer = attachmentsContainer;
    this.attachmentsScroll = attachmentsScroll;
    this.dialogContainer = dialogContainer;
    this.done = done;
    this.ivAttach = ivAttach;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditOpinionReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditOpinionReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added by the
    // addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_edit_opinion_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditOpinionReplyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, reports its id.
    int id;
    missingId: {
      id = R.id.attachmentsContainer;
      LinearLayout attachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsContainer == null) {
        break missingId;
      }

      id = R.id.attachmentsScroll;
      HorizontalScrollView attachmentsScroll = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsScroll == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a FrameLayout passes the first two
      // checks and then throws ClassCastException before done, ivAttach or text are looked for.
      FrameLayout dialogContainer = (FrameLayout) rootView;

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.ivAttach;
      ImageView ivAttach = ViewBindings.findChildViewById(rootView, id);
      if (ivAttach == null) {
        break missingId;
      }

      id = R.id.text;
      EditTextFocusHandled text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new DialogEditOpinionReplyBinding((FrameLayout) rootView, attachmentsContainer,
          attachmentsScroll, dialogContainer, done, ivAttach, text);
    }
    // Example: if attachmentsScroll is the only absent child, attachmentsContainer passes and the
    // block exits with id set to attachmentsScroll. The cast at the dialogContainer step is never
    // reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
