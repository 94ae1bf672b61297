/*
 * Holds typed references to the views of the item_chat_draft_image layout: a FrameLayout root
 * holding an image view, a MaterialCardView and a progress bar. Both inflate overloads build the
 * view tree and hand its root to bind. bind looks up each required child by ID. It either returns
 * a binding that holds all three or throws an exception naming the first one missing.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemChatDraftImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final MaterialCardView vImage;

  @NonNull
  public final ProgressBar vProgress;

  private ItemChatDraftImageBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivImage, @NonNull MaterialCardView vImage,
      @NonNull ProgressBar vProgress) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.vImage = vImage;
    this.vProgress = vProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatDraftImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's XML layout_ attributes are not resolved against a
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatDraftImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the call returns the layout root instead of the parent.
    // The parent, if given, still supplies the root's layout params, and attachment is done by
    // hand below.
    View root = inflater.inflate(R.layout.item_chat_draft_image, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatDraftImageBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.vImage;
      MaterialCardView vImage = ViewBindings.findChildViewById(rootView, id);
      if (vImage == null) {
        break missingId;
      }

      id = R.id.vProgress;
      ProgressBar vProgress = ViewBindings.findChildViewById(rootView, id);
      if (vProgress == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new ItemChatDraftImageBinding((FrameLayout) rootView, ivImage, vImage, vProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
