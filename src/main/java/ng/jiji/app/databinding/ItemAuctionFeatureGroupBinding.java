/*
 * Binds the item_auction_feature_group layout, which holds two ImageViews, three TextViews, a
 * LinearLayout, a RecyclerView and two plain Views. The two inflate overloads differ only in
 * parent handling and both finish in bind. bind resolves the nine children one after another under
 * a labelled block. The first null lookup breaks out of the block, and its id is turned into a
 * resource name for the thrown NullPointerException. A successful bind passes every view to the
 * private constructor, so all public fields are non-null for the binding's lifetime.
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

import ng.jiji.app.R;

public final class ItemAuctionFeatureGroupBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; bind obtains it by casting the view it was given rather
   * than by an id lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final ImageView imageCountIcon;

  @NonNull
  public final TextView imageCountLabel;

  @NonNull
  public final TextView progressLabel;

  /**
   * Declared as LinearLayout, so callers can add or arrange children in it directly.
   */
  @NonNull
  public final LinearLayout progressTrack;

  /**
   * Typed as plain View; only base View properties such as size and visibility are reachable
   * without a cast.
   */
  @NonNull
  public final View progressView;

  /**
   * A RecyclerView shows no items until the caller sets a layout manager and an adapter, and this
   * binding sets neither.
   */
  @NonNull
  public final RecyclerView sectionContent;

  @NonNull
  public final TextView sectionTitle;

  /**
   * Declared as a plain View, so the concrete type of this element is not visible through the
   * binding.
   */
  @NonNull
  public final View vImages;

  /**
   * Private, so bind is the only caller, and it calls this only after all nine lookups have
   * returned non-null views.
   */
  private ItemAuctionFeatureGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView expandButton, @NonNull ImageView imageCountIcon,
      @NonNull TextView imageCountLabel, @NonNull TextView progressLabel,
      @NonNull LinearLayout progressTrack, @NonNull View progressView,
      @NonNull RecyclerView sectionContent, @NonNull TextView sectionTitle, @NonNull View vImages) {
    this.rootView = rootView;
    this.expandButton = expandButton;
    this.imageCountIcon = imageCountIcon;
    this.imageCountLabel = imageCountLabel;
    this.progressLabel = progressLabel;
    this.progressTrack = progressTrack;
    this.progressView = progressView;
    this.sectionContent = sectionContent;
    this.sectionTitle = sectionTitle;
    this.vImages = vImages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionFeatureGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no container layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionFeatureGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. When attachToParent is true, addView runs on
    // parent, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.item_auction_feature_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionFeatureGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is reassigned before each of the nine lookups. A break therefore leaves it pointing at
      // the failing view; for example, if sectionContent is absent after six successful lookups,
      // sectionContent is the one reported.
      id = R.id.expandButton;
      ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.imageCountIcon;
      ImageView imageCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageCountIcon == null) {
        break missingId;
      }

      id = R.id.imageCountLabel;
      TextView imageCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (imageCountLabel == null) {
        break missingId;
      }

      id = R.id.progressLabel;
      TextView progressLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressLabel == null) {
        break missingId;
      }

      id = R.id.progressTrack;
      LinearLayout progressTrack = ViewBindings.findChildViewById(rootView, id);
      if (progressTrack == null) {
        break missingId;
      }

      id = R.id.progressView;
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.sectionContent;
      RecyclerView sectionContent = ViewBindings.findChildViewById(rootView, id);
      if (sectionContent == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.vImages;
      View vImages = ViewBindings.findChildViewById(rootView, id);
      if (vImages == null) {
        break missingId;
      }

      // All nine references are known to be non-null here. The cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ItemAuctionFeatureGroupBinding((LinearLayout) rootView, expandButton,
          imageCountIcon, imageCountLabel, progressLabel, progressTrack, progressView,
          sectionContent, sectionTitle, vImages);
    }
    // Only one missing view is ever reported per call, because the first failing lookup breaks out
    // before the remaining ones run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
