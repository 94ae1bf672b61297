/*
 * Wraps the item_auction_feature_comment layout, a LinearLayout root with two TextViews. inflate
 * creates the view tree and passes it to bind. bind finds both text views by id and either returns
 * a fully populated binding or throws a NullPointerException naming the first id it could not
 * find.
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

import ng.jiji.app.R;

public final class ItemAuctionFeatureCommentBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as LinearLayout instead of the View declared by ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCommentText;

  @NonNull
  public final TextView tvCommentTitle;

  private ItemAuctionFeatureCommentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCommentText, @NonNull TextView tvCommentTitle) {
    this.rootView = rootView;
    this.tvCommentText = tvCommentText;
    this.tvCommentTitle = tvCommentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionFeatureCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must place the returned root
    // into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionFeatureCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout parameters; attaching is left to addView below, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_auction_feature_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionFeatureCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // tvCommentText is resolved first. If it is missing, the error names it even when
      // tvCommentTitle is missing too.
      id = R.id.tvCommentText;
      TextView tvCommentText = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentText == null) {
        break missingId;
      }

      id = R.id.tvCommentTitle;
      TextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      // Only reached after both lookups succeed, so the constructor never receives null. A root
      // that is not a LinearLayout fails the cast.
      return new ItemAuctionFeatureCommentBinding((LinearLayout) rootView, tvCommentText,
          tvCommentTitle);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName
    // converts it into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
