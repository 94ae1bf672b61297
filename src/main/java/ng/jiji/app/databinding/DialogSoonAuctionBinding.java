/*
 * Holds typed references to the views of the dialog_soon_auction layout: an image, a title, and a
 * notify-me card with its own icon and label. Callers either inflate the layout through an inflate
 * overload or pass an already inflated tree to bind. Both routes end in bind, which looks up every
 * child by ID and builds an instance only if all five exist. The fields are final, so one instance
 * always describes exactly one view tree, whose root getRoot returns.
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
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class DialogSoonAuctionBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot; it is the same LinearLayout that bind
   * received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView ivNotifyMe;

  @NonNull
  public final TextView tvNotifyMe;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final MaterialCardView vNotifyMe;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private DialogSoonAuctionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivImage, @NonNull AppCompatImageView ivNotifyMe,
      @NonNull TextView tvNotifyMe, @NonNull TextView tvTitle,
      @NonNull MaterialCardView vNotifyMe) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivNotifyMe = ivNotifyMe;
    this.tvNotifyMe = tvNotifyMe;
    this.tvTitle = tvTitle;
    this.vNotifyMe = vNotifyMe;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout parameters from a parent.
   */
  @NonNull
  public static DialogSoonAuctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSoonAuctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it. Attaching is always
    // left false here and done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_soon_auction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSoonAuctionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so a null result breaks out with id naming
    // exactly that view. For example, if ivImage is found but ivNotifyMe is not, the exception
    // names R.id.ivNotifyMe and the remaining lookups are skipped.
    missingId: {
      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivNotifyMe;
      AppCompatImageView ivNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifyMe == null) {
        break missingId;
      }

      id = R.id.tvNotifyMe;
      TextView tvNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyMe == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vNotifyMe;
      MaterialCardView vNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (vNotifyMe == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new DialogSoonAuctionBinding((LinearLayout) rootView, ivImage, ivNotifyMe, tvNotifyMe,
          tvTitle, vNotifyMe);
    }
    // Turns the numeric ID into its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
