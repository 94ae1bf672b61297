/*
 * Holds typed references to every view of the item_advert_details_gallery layout: buttons, cards,
 * images, layouts, text views, a ViewPager2 and one nested binding. inflate builds the view tree
 * from that layout and passes it to bind, or bind is called directly on a tree built elsewhere.
 * bind looks up all 55 views in a fixed order and returns a binding only when every one is
 * present; the first absent id aborts it with an exception naming that view. Because the
 * constructor is private and only bind calls it, every public field of an instance is non-null and
 * never changes.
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
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemAdvertDetailsGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bClose;

  @NonNull
  public final MaterialButton bContactLeft;

  @NonNull
  public final MaterialButton bContactRight;

  @NonNull
  public final MaterialButton bDiscount;

  @NonNull
  public final MaterialButton bEdit;

  @NonNull
  public final MaterialButton bRenew;

  @NonNull
  public final MaterialButton bTop;

  @NonNull
  public final MaterialCardView cvAdvertPackage;

  @NonNull
  public final MaterialCardView cvPriceHistory;

  @NonNull
  public final MaterialCardView cvShowPhoneTip;

  @NonNull
  public final ImageView ivAdvertPackage;

  @NonNull
  public final ImageView ivGradeA;

  @NonNull
  public final ImageView ivGradeB;

  @NonNull
  public final ImageView ivGradeC;

  @NonNull
  public final ImageView ivGradeD;

  @NonNull
  public final ImageView ivGradeE;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final LinearLayout llBulkPrices;

  @NonNull
  public final ViewLoanEstimatePriceBinding llLoanEstimatePrice;

  @NonNull
  public final LinearLayout llLoanPrice;

  @NonNull
  public final LinearLayout llLotInfo;

  @NonNull
  public final LinearLayout llMediaCount;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final LinearLayout llPrice2;

  @NonNull
  public final LinearLayout llPrice3;

  @NonNull
  public final LinearLayout llPrice4;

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
  public final TextView tvGrade;

  @NonNull
  public final TextView tvInspected;

  @NonNull
  public final TextView tvLot;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvPhotos;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPrice2;

  @NonNull
  public final TextView tvPrice3;

  @NonNull
  public final TextView tvPrice4;

  @NonNull
  public final TextView tvPriceDescription;

  @NonNull
  public final TextView tvPriceDescription2;

  @NonNull
  public final TextView tvPriceDescription3;

  @NonNull
  public final TextView tvPriceDescription4;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvShowAuctionPrice;

  @NonNull
  public final TextView tvShowPhoneTip;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleLabel;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final View vPhotoGradient;

  @NonNull
  public final View vPhotoPlug;

  @NonNull
  public final ViewPager2 vpMedia;

  private ItemAdvertDetailsGalleryBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bClose, @NonNull MaterialButton bContactLeft,
      @NonNull MaterialButton bContactRight, @NonNull MaterialButton bDiscount,
      @NonNull MaterialButton bEdit, @NonNull MaterialButton bRenew, @NonNull MaterialButton bTop,
      @NonNull MaterialCardView cvAdvertPackage, @NonNull MaterialCardView cvPriceHistory,
      @NonNull MaterialCardView cvShowPhoneTip, @NonNull ImageView ivAdvertPackage,
      @NonNull ImageView ivGradeA, @NonNull ImageView ivGradeB, @NonNull ImageView ivGradeC,
      @NonNull ImageView ivGradeD, @NonNull ImageView ivGradeE, @NonNull LinearLayout llActions,
      @NonNull LinearLayout llBulkPrices, @NonNull ViewLoanEstimatePriceBinding llLoanEstimatePrice,
      @NonNull LinearLayout llLoanPrice, @NonNull LinearLayout llLotInfo,
      @NonNull LinearLayout llMediaCount, @NonNull LinearLayout llPrice,
      @NonNull LinearLayout llPrice2, @NonNull LinearLayout llPrice3,
      @NonNull LinearLayout llPrice4, @NonNull TextView tvAdvertPackage,
      @NonNull TextView tvAdvertPackageCount, @NonNull TextView tvDiscount,
      @NonNull TextView tvDiscountSoon, @NonNull TextView tvDiscountSoonStartTime,
      @NonNull TextView tvDiscountTimeLeft, @NonNull TextView tvGrade,
      @NonNull TextView tvInspected, @NonNull TextView tvLot, @NonNull TextView tvOldPrice,
      @NonNull TextView tvPhotos, @NonNull TextView tvPrice, @NonNull TextView tvPrice2,
      @NonNull TextView tvPrice3, @NonNull TextView tvPrice4, @NonNull TextView tvPriceDescription,
      @NonNull TextView tvPriceDescription2, @NonNull TextView tvPriceDescription3,
      @NonNull TextView tvPriceDescription4, @NonNull TextView tvRegion,
      @NonNull TextView tvShowAuctionPrice, @NonNull TextView tvShowPhoneTip,
      @NonNull TextView tvStatus, @NonNull TextView tvTitle, @NonNull TextView tvTitleLabel,
      @NonNull TextView tvVideo, @NonNull View vPhotoGradient, @NonNull View vPhotoPlug,
      @NonNull ViewPager2 vpMedia) {
    this.rootView = rootView;
    this.bClose = bClose;
    this.bContactLeft = bContactLeft;
    this.bContactRight = bContactRight;
    this.bDiscount = bDiscount;
    this.bEdit = bEdit;
    this.bRenew = bRenew;
    this.bTop = bTop;
    this.cvAdvertPackage = cvAdvertPackage;
    this.cvPriceHistory = cvPriceHistory;
    this.cvShowPhoneTip = cvShowPhoneTip;
    this.ivAdvertPackage = ivAdvertPackage;
    this.ivGradeA = ivGradeA;
    this.ivGradeB = ivGradeB;
    this.ivGradeC = ivGradeC;
    this.ivGradeD = ivGradeD;
    this.ivGradeE = ivGradeE;
    this.llActions = llActions;
    this.llBulkPrices = llBulkPrices;
    this.llLoanEstimatePrice = llLoanEstimatePrice;
    this.llLoanPrice = llLoanPrice;
    this.llLotInfo = llLotInfo;
    this.llMediaCount = llMediaCount;
    this.llPrice = llPrice;
    this.llPrice2 = llPrice2;
    this.llPrice3 = llPrice3;
    this.llPrice4 = llPrice4;
    this.tvAdvertPackage = tvAdvertPackage;
    this.tvAdvertPackageCount = tvAdvertPackageCount;
    this.tvDiscount = tvDiscount;
    this.tvDiscountSoon = tvDiscountSoon;
    this.tvDiscountSoonStartTime = tvDiscountSoonStartTime;
    this.tvDiscountTimeLeft = tvDiscountTimeLeft;
    this.tvGrade = tvGrade;
    this.tvInspected = tvInspected;
    this.tvLot = tvLot;
    this.tvOldPrice = tvOldPrice;
    this.tvPhotos = tvPhotos;
    this.tvPrice = tvPrice;
    this.tvPrice2 = tvPrice2;
    this.tvPrice3 = tvPrice3;
    this.tvPrice4 = tvPrice4;
    this.tvPriceDescription = tvPriceDescription;
    this.tvPriceDescription2 = tvPriceDescription2;
    this.tvPriceDescription3 = tvPriceDescription3;
    this.tvPriceDescription4 = tvPriceDescription4;
    this.tvRegion = tvRegion;
    this.tvShowAuctionPrice = tvShowAuctionPrice;
    this.tvShowPhoneTip = tvShowPhoneTip;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvTitleLabel = tvTitleLabel;
    this.tvVideo = tvVideo;
    this.vPhotoGradient = vPhotoGradient;
    this.vPhotoPlug = vPhotoPlug;
    this.vpMedia = vpMedia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding's return type to LinearLayout, so callers can use LinearLayout methods
    // on the root without a cast.
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout attributes are not resolved into layout params until the
    // root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root, which bind needs; a given parent
    // still supplies layout params. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_advert_details_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and each sets id first, so the first null breaks out with id
    // naming that view. Example: if all seven buttons are found but cvPriceHistory is not, id
    // holds R.id.cvPriceHistory and the message names it; no later view is checked.
    missingId: {
      id = R.id.bClose;
      MaterialButton bClose = ViewBindings.findChildViewById(rootView, id);
      if (bClose == null) {
        break missingId;
      }

      id = R.id.bContactLeft;
      MaterialButton bContactLeft = ViewBindings.findChildViewById(rootView, id);
      if (bContactLeft == null) {
        break missingId;
      }

      id = R.id.bContactRight;
      MaterialButton bContactRight = ViewBindings.findChildViewById(rootView, id);
      if (bContactRight == null) {
        break missingId;
      }

      id = R.id.bDiscount;
      MaterialButton bDiscount = ViewBindings.findChildViewById(rootView, id);
      if (bDiscount == null) {
        break missingId;
      }

      id = R.id.bEdit;
      MaterialButton bEdit = ViewBindings.findChildViewById(rootView, id);
      if (bEdit == null) {
        break missingId;
      }

      id = R.id.bRenew;
      MaterialButton bRenew = ViewBindings.findChildViewById(rootView, id);
      if (bRenew == null) {
        break missingId;
      }

      id = R.id.bTop;
      MaterialButton bTop = ViewBindings.findChildViewById(rootView, id);
      if (bTop == null) {
        break missingId;
      }

      id = R.id.cvAdvertPackage;
      MaterialCardView cvAdvertPackage = ViewBindings.findChildViewById(rootView, id);
      if (cvAdvertPackage == null) {
        break missingId;
      }

      id = R.id.cvPriceHistory;
      MaterialCardView cvPriceHistory = ViewBindings.findChildViewById(rootView, id);
      if (cvPriceHistory == null) {
        break missingId;
      }

      id = R.id.cvShowPhoneTip;
      MaterialCardView cvShowPhoneTip = ViewBindings.findChildViewById(rootView, id);
      if (cvShowPhoneTip == null) {
        break missingId;
      }

      id = R.id.ivAdvertPackage;
      ImageView ivAdvertPackage = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvertPackage == null) {
        break missingId;
      }

      id = R.id.ivGradeA;
      ImageView ivGradeA = ViewBindings.findChildViewById(rootView, id);
      if (ivGradeA == null) {
        break missingId;
      }

      id = R.id.ivGradeB;
      ImageView ivGradeB = ViewBindings.findChildViewById(rootView, id);
      if (ivGradeB == null) {
        break missingId;
      }

      id = R.id.ivGradeC;
      ImageView ivGradeC = ViewBindings.findChildViewById(rootView, id);
      if (ivGradeC == null) {
        break missingId;
      }

      id = R.id.ivGradeD;
      ImageView ivGradeD = ViewBindings.findChildViewById(rootView, id);
      if (ivGradeD == null) {
        break missingId;
      }

      id = R.id.ivGradeE;
      ImageView ivGradeE = ViewBindings.findChildViewById(rootView, id);
      if (ivGradeE == null) {
        break missingId;
      }

      id = R.id.llActions;
      LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.llBulkPrices;
      LinearLayout llBulkPrices = ViewBindings.findChildViewById(rootView, id);
      if (llBulkPrices == null) {
        break missingId;
      }

      id = R.id.llLoanEstimatePrice;
      // Kept as a plain View because it is not stored directly; the next step wraps it in its own
      // binding.
      View llLoanEstimatePrice = ViewBindings.findChildViewById(rootView, id);
      if (llLoanEstimatePrice == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups; if it throws, that exception leaves
      // this method directly instead of going through the missingId path, so the remaining views
      // are never looked up.
      ViewLoanEstimatePriceBinding binding_llLoanEstimatePrice = ViewLoanEstimatePriceBinding.bind(llLoanEstimatePrice);

      id = R.id.llLoanPrice;
      LinearLayout llLoanPrice = ViewBindings.findChildViewById(rootView, id);
      if (llLoanPrice == null) {
        break missingId;
      }

      id = R.id.llLotInfo;
      LinearLayout llLotInfo = ViewBindings.findChildViewById(rootView, id);
      if (llLotInfo == null) {
        break missingId;
      }

      id = R.id.llMediaCount;
      LinearLayout llMediaCount = ViewBindings.findChildViewById(rootView, id);
      if (llMediaCount == null) {
        break missingId;
      }

      id = R.id.llPrice;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.llPrice2;
      LinearLayout llPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (llPrice2 == null) {
        break missingId;
      }

      id = R.id.llPrice3;
      LinearLayout llPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (llPrice3 == null) {
        break missingId;
      }

      id = R.id.llPrice4;
      LinearLayout llPrice4 = ViewBindings.findChildViewById(rootView, id);
      if (llPrice4 == null) {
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

      id = R.id.tvGrade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tvInspected;
      TextView tvInspected = ViewBindings.findChildViewById(rootView, id);
      if (tvInspected == null) {
        break missingId;
      }

      id = R.id.tvLot;
      TextView tvLot = ViewBindings.findChildViewById(rootView, id);
      if (tvLot == null) {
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

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice2;
      TextView tvPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice2 == null) {
        break missingId;
      }

      id = R.id.tvPrice3;
      TextView tvPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice3 == null) {
        break missingId;
      }

      id = R.id.tvPrice4;
      TextView tvPrice4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice4 == null) {
        break missingId;
      }

      id = R.id.tvPriceDescription;
      TextView tvPriceDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDescription == null) {
        break missingId;
      }

      id = R.id.tvPriceDescription2;
      TextView tvPriceDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDescription2 == null) {
        break missingId;
      }

      id = R.id.tvPriceDescription3;
      TextView tvPriceDescription3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDescription3 == null) {
        break missingId;
      }

      id = R.id.tvPriceDescription4;
      TextView tvPriceDescription4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDescription4 == null) {
        break missingId;
      }

      id = R.id.tvRegion;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tvShowAuctionPrice;
      TextView tvShowAuctionPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAuctionPrice == null) {
        break missingId;
      }

      id = R.id.tvShowPhoneTip;
      TextView tvShowPhoneTip = ViewBindings.findChildViewById(rootView, id);
      if (tvShowPhoneTip == null) {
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

      id = R.id.tvTitleLabel;
      TextView tvTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLabel == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.vPhotoGradient;
      // Any view type is accepted here because the target type is View.
      View vPhotoGradient = ViewBindings.findChildViewById(rootView, id);
      if (vPhotoGradient == null) {
        break missingId;
      }

      id = R.id.vPhotoPlug;
      View vPhotoPlug = ViewBindings.findChildViewById(rootView, id);
      if (vPhotoPlug == null) {
        break missingId;
      }

      id = R.id.vpMedia;
      ViewPager2 vpMedia = ViewBindings.findChildViewById(rootView, id);
      if (vpMedia == null) {
        break missingId;
      }

      // Reached only after all 55 lookups succeed; the root cast can still throw
      // ClassCastException if the layout's top element is not a LinearLayout.
      return new ItemAdvertDetailsGalleryBinding((LinearLayout) rootView, bClose, bContactLeft,
          bContactRight, bDiscount, bEdit, bRenew, bTop, cvAdvertPackage, cvPriceHistory,
          cvShowPhoneTip, ivAdvertPackage, ivGradeA, ivGradeB, ivGradeC, ivGradeD, ivGradeE,
          llActions, llBulkPrices, binding_llLoanEstimatePrice, llLoanPrice, llLotInfo,
          llMediaCount, llPrice, llPrice2, llPrice3, llPrice4, tvAdvertPackage,
          tvAdvertPackageCount, tvDiscount, tvDiscountSoon, tvDiscountSoonStartTime,
          tvDiscountTimeLeft, tvGrade, tvInspected, tvLot, tvOldPrice, tvPhotos, tvPrice, tvPrice2,
          tvPrice3, tvPrice4, tvPriceDescription, tvPriceDescription2, tvPriceDescription3,
          tvPriceDescription4, tvRegion, tvShowAuctionPrice, tvShowPhoneTip, tvStatus, tvTitle,
          tvTitleLabel, tvVideo, vPhotoGradient, vPhotoPlug, vpMedia);
    }
    // Turns the numeric id left by the break into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
