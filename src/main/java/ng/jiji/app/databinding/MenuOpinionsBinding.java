/*
 * Binds the menu_opinions layout, a LinearLayout root with two image views (back and share_page)
 * and three text views. inflate passes the inflated tree to bind. bind resolves the five IDs in a
 * fixed order (back, feedback, sent_opinions, share_page, title) and stops at the first one it
 * cannot find, so that ID is the one reported.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class MenuOpinionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final TextView sentOpinions;

  @NonNull
  public final AppCompatImageView sharePage;

  @NonNull
  public final TextView title;

  private MenuOpinionsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView back,
      @NonNull TextView feedback, @NonNull TextView sentOpinions,
      @NonNull AppCompatImageView sharePage, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.feedback = feedback;
    this.sentOpinions = sentOpinions;
    this.sharePage = sharePage;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuOpinionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree is inflated detached and its root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuOpinionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for layout params here; addView below attaches it, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_opinions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuOpinionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its ID in id, so the break leaves behind exactly the ID whose
      // view was not found.
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.sent_opinions;
      TextView sentOpinions = ViewBindings.findChildViewById(rootView, id);
      if (sentOpinions == null) {
        break missingId;
      }

      id = R.id.share_page;
      AppCompatImageView sharePage = ViewBindings.findChildViewById(rootView, id);
      if (sharePage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MenuOpinionsBinding((LinearLayout) rootView, back, feedback, sentOpinions,
          sharePage, title);
    }
    // getResourceName turns the stored integer into the resource's full name, such as the one for
    // share_page when that is the first absent view. That name is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
