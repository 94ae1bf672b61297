/*
 * Binds the fragment_user_blocked layout to typed fields: a toolbar title and log-out button, an
 * avatar, several text views, a declined-document card and an action button. inflate builds the
 * view tree and hands its root to bind, which looks up all ten children in a fixed order. The
 * first one that is missing stops the lookups and raises an exception naming its id, so a returned
 * binding always has every field filled. getRoot returns the LinearLayout the views were found
 * under.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;
import ng.jiji.app.views.image.AvatarImageView;

public final class FragmentUserBlockedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bAction;

  @NonNull
  public final MaterialCardView cvDocDeclined;

  @NonNull
  public final AvatarImageView ivAvatar;

  /**
   * Belongs to the layout's toolbar, though bind looks it up under the same root as every other
   * view.
   */
  @NonNull
  public final MaterialButton toolbarBLogOut;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvDeclineReason;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvTitle;

  private FragmentUserBlockedBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bAction, @NonNull MaterialCardView cvDocDeclined,
      @NonNull AvatarImageView ivAvatar, @NonNull MaterialButton toolbarBLogOut,
      @NonNull TextView toolbarTvTitle, @NonNull TextView tvBody, @NonNull TextView tvDeclineReason,
      @NonNull TextView tvFooter, @NonNull TextView tvHeader, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bAction = bAction;
    this.cvDocDeclined = cvDocDeclined;
    this.ivAvatar = ivAvatar;
    this.toolbarBLogOut = toolbarBLogOut;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvBody = tvBody;
    this.tvDeclineReason = tvDeclineReason;
    this.tvFooter = tvFooter;
    this.tvHeader = tvHeader;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBlockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with false lets layout params come from the parent without
    // adding the view twice. The manual addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_blocked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBlockedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block acts as one shared failure exit: every lookup writes id first, so
    // breaking out leaves id set to the failed view. The order runs from bAction to tvTitle; if
    // tvBody and tvFooter are both absent, only tvBody is reported.
    missingId: {
      id = R.id.bAction;
      MaterialButton bAction = ViewBindings.findChildViewById(rootView, id);
      if (bAction == null) {
        break missingId;
      }

      id = R.id.cvDocDeclined;
      MaterialCardView cvDocDeclined = ViewBindings.findChildViewById(rootView, id);
      if (cvDocDeclined == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.toolbarBLogOut;
      MaterialButton toolbarBLogOut = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBLogOut == null) {
        break missingId;
      }

      // This id is written in snake case, unlike the field name and the other ids, so renaming it
      // in the layout means changing this line.
      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvDeclineReason;
      TextView tvDeclineReason = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclineReason == null) {
        break missingId;
      }

      id = R.id.tvFooter;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's top view is
      // some other type.
      return new FragmentUserBlockedBinding((LinearLayout) rootView, bAction, cvDocDeclined,
          ivAvatar, toolbarBLogOut, toolbarTvTitle, tvBody, tvDeclineReason, tvFooter, tvHeader,
          tvTitle);
    }
    // getResourceName gives the readable resource name of the failing id, for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
