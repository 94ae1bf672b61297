/*
 * Collects the thirteen required views of the item_advert_details_seller layout, a mix of buttons,
 * cards, a RecyclerView, text views and an image, into public final fields under a LinearLayout
 * root. inflate builds the tree and passes it to bind, which looks each id up in the order the
 * fields are declared. bind constructs the binding only if every lookup succeeds. A single missing
 * view aborts the whole bind with an exception naming that view, so a binding is never partly
 * filled.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemAdvertDetailsSellerBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout. getRoot is the only way out, and it returns the same
   * object bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bLeaveFeedback;

  @NonNull
  public final MaterialCardView cvViewAds;

  @NonNull
  public final MaterialCardView cvViewAllOpinions;

  @NonNull
  public final RecyclerView rvOpinions;

  @NonNull
  public final TextView tvFeedbackTitle;

  @NonNull
  public final TextView tvLastSeen;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUserRegistered;

  @NonNull
  public final TextView tvUserResponseTime;

  @NonNull
  public final TextView tvVerifiedId;

  @NonNull
  public final TextView tvViewAds;

  @NonNull
  public final TextView tvViewFeedbacks;

  @NonNull
  public final ImageView vAvatar;

  /**
   * Private so that the only way to get an instance is through bind, which has already checked
   * every argument for null.
   */
  private ItemAdvertDetailsSellerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bLeaveFeedback, @NonNull MaterialCardView cvViewAds,
      @NonNull MaterialCardView cvViewAllOpinions, @NonNull RecyclerView rvOpinions,
      @NonNull TextView tvFeedbackTitle, @NonNull TextView tvLastSeen, @NonNull TextView tvName,
      @NonNull TextView tvUserRegistered, @NonNull TextView tvUserResponseTime,
      @NonNull TextView tvVerifiedId, @NonNull TextView tvViewAds,
      @NonNull TextView tvViewFeedbacks, @NonNull ImageView vAvatar) {
    this.rootView = rootView;
    this.bLeaveFeedback = bLeaveFeedback;
    this.cvViewAds = cvViewAds;
    this.cvViewAllOpinions = cvViewAllOpinions;
    this.rvOpinions = rvOpinions;
    this.tvFeedbackTitle = tvFeedbackTitle;
    this.tvLastSeen = tvLastSeen;
    this.tvName = tvName;
    this.tvUserRegistered = tvUserRegistered;
    this.tvUserResponseTime = tvUserResponseTime;
    this.tvVerifiedId = tvVerifiedId;
    this.tvViewAds = tvViewAds;
    this.tvViewFeedbacks = tvViewFeedbacks;
    this.vAvatar = vAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsSellerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, which leaves the root
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters during inflation. The explicit addView below
    // attaches it, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_advert_details_seller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsSellerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before each of the thirteen lookups and read only after a break. If, say,
    // the first six views are found and tvName is missing, the block exits with id equal to
    // R.id.tvName and the remaining lookups never run.
    missingId: {
      id = R.id.bLeaveFeedback;
      MaterialButton bLeaveFeedback = ViewBindings.findChildViewById(rootView, id);
      if (bLeaveFeedback == null) {
        break missingId;
      }

      id = R.id.cvViewAds;
      MaterialCardView cvViewAds = ViewBindings.findChildViewById(rootView, id);
      if (cvViewAds == null) {
        break missingId;
      }

      id = R.id.cvViewAllOpinions;
      MaterialCardView cvViewAllOpinions = ViewBindings.findChildViewById(rootView, id);
      if (cvViewAllOpinions == null) {
        break missingId;
      }

      id = R.id.rvOpinions;
      RecyclerView rvOpinions = ViewBindings.findChildViewById(rootView, id);
      if (rvOpinions == null) {
        break missingId;
      }

      id = R.id.tvFeedbackTitle;
      TextView tvFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.tvLastSeen;
      TextView tvLastSeen = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSeen == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUserRegistered;
      TextView tvUserRegistered = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRegistered == null) {
        break missingId;
      }

      id = R.id.tvUserResponseTime;
      TextView tvUserResponseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUserResponseTime == null) {
        break missingId;
      }

      id = R.id.tvVerifiedId;
      TextView tvVerifiedId = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifiedId == null) {
        break missingId;
      }

      id = R.id.tvViewAds;
      TextView tvViewAds = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAds == null) {
        break missingId;
      }

      id = R.id.tvViewFeedbacks;
      TextView tvViewFeedbacks = ViewBindings.findChildViewById(rootView, id);
      if (tvViewFeedbacks == null) {
        break missingId;
      }

      // vAvatar is checked last, so reaching the constructor below means all thirteen views were
      // found.
      id = R.id.vAvatar;
      ImageView vAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vAvatar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the inflated or passed root is not a LinearLayout.
      return new ItemAdvertDetailsSellerBinding((LinearLayout) rootView, bLeaveFeedback, cvViewAds,
          cvViewAllOpinions, rvOpinions, tvFeedbackTitle, tvLastSeen, tvName, tvUserRegistered,
          tvUserResponseTime, tvVerifiedId, tvViewAds, tvViewFeedbacks, vAvatar);
    }
    // Resolves the failing id to its resource name so the NullPointerException message names the
    // view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
