/*
 * Binds the auction bids panel layout, whose root is a LinearLayout, to twenty-six typed fields.
 * These are plain and AppCompat text views, image views, layouts, a RecyclerView, two material
 * cards and three custom auction views. The two inflate methods produce the view tree and hand it
 * to bind; bind can also take a tree inflated elsewhere. bind resolves each id in declaration
 * order below the root. It builds the instance only when every view resolves, and otherwise
 * throws, naming the first missing id. Fields are final and never reassigned, so a binding keeps
 * pointing at the views it was bound to.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;
import ng.jiji.app.ui.auctions.AuctionBidView;
import ng.jiji.app.ui.auctions.AuctionTimerView;
import ng.jiji.app.ui.view.SemiCircleArcProgressBar;

public final class ItemAuctionBidsInfoBinding implements ViewBinding {
    /**
     * Returned by getRoot. Because it is typed LinearLayout, the layout's root must be one for the
     * cast in bind to succeed.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every field is required: bind throws if any of these ids is missing. Removing a view from
     * the layout therefore means removing its field, its constructor argument and its lookup
     * together.
     */
    @NonNull
    public final ConstraintLayout auctionBid;

    @NonNull
    public final AuctionBidView auctionBidView;

    @NonNull
    public final View auctionBidViewDivider;

    @NonNull
    public final TextView bidBadge;

    /**
     * This class only finds the RecyclerView; it sets no adapter or layout manager, so the caller
     * must attach both before any rows appear.
     */
    @NonNull
    public final RecyclerView biddersList;

    @NonNull
    public final ConstraintLayout biddersRootLayout;

    @NonNull
    public final TextView biddersTitle;

    @NonNull
    public final TextView biddersToggle;

    @NonNull
    public final LinearLayout flMarketPrice;

    @NonNull
    public final TextView highestBid;

    /**
     * Typed as AppCompatImageView, unlike ivTimer, which is a plain ImageView; only this one
     * exposes the AppCompat support tint methods.
     */
    @NonNull
    public final AppCompatImageView ivNotifyMe;

    @NonNull
    public final ImageView ivTimer;

    @NonNull
    public final LinearLayout llProbability;

    @NonNull
    public final TextView quickBidLabel;

    /**
     * A custom view type; bind checks only that a view with this id exists and can be cast to it.
     */
    @NonNull
    public final SemiCircleArcProgressBar scProbabilityProgress;

    @NonNull
    public final View splitter1;

    @NonNull
    public final TextView tMarketPriceValue;

    @NonNull
    public final TextView tViewCars;

    @NonNull
    public final TextView tvNotifyMe;

    /**
     * AppCompatTextView, like tvProbabilityText, while the other text fields are plain TextView;
     * bind's cast fails if the layout declares a different class.
     */
    @NonNull
    public final AppCompatTextView tvProbabilityPercent;

    @NonNull
    public final AppCompatTextView tvProbabilityText;

    @NonNull
    public final TextView tvStatus;

    /**
     * vNotifyMe and vStatus share the MaterialCardView type but are separate views with separate
     * ids.
     */
    @NonNull
    public final MaterialCardView vNotifyMe;

    @NonNull
    public final MaterialCardView vStatus;

    @NonNull
    public final AuctionTimerView vTimer;

    @NonNull
    public final TextView yourBidLabel;

    /**
     * Private, so bind is the only creator, and it passes arguments in the same order as the field
     * declarations; each must be non-null.
     */
    private ItemAuctionBidsInfoBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout auctionBid, @NonNull AuctionBidView auctionBidView,
            @NonNull View auctionBidViewDivider, @NonNull TextView bidBadge,
            @NonNull RecyclerView biddersList, @NonNull ConstraintLayout biddersRootLayout,
            @NonNull TextView biddersTitle, @NonNull TextView biddersToggle,
            @NonNull LinearLayout flMarketPrice, @NonNull TextView highestBid,
            @NonNull AppCompatImageView ivNotifyMe, @NonNull ImageView ivTimer,
            @NonNull LinearLayout llProbability, @NonNull TextView quickBidLabel,
            @NonNull SemiCircleArcProgressBar scProbabilityProgress, @NonNull View splitter1,
            @NonNull TextView tMarketPriceValue, @NonNull TextView tViewCars,
            @NonNull TextView tvNotifyMe, @NonNull AppCompatTextView tvProbabilityPercent,
            @NonNull AppCompatTextView tvProbabilityText, @NonNull TextView tvStatus,
            @NonNull MaterialCardView vNotifyMe, @NonNull MaterialCardView vStatus,
            @NonNull AuctionTimerView vTimer, @NonNull TextView yourBidLabel) {
        this.rootView = rootView;
        this.auctionBid = auctionBid;
        this.auctionBidView = auctionBidView;
        this.auctionBidViewDivider = auctionBidViewDivider;
        this.bidBadge = bidBadge;
        this.biddersList = biddersList;
        this.biddersRootLayout = biddersRootLayout;
        this.biddersTitle = biddersTitle;
        this.biddersToggle = biddersToggle;
        this.flMarketPrice = flMarketPrice;
        this.highestBid = highestBid;
        this.ivNotifyMe = ivNotifyMe;
        this.ivTimer = ivTimer;
        this.llProbability = llProbability;
        this.quickBidLabel = quickBidLabel;
        this.scProbabilityProgress = scProbabilityProgress;
        this.splitter1 = splitter1;
        this.tMarketPriceValue = tMarketPriceValue;
        this.tViewCars = tViewCars;
        this.tvNotifyMe = tvNotifyMe;
        this.tvProbabilityPercent = tvProbabilityPercent;
        this.tvProbabilityText = tvProbabilityText;
        this.tvStatus = tvStatus;
        this.vNotifyMe = vNotifyMe;
        this.vStatus = vStatus;
        this.vTimer = vTimer;
        this.yourBidLabel = yourBidLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAuctionBidsInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the root gets no parent layout params and is
        // returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAuctionBidsInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the panel's own root; a given parent
        // only supplies layout params.
        View root = inflater.inflate(R.layout.item_auction_bids_info, parent, false);
        // Attaching is done by hand, so attachToParent true requires a non-null parent, since
        // addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAuctionBidsInfoBinding bind(@NonNull View rootView) {
        // Assigned just before each lookup, so at a break it identifies exactly the view that was
        // missing.
        int id;
        // A break jumps past the constructor to the exception; falling off the end of the block is
        // impossible, since the block ends in a return.
        missingId: {
            id = R.id.auction_bid;
            // findChildViewById searches rootView's descendants and casts to the declared type. A
            // view with this id but a different class fails with ClassCastException here, not with
            // the missing-view error.
            ConstraintLayout auctionBid = ViewBindings.findChildViewById(rootView, id);
            if (auctionBid == null) {
                break missingId;
            }

            id = R.id.auction_bid_view;
            AuctionBidView auctionBidView = ViewBindings.findChildViewById(rootView, id);
            if (auctionBidView == null) {
                break missingId;
            }

            id = R.id.auction_bid_view_divider;
            View auctionBidViewDivider = ViewBindings.findChildViewById(rootView, id);
            if (auctionBidViewDivider == null) {
                break missingId;
            }

            id = R.id.bid_badge;
            TextView bidBadge = ViewBindings.findChildViewById(rootView, id);
            if (bidBadge == null) {
                break missingId;
            }

            id = R.id.bidders_list;
            RecyclerView biddersList = ViewBindings.findChildViewById(rootView, id);
            if (biddersList == null) {
                break missingId;
            }

            id = R.id.bidders_root_layout;
            ConstraintLayout biddersRootLayout = ViewBindings.findChildViewById(rootView, id);
            if (biddersRootLayout == null) {
                break missingId;
            }

            id = R.id.bidders_title;
            TextView biddersTitle = ViewBindings.findChildViewById(rootView, id);
            if (biddersTitle == null) {
                break missingId;
            }

            id = R.id.bidders_toggle;
            TextView biddersToggle = ViewBindings.findChildViewById(rootView, id);
            if (biddersToggle == null) {
                break missingId;
            }

            // For example, if auction_bid through bidders_toggle all resolve but flMarketPrice
            // does not, the break leaves id at R.id.flMarketPrice, and only that id is reported,
            // even if later ones are missing too.
            id = R.id.flMarketPrice;
            LinearLayout flMarketPrice = ViewBindings.findChildViewById(rootView, id);
            if (flMarketPrice == null) {
                break missingId;
            }

            id = R.id.highest_bid;
            TextView highestBid = ViewBindings.findChildViewById(rootView, id);
            if (highestBid == null) {
                break missingId;
            }

            id = R.id.ivNotifyMe;
            AppCompatImageView ivNotifyMe = ViewBindings.findChildViewById(rootView, id);
            if (ivNotifyMe == null) {
                break missingId;
            }

            id = R.id.ivTimer;
            ImageView ivTimer = ViewBindings.findChildViewById(rootView, id);
            if (ivTimer == null) {
                break missingId;
            }

            id = R.id.llProbability;
            LinearLayout llProbability = ViewBindings.findChildViewById(rootView, id);
            if (llProbability == null) {
                break missingId;
            }

            id = R.id.quick_bid_label;
            TextView quickBidLabel = ViewBindings.findChildViewById(rootView, id);
            if (quickBidLabel == null) {
                break missingId;
            }

            id = R.id.scProbabilityProgress;
            SemiCircleArcProgressBar scProbabilityProgress = ViewBindings.findChildViewById(rootView, id);
            if (scProbabilityProgress == null) {
                break missingId;
            }

            id = R.id.splitter1;
            View splitter1 = ViewBindings.findChildViewById(rootView, id);
            if (splitter1 == null) {
                break missingId;
            }

            id = R.id.tMarketPriceValue;
            TextView tMarketPriceValue = ViewBindings.findChildViewById(rootView, id);
            if (tMarketPriceValue == null) {
                break missingId;
            }

            id = R.id.tViewCars;
            TextView tViewCars = ViewBindings.findChildViewById(rootView, id);
            if (tViewCars == null) {
                break missingId;
            }

            id = R.id.tvNotifyMe;
            TextView tvNotifyMe = ViewBindings.findChildViewById(rootView, id);
            if (tvNotifyMe == null) {
                break missingId;
            }

            id = R.id.tvProbabilityPercent;
            AppCompatTextView tvProbabilityPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvProbabilityPercent == null) {
                break missingId;
            }

            id = R.id.tvProbabilityText;
            AppCompatTextView tvProbabilityText = ViewBindings.findChildViewById(rootView, id);
            if (tvProbabilityText == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.vNotifyMe;
            MaterialCardView vNotifyMe = ViewBindings.findChildViewById(rootView, id);
            if (vNotifyMe == null) {
                break missingId;
            }

            id = R.id.vStatus;
            MaterialCardView vStatus = ViewBindings.findChildViewById(rootView, id);
            if (vStatus == null) {
                break missingId;
            }

            id = R.id.vTimer;
            AuctionTimerView vTimer = ViewBindings.findChildViewById(rootView, id);
            if (vTimer == null) {
                break missingId;
            }

            id = R.id.your_bid_label;
            TextView yourBidLabel = ViewBindings.findChildViewById(rootView, id);
            if (yourBidLabel == null) {
                break missingId;
            }

            // Reached only after all twenty-six lookups succeed; the cast requires the inflated
            // root to be a LinearLayout.
            return new ItemAuctionBidsInfoBinding((LinearLayout) rootView, auctionBid,
                    auctionBidView, auctionBidViewDivider, bidBadge, biddersList,
                    biddersRootLayout, biddersTitle, biddersToggle, flMarketPrice, highestBid,
                    ivNotifyMe, ivTimer, llProbability, quickBidLabel, scProbabilityProgress,
                    splitter1, tMarketPriceValue, tViewCars, tvNotifyMe, tvProbabilityPercent,
                    tvProbabilityText, tvStatus, vNotifyMe, vStatus, vTimer, yourBidLabel);
        }
        // Converts the int id to its package:type/entry resource name so the message names the
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means callers never receive a partially bound panel.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
