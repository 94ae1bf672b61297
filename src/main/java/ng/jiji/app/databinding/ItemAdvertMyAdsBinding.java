/*
 * Binds the item_advert_my_ads layout, the largest of these bindings. It holds three action
 * buttons, an ivMore menu icon, a fllDeclineReasons flexbox, an advert-package badge, photo and
 * WhatsApp images, advert, button and discount containers, and twenty-one text views covering
 * discount timing, draft reason, labels, max bid, prices, place and date, status, title and media
 * counts. inflate builds the tree and passes its root to bind. bind resolves all thirty children
 * in a fixed order before constructing the binding, so every field is non-null. Each bind call
 * performs thirty tree searches, so reusing a binding for a view avoids repeating that work.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

/**
 * Instances come only from bind; the private constructor accepts views already found.
 */
public final class ItemAdvertMyAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bActionOne, bActionThree and bActionTwo are ordered alphabetically, so Three comes before Two
   * both in the fields and in the lookup order.
   */
  @NonNull
  public final MaterialButton bActionOne;

  @NonNull
  public final MaterialButton bActionThree;

  @NonNull
  public final MaterialButton bActionTwo;

  @NonNull
  public final MaterialCardView cvAdvertPackage;

  /**
   * FlexboxLayout comes from the flexbox library, so the layout's view with this ID must be that
   * class or a subclass.
   */
  @NonNull
  public final FlexboxLayout fllDeclineReasons;

  @NonNull
  public final ImageView ivAdvertPackage;

  /**
   * Typed as AppCompatImageView, unlike the other image fields, which are plain ImageView; the
   * layout's view must match this narrower type.
   */
  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivWhatsapp;

  @NonNull
  public final LinearLayout llAdvert;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llDiscount;

  @NonNull
  public final LinearLayout llDiscountSoon;

  @NonNull
  public final TextView tvAdvertPackage;

  @NonNull
  public final TextView tvAdvertPackageCount;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvDiscountSoon;

  @NonNull
  public final TextView tvDiscountSoonStartTime;

  @NonNull
  public final TextView tvDiscountTimeLeft;

  @NonNull
  public final TextView tvDraftReason;

  @NonNull
  public final TextView tvLabels;

  @NonNull
  public final TextView tvMaxBid;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvPhotos;

  @NonNull
  public final TextView tvPlaceDate;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceInfo;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideo;

  /**
   * Thirty parameters, many of them TextView, so an argument passed in the wrong order still
   * compiles yet binds a view to the wrong field; bind's call must list arguments in exactly this
   * order.
   */
  private ItemAdvertMyAdsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bActionOne,
      @NonNull MaterialButton bActionThree, @NonNull MaterialButton bActionTwo,
      @NonNull MaterialCardView cvAdvertPackage, @NonNull FlexboxLayout fllDeclineReasons,
      @NonNull ImageView ivAdvertPackage, @NonNull AppCompatImageView ivMore,
      @NonNull ImageView ivPhoto, @NonNull ImageView ivWhatsapp, @NonNull LinearLayout llAdvert,
      @NonNull LinearLayout llButtons, @NonNull LinearLayout llDiscount,
      @NonNull LinearLayout llDiscountSoon, @NonNull TextView tvAdvertPackage,
      @NonNull TextView tvAdvertPackageCount, @NonNull TextView tvDiscount,
      @NonNull TextView tvDiscountSoon, @NonNull TextView tvDiscountSoonStartTime,
      @NonNull TextView tvDiscountTimeLeft, @NonNull TextView tvDraftReason,
      @NonNull TextView tvLabels, @NonNull TextView tvMaxBid, @NonNull TextView tvOldPrice,
      @NonNull TextView tvPhotos, @NonNull TextView tvPlaceDate, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceInfo, @NonNull TextView tvStatus, @NonNull TextView tvTitle,
      @NonNull TextView tvVideo) {
    this.rootView = rootView;
    this.bActionOne = bActionOne;
    this.bActionThree = bActionThree;
    this.bActionTwo = bActionTwo;
    this.cvAdvertPackage = cvAdvertPackage;
    this.fllDeclineReasons = fllDeclineReasons;
    this.ivAdvertPackage = ivAdvertPackage;
    this.ivMore = ivMore;
    this.ivPhoto = ivPhoto;
    this.ivWhatsapp = ivWhatsapp;
    this.llAdvert = llAdvert;
    this.llButtons = llButtons;
    this.llDiscount = llDiscount;
    this.llDiscountSoon = llDiscountSoon;
    this.tvAdvertPackage = tvAdvertPackage;
    this.tvAdvertPackageCount = tvAdvertPackageCount;
    this.tvDiscount = tvDiscount;
    this.tvDiscountSoon = tvDiscountSoon;
    this.tvDiscountSoonStartTime = tvDiscountSoonStartTime;
    this.tvDiscountTimeLeft = tvDiscountTimeLeft;
    this.tvDraftReason = tvDraftReason;
    this.tvLabels = tvLabels;
    this.tvMaxBid = tvMaxBid;
    this.tvOldPrice = tvOldPrice;
    this.tvPhotos = tvPhotos;
    this.tvPlaceDate = tvPlaceDate;
    this.tvPrice = tvPrice;
    this.tvPriceInfo = tvPriceInfo;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvVideo = tvVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outer LinearLayout, not the llAdvert or llButtons containers.
    return rootView;
  }

  @NonNull
  public static ItemAdvertMyAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertMyAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned View is this layout's root, which
    // bind expects.
    View root = inflater.inflate(R.layout.item_advert_my_ads, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertMyAdsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each of the thirty lookups stores its ID in id before searching, and the first null breaks
    // out. For example, if bActionTwo and tvVideo are both missing, bActionOne and bActionThree
    // succeed, the third lookup breaks with id equal to R.id.bActionTwo, and tvVideo is never
    // checked.
    missingId: {
      id = R.id.bActionOne;
      MaterialButton bActionOne = ViewBindings.findChildViewById(rootView, id);
      if (bActionOne == null) {
        break missingId;
      }

      id = R.id.bActionThree;
      MaterialButton bActionThree = ViewBindings.findChildViewById(rootView, id);
      if (bActionThree == null) {
        break missingId;
      }

      id = R.id.bActionTwo;
      MaterialButton bActionTwo = ViewBindings.findChildViewById(rootView, id);
      if (bActionTwo == null) {
        break missingId;
      }

      id = R.id.cvAdvertPackage;
      MaterialCardView cvAdvertPackage = ViewBindings.findChildViewById(rootView, id);
      if (cvAdvertPackage == null) {
        break missingId;
      }

      id = R.id.fllDeclineReasons;
      FlexboxLayout fllDeclineReasons = ViewBindings.findChildViewById(rootView, id);
      if (fllDeclineReasons == null) {
        break missingId;
      }

      id = R.id.ivAdvertPackage;
      ImageView ivAdvertPackage = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvertPackage == null) {
        break missingId;
      }

      id = R.id.ivMore;
      // If the view with this ID exists but is not an AppCompatImageView, the assignment throws
      // ClassCastException instead of breaking.
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivWhatsapp;
      ImageView ivWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (ivWhatsapp == null) {
        break missingId;
      }

      id = R.id.llAdvert;
      LinearLayout llAdvert = ViewBindings.findChildViewById(rootView, id);
      if (llAdvert == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.llDiscount;
      LinearLayout llDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llDiscount == null) {
        break missingId;
      }

      id = R.id.llDiscountSoon;
      LinearLayout llDiscountSoon = ViewBindings.findChildViewById(rootView, id);
      if (llDiscountSoon == null) {
        break missingId;
      }

      id = R.id.tvAdvertPackage;
      TextView tvAdvertPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvertPackage == null) {
        break missingId;
      }

      id = R.id.tvAdvertPackageCount;
      TextView tvAdvertPackageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvertPackageCount == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvDiscountSoon;
      TextView tvDiscountSoon = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountSoon == null) {
        break missingId;
      }

      id = R.id.tvDiscountSoonStartTime;
      TextView tvDiscountSoonStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountSoonStartTime == null) {
        break missingId;
      }

      id = R.id.tvDiscountTimeLeft;
      TextView tvDiscountTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTimeLeft == null) {
        break missingId;
      }

      id = R.id.tvDraftReason;
      TextView tvDraftReason = ViewBindings.findChildViewById(rootView, id);
      if (tvDraftReason == null) {
        break missingId;
      }

      id = R.id.tvLabels;
      TextView tvLabels = ViewBindings.findChildViewById(rootView, id);
      if (tvLabels == null) {
        break missingId;
      }

      id = R.id.tvMaxBid;
      TextView tvMaxBid = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxBid == null) {
        break missingId;
      }

      id = R.id.tvOldPrice;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tvPhotos;
      TextView tvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotos == null) {
        break missingId;
      }

      id = R.id.tvPlaceDate;
      TextView tvPlaceDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceDate == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceInfo;
      TextView tvPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceInfo == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      // Last lookup; passing it means all thirty required views are present.
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or it throws ClassCastException.
      return new ItemAdvertMyAdsBinding((LinearLayout) rootView, bActionOne, bActionThree,
          bActionTwo, cvAdvertPackage, fllDeclineReasons, ivAdvertPackage, ivMore, ivPhoto,
          ivWhatsapp, llAdvert, llButtons, llDiscount, llDiscountSoon, tvAdvertPackage,
          tvAdvertPackageCount, tvDiscount, tvDiscountSoon, tvDiscountSoonStartTime,
          tvDiscountTimeLeft, tvDraftReason, tvLabels, tvMaxBid, tvOldPrice, tvPhotos, tvPlaceDate,
          tvPrice, tvPriceInfo, tvStatus, tvTitle, tvVideo);
    }
    // Reached only after a break, so id holds the first ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Only one missing view is named per call; fixing it can expose the next one on the following
    // run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
