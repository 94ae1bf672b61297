/*
 * Gives typed access to the views of the fragment_premium_packages layout, including a nested
 * FabActionLayoutBinding for the included fabLayout view. Both inflate methods end in bind. bind
 * looks up sixteen views by id in a fixed order, wraps the fabLayout view in its own binding, and
 * only then builds an instance through the private constructor. Because a missing view makes bind
 * throw, a returned binding never holds a null field. The root passed to bind must be a
 * FrameLayout.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import ng.jiji.app.R;
import ng.jiji.views.loaders.LoadingCircle;

public final class FragmentPremiumPackagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a binding object rather than a view, so the included layout's views are reached through
   * this field's members. It is created from the view that bind finds under fabLayout.
   */
  @NonNull
  public final FabActionLayoutBinding fabLayout;

  @NonNull
  public final MaterialCardView fragmentPremiumPickerBBuy;

  @NonNull
  public final MaterialButton fragmentPremiumPickerBInvoiceDownload;

  @NonNull
  public final MaterialCardView fragmentPremiumPickerCvPromoExample;

  @NonNull
  public final LinearLayout fragmentPremiumPickerLlDownloadInvoice;

  @NonNull
  public final RecyclerView fragmentPremiumPickerRvPackages;

  @NonNull
  public final SwitchMaterial fragmentPremiumPickerSUseBalance;

  @NonNull
  public final TextView fragmentPremiumPickerTvBuyOldPrice;

  @NonNull
  public final TextView fragmentPremiumPickerTvBuyPrice;

  @NonNull
  public final TextView fragmentPremiumPickerTvBuyPriceDiscount;

  @NonNull
  public final TextView fragmentPremiumPickerTvBuyText;

  @NonNull
  public final TextView fragmentPremiumPickerTvFootnotes;

  @NonNull
  public final TextView fragmentPremiumPickerTvInvoicePackage;

  @NonNull
  public final TextView fragmentPremiumPickerTvSubtitle;

  @NonNull
  public final TextView fragmentPremiumPickerTvTitle;

  @NonNull
  public final LoadingCircle loading;

  /**
   * Private, so bind is the only way to obtain an instance. It stores all seventeen arguments, the
   * root plus sixteen bound items, as given.
   */
  private FragmentPremiumPackagesBinding(@NonNull FrameLayout rootView,
      @NonNull FabActionLayoutBinding fabLayout,
      @NonNull MaterialCardView fragmentPremiumPickerBBuy,
      @NonNull MaterialButton fragmentPremiumPickerBInvoiceDownload,
      @NonNull MaterialCardView fragmentPremiumPickerCvPromoExample,
      @NonNull LinearLayout fragmentPremiumPickerLlDownloadInvoice,
      @NonNull RecyclerView fragmentPremiumPickerRvPackages,
      @NonNull SwitchMaterial fragmentPremiumPickerSUseBalance,
      @NonNull TextView fragmentPremiumPickerTvBuyOldPrice,
      @NonNull TextView fragmentPremiumPickerTvBuyPrice,
      @NonNull TextView fragmentPremiumPickerTvBuyPriceDiscount,
      @NonNull TextView fragmentPremiumPickerTvBuyText,
      @NonNull TextView fragmentPremiumPickerTvFootnotes,
      @NonNull TextView fragmentPremiumPickerTvInvoicePackage,
      @NonNull TextView fragmentPremiumPickerTvSubtitle,
      @NonNull TextView fragmentPremiumPickerTvTitle, @NonNull LoadingCircle loading) {
    this.rootView = rootView;
    this.fabLayout = fabLayout;
    this.fragmentPremiumPickerBBuy = fragmentPremiumPickerBBuy;
    this.fragmentPremiumPickerBInvoiceDownload = fragmentPremiumPickerBInvoiceDownload;
    this.fragmentPremiumPickerCvPromoExample = fragmentPremiumPickerCvPromoExample;
    this.fragmentPremiumPickerLlDownloadInvoice = fragmentPremiumPickerLlDownloadInvoice;
    this.fragmentPremiumPickerRvPackages = fragmentPremiumPickerRvPackages;
    this.fragmentPremiumPickerSUseBalance = fragmentPremiumPickerSUseBalance;
    this.fragmentPremiumPickerTvBuyOldPrice = fragmentPremiumPickerTvBuyOldPrice;
    this.fragmentPremiumPickerTvBuyPrice = fragmentPremiumPickerTvBuyPrice;
    this.fragmentPremiumPickerTvBuyPriceDiscount = fragmentPremiumPickerTvBuyPriceDiscount;
    this.fragmentPremiumPickerTvBuyText = fragmentPremiumPickerTvBuyText;
    this.fragmentPremiumPickerTvFootnotes = fragmentPremiumPickerTvFootnotes;
    this.fragmentPremiumPickerTvInvoicePackage = fragmentPremiumPickerTvInvoicePackage;
    this.fragmentPremiumPickerTvSubtitle = fragmentPremiumPickerTvSubtitle;
    this.fragmentPremiumPickerTvTitle = fragmentPremiumPickerTvTitle;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumPackagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumPackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params that suit it, while attaching stays
    // false so the call returns the layout root itself. The attach flag is honoured by hand just
    // after.
    View root = inflater.inflate(R.layout.fragment_premium_packages, parent, false);
    // A true flag with a null parent fails at addView, so callers wanting attachment must supply
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumPackagesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every step writes id before searching, so a break leaves the id of the view that was not
    // found. For instance, if fabLayout and the buy card exist but the invoice download button
    // does not, id ends as fragment_premium_picker_b_invoice_download.
    missingId: {
      id = R.id.fabLayout;
      View fabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fabLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as fabLayout is found, before the remaining lookups.
      // Any exception it raises propagates out of this method before the later ids are checked.
      FabActionLayoutBinding binding_fabLayout = FabActionLayoutBinding.bind(fabLayout);

      id = R.id.fragment_premium_picker_b_buy;
      // findChildViewById is generic, so the assignment to a MaterialCardView local casts the
      // found view. A view of another type under this id throws ClassCastException here rather
      // than yielding null.
      MaterialCardView fragmentPremiumPickerBBuy = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerBBuy == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_b_invoice_download;
      MaterialButton fragmentPremiumPickerBInvoiceDownload = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerBInvoiceDownload == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_cv_promo_example;
      MaterialCardView fragmentPremiumPickerCvPromoExample = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerCvPromoExample == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_ll_download_invoice;
      LinearLayout fragmentPremiumPickerLlDownloadInvoice = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerLlDownloadInvoice == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_rv_packages;
      RecyclerView fragmentPremiumPickerRvPackages = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerRvPackages == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_s_use_balance;
      SwitchMaterial fragmentPremiumPickerSUseBalance = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerSUseBalance == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_tv_buy_old_price;
      TextView fragmentPremiumPickerTvBuyOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerTvBuyOldPrice == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_tv_buy_price;
      TextView fragmentPremiumPickerTvBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerTvBuyPrice == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_tv_buy_price_discount;
      TextView fragmentPremiumPickerTvBuyPriceDiscount = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerTvBuyPriceDiscount == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_tv_buy_text;
      TextView fragmentPremiumPickerTvBuyText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerTvBuyText == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_tv_footnotes;
      TextView fragmentPremiumPickerTvFootnotes = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerTvFootnotes == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_tv_invoice_package;
      TextView fragmentPremiumPickerTvInvoicePackage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerTvInvoicePackage == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_tv_subtitle;
      TextView fragmentPremiumPickerTvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerTvSubtitle == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_tv_title;
      TextView fragmentPremiumPickerTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerTvTitle == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingCircle loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The cast requires the root to be a
      // FrameLayout, and the nested binding is passed in place of the raw fabLayout view.
      return new FragmentPremiumPackagesBinding((FrameLayout) rootView, binding_fabLayout,
          fragmentPremiumPickerBBuy, fragmentPremiumPickerBInvoiceDownload,
          fragmentPremiumPickerCvPromoExample, fragmentPremiumPickerLlDownloadInvoice,
          fragmentPremiumPickerRvPackages, fragmentPremiumPickerSUseBalance,
          fragmentPremiumPickerTvBuyOldPrice, fragmentPremiumPickerTvBuyPrice,
          fragmentPremiumPickerTvBuyPriceDiscount, fragmentPremiumPickerTvBuyText,
          fragmentPremiumPickerTvFootnotes, fragmentPremiumPickerTvInvoicePackage,
          fragmentPremiumPickerTvSubtitle, fragmentPremiumPickerTvTitle, loading);
    }
    // The id is resolved to its full resource name so the message identifies which required view
    // the layout lacks. When the nested bind throws, this line is not reached.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than a null returned, which keeps the @NonNull
    // promise on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
