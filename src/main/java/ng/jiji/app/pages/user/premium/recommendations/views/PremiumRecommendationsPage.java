/*
 * Shows the premium service packages recommended for an ad and lets the user buy one, skip,
 * compare services or download an invoice. onViewCreated builds the presenter from the page
 * request params, the fragment arguments and the saved state, binds the list and adapter, and then
 * calls present(). The adapter and list that setupViewForOrigin and showPackages dereference exist
 * only after bindSubviews, so that order matters. The adapter's current item is the shared
 * selection: each change is copied into the invoice picker label and the presenter's invoice
 * package, and buy() turns it into a purchase request with a return page.
 */
package ng.jiji.app.pages.user.premium.recommendations.views;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.BasePremiumAdapter;
import ng.jiji.app.adapters.premium.PremiumFooterHolder;
import ng.jiji.app.adapters.premium.PremiumRecommendationAdapter;
import ng.jiji.app.adapters.premium.PremiumWithSkipButtonFooterHolder;
import ng.jiji.app.adapters.premium.TitleSubtitleHeaderHolder;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.premium.PremiumItem;
import ng.jiji.app.common.entities.premium.PremiumServiceItem;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.managers.LiveChatManager;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.user.premium.PremiumServiceInteraction;
import ng.jiji.app.pages.user.premium.recommendations.PremiumRecommendationsPresenter;
import ng.jiji.app.utils.SystemActivityLauncher;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.scroll.EndlessLinearOnScrollListener;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.files.MimeType;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.loaders.LoadingCircle;

import org.json.JSONObject;

public class PremiumRecommendationsPage extends BasePage implements IPremiumRecommendationsView, BasePremiumAdapter.OnCurrentItemChangedListener<PremiumServiceItem> {

    /**
     * Created in onViewCreated, so it is null until then, which is why getTitle checks it.
     */
    private PremiumRecommendationsPresenter presenter;

    private RecyclerView list;

    private PremiumRecommendationAdapter adapter;
    /**
     * The origin-specific footer, kept so onCurrentItemChanged can rewrite its buy button text;
     * the invoice picker footer is held separately.
     */
    private PremiumFooterHolder footer;
    private LoadingCircle progress;

    /**
     * Set only in setupViewForOrigin, so the other methods null-check it before updating the
     * label.
     */
    private InvoicePickerViewHolder invoicePickerHolder;

    /**
     * Points the base page at the picker layout through its layout_2 field.
     */
    public PremiumRecommendationsPage() {
        layout_2 = R.layout.fragment_premium_picker;
    }

    /**
     * The origin is stored under its enum name, and the advert id is stored only when positive, so
     * 0 or a negative id leaves "advert_id" absent.
     */
    public static PremiumRecommendationsPage newInstance(PickerOrigin origin, int advert) {
        final Bundle args = new Bundle();
        if (origin != null) {
            args.putString("origin", origin.toString());
        }
        if (advert > 0) {
            args.putInt("advert_id", advert);
        }

        PremiumRecommendationsPage fragment = new PremiumRecommendationsPage();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // The presenter gets the request params when a request is set, otherwise null, together
        // with the arguments from newInstance and any saved state.
        presenter = new PremiumRecommendationsPresenter(this);
        presenter.setInitialData(
                request != null ? request.getParams() : null,
                getArguments(),
                savedInstanceState
        );

        bindSubviews(view);

        presenter.present();

        setupTopBar(callbacks.topbar());
    }

    @Override
    protected CharSequence getTitle() {
        // Before onViewCreated there is no presenter, and so no origin, so the base title is used.
        if (presenter != null) {
            switch (presenter.getOrigin()) {
                case PREMIUM_PACKAGES:
                    return "Upgrade Ad";
                case TOPAD:
                    return "Top Ad";
                case RENEWAD: case PAID_RENEW:
                    return "Renew Ad";
                case POSTAD:
                    return "Post Ad";
                case PUBLISH_DRAFT:
                    return "Publish Ad";
            }
        }
        return super.getTitle();
    }

    @Override
    public void setupViewForOrigin(PickerOrigin origin, @Nullable JSONObject extras, boolean mustBuy) {
        // Each origin adds one header and one footer, and the shared invoice picker footer follows
        // them. RENEWAD, POSTAD, PUBLISH_DRAFT and PAID_RENEW use a footer with a skip button
        // whose skipping is disabled when mustBuy is true. TOPAD and PREMIUM_PACKAGES use a plain
        // buy footer, and only PREMIUM_PACKAGES shows the compare button.
        switch (origin) {
            case RENEWAD:
                TitleSubtitleHeaderHolder h0 = new TitleSubtitleHeaderHolder(
                        adapter.getInflater().inflate(TitleSubtitleHeaderHolder.LAYOUT,list,false)
                );
                h0.fill(null, getString(R.string.top_promo_after_renew_hint));
                adapter.addHeader(h0);

                PremiumWithSkipButtonFooterHolder f0 = new PremiumWithSkipButtonFooterHolder(
                        adapter.getInflater().inflate(PremiumWithSkipButtonFooterHolder.LAYOUT,list,false),
                        this);
                f0.setCanSkip(!mustBuy);
                f0.setSkipButtonText(getString(R.string.renew_for_free));
                f0.setBuyButtonText(getString(R.string.renew_and_buy));
                f0.showCompareButton(false);
                footer = f0;
                adapter.addFooter(footer);
                break;
            case POSTAD:
                TitleSubtitleHeaderHolder h1 = new TitleSubtitleHeaderHolder(
                        adapter.getInflater().inflate(TitleSubtitleHeaderHolder.LAYOUT,list,false)
                );
                // The extras may override the button text, title and subtitle, and each falls back
                // to its string resource when extras is null or the lookup gives null. For
                // example, extras holding only titles_h1 keep the default subtitle and the
                // buy_and_publish button text.
                String btnBuyText = extras != null ? JSON.optString(extras, "btn_buy_text") : null;
                btnBuyText = btnBuyText != null ? btnBuyText : getString(R.string.buy_and_publish);
                String title = extras != null ? JSON.optString(extras, "titles_h1") : null;
                title = title != null ? title : getString(R.string.top_promo_after_post_ad_title);
                String subtitle = extras != null ? JSON.optString(extras, "titles_description") : null;
                subtitle = subtitle != null ? subtitle : getString(R.string.top_promo_after_post_ad_subtitle);
                h1.fill(title,subtitle);
                adapter.addHeader(h1);

                PremiumWithSkipButtonFooterHolder f1 = new PremiumWithSkipButtonFooterHolder(
                        adapter.getInflater().inflate(PremiumWithSkipButtonFooterHolder.LAYOUT,list,false),
                        this);
                f1.setSkipButtonText(getString(R.string.skip));
                f1.setCanSkip(!mustBuy);
                f1.setBuyButtonText(btnBuyText);
                f1.showCompareButton(false);
                footer = f1;
                adapter.addFooter(footer);
                break;
            case PUBLISH_DRAFT:
                TitleSubtitleHeaderHolder h3 = new TitleSubtitleHeaderHolder(
                        adapter.getInflater().inflate(TitleSubtitleHeaderHolder.LAYOUT,list,false)
                );
                // Same override-with-fallback as POSTAD, with defaults for publishing a draft.
                String btnBuyText3 = extras != null ? JSON.optString(extras, "btn_buy_text") : null;
                btnBuyText3 = btnBuyText3 != null ? btnBuyText3 : getString(R.string.buy_and_publish);
                String title3 = extras != null ? JSON.optString(extras, "titles_h1") : null;
                title3 = title3 != null ? title3 : getString(R.string.top_promo_after_publish_ad_title);
                String subtitle3 = extras != null ? JSON.optString(extras, "titles_description") : null;
                subtitle3 = subtitle3 != null ? subtitle3 : getString(R.string.top_promo_after_publish_ad_subtitle);
                h3.fill(title3,subtitle3);
                adapter.addHeader(h3);

                PremiumWithSkipButtonFooterHolder f3 = new PremiumWithSkipButtonFooterHolder(
                        adapter.getInflater().inflate(PremiumWithSkipButtonFooterHolder.LAYOUT,list,false),
                        this);
                f3.setSkipButtonText(getString(R.string.skip));
                f3.setCanSkip(!mustBuy);
                f3.setBuyButtonText(btnBuyText3);
                f3.showCompareButton(false);
                footer = f3;
                adapter.addFooter(footer);
                break;
            case PAID_RENEW:
                TitleSubtitleHeaderHolder h4 = new TitleSubtitleHeaderHolder(
                        adapter.getInflater().inflate(TitleSubtitleHeaderHolder.LAYOUT,list,false)
                );
                // Same override pattern, defaulting to the renew texts and buy_and_renew.
                String btnBuyText4 = extras != null ? JSON.optString(extras, "btn_buy_text") : null;
                btnBuyText4 = btnBuyText4 != null ? btnBuyText4 : getString(R.string.buy_and_renew);
                String title4 = extras != null ? JSON.optString(extras, "titles_h1") : null;
                title4 = title4 != null ? title4 : getString(R.string.top_promo_after_renew_ad_title);
                String subtitle4 = extras != null ? JSON.optString(extras, "titles_description") : null;
                subtitle4 = subtitle4 != null ? subtitle4 : getString(R.string.top_promo_after_renew_ad_subtitle);
                h4.fill(title4,subtitle4);
                adapter.addHeader(h4);

                PremiumWithSkipButtonFooterHolder f4 = new PremiumWithSkipButtonFooterHolder(
                        adapter.getInflater().inflate(PremiumWithSkipButtonFooterHolder.LAYOUT,list,false),
                        this);
                f4.setSkipButtonText(getString(R.string.skip));
                f4.setCanSkip(!mustBuy);
                f4.setBuyButtonText(btnBuyText4);
                f4.showCompareButton(false);
                footer = f4;
                adapter.addFooter(footer);
                break;
            case TOPAD:
                TitleSubtitleHeaderHolder h2 = new TitleSubtitleHeaderHolder(
                        adapter.getInflater().inflate(TitleSubtitleHeaderHolder.LAYOUT,list,false)
                );
                h2.fill(null, getString(R.string.top_promo_after_top_ad_subtitle));
                adapter.addHeader(h2);

                footer = new PremiumFooterHolder(
                        adapter.getInflater().inflate(PremiumFooterHolder.LAYOUT,list,false),
                        this
                );
                adapter.addFooter(footer);
                footer.showCompareButton(false);
                footer.setBuyButtonText(getString(R.string.buy_and_activate));
                break;
            case PREMIUM_PACKAGES:
                // The header is added without calling fill, unlike the other origins.
                adapter.addHeader(new TitleSubtitleHeaderHolder(
                        adapter.getInflater().inflate(TitleSubtitleHeaderHolder.LAYOUT,list,false))
                );
                footer = new PremiumFooterHolder(
                        adapter.getInflater().inflate(PremiumFooterHolder.LAYOUT,list,false),
                        this
                );
                adapter.addFooter(footer);
                footer.showCompareButton(true);
                break;
        }
        // Added after the origin footer in every case, with this page handling its
        // download_invoice and invoice_package clicks.
        invoicePickerHolder = new InvoicePickerViewHolder(
                adapter.getInflater().inflate(InvoicePickerViewHolder.LAYOUT,list,false),
                this
        );
        adapter.addFooter(invoicePickerHolder);

        // If the adapter already has a current item, the picker shows it at once. Otherwise its
        // label stays as inflated until showPackages or onCurrentItemChanged sets it.
        if (adapter.getCurrentItem() != null) {
            invoicePickerHolder.showCurrentPackage(adapter.getCurrentItem());
        }
    }

    private void bindSubviews(View view) {
        progress = (LoadingCircle) view.findViewById(R.id.loading);
        // Hidden until showLoadingState turns it on.
        progress.setVisibility(View.GONE);

        list = view.findViewById(R.id.list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(layoutManager);

        // The scroll listener is attached only when live chat is both supported and enabled by the
        // user, so the chat presenter hears of idle scroll states. Otherwise no scroll listener is
        // added here.
        LiveChatManager supportChatPresenter = callbacks.getSupportChatPresenter();
        if (supportChatPresenter.isSupported() && supportChatPresenter.isUserEnabled()) {
            list.addOnScrollListener(
                    new EndlessLinearOnScrollListener(layoutManager)
                            .withIdleStateListener(supportChatPresenter::onScrollStateChanged));
        }

        adapter = new PremiumRecommendationAdapter(getApplicationContext(), this);
        // Selection changes in the adapter are routed to onCurrentItemChanged.
        adapter.setItemChangedListener(this);
        list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Compare, buy, skip and back/title clicks are tracked before acting, while invoice clicks
        // and unknown ids are not; back/title and unknown ids then go to the base page.
        switch (v.getId()) {
            case R.id.compare_ad_types:
                presenter.trackInteraction(PremiumServiceInteraction.OPTIONS);
                open(RequestBuilder.makeComparePremiumServices());
                break;
            // Tapping a package row buys it, the same as the buy button.
            case R.id.buy: case R.id.premium_item:
                presenter.trackInteraction(PremiumServiceInteraction.BUY);
                buy();
                break;
            case R.id.skip:
                presenter.trackInteraction(PremiumServiceInteraction.SKIP);
                // Skipping opens the user's ads with the navigation history cleared.
                getRouter().openWithAnim(RequestBuilder.makeUserAds(), NavigationParams.CLEAR_HISTORY());
                break;
            case R.id.back:
            case R.id.title:
                presenter.trackInteraction(PremiumServiceInteraction.BACK);
                super.onClick(v);
                break;
            case R.id.download_invoice:
                presenter.downloadInvoice();
                break;
            case R.id.invoice_package:
                presenter.showPackagePicker();
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    public void showPackagePicker(List<PremiumServiceItem> packages) {
        AlertDialog.Builder b = new AlertDialog.Builder(getContext());
        b.setTitle("Choose Premium Service");

        // The labels are built from packages in the same order, so the tapped position which
        // indexes straight back into packages. The choice updates the presenter and the picker
        // label only, and the adapter's current item is left as it was.
        b.setItems(
                Stream.of(packages).map(PremiumItem::getFullTitle).toList().toArray(new CharSequence[0]), (dialog, which) -> {
                    final PremiumServiceItem item = packages.get(which);
                    presenter.setCurrentInvoicePackage(item);
                    if (invoicePickerHolder != null) invoicePickerHolder.showCurrentPackage(item);
                });
        b.show();
    }

    @Override
    public void openDownloadedPdfFile(String pdfFilepath) {
        // When no app can view PDFs the launcher throws, and the user gets a short message
        // instead.
        try {
            new SystemActivityLauncher().viewFile(this, MimeType.PDF, pdfFilepath);
        } catch (ActivityNotFoundException e) {
            showInstantMessage(MessageType.SHORT, "No applications found to view PDF-file");
        }
    }

    private void buy() {
        final PremiumServiceItem item = adapter.getCurrentItem();
        final PageRequest back;
        // The return page is chosen in this order: a PageRequest carried as the request's extra
        // data, then the advert page when the advert id is positive, then the user's ads list. For
        // example, advert id 42 with no such extra gives the advert page for 42 with a direct
        // referral.
        if (request.getExtraData() instanceof PageRequest) {
            back = (PageRequest) request.getExtraData();
        } else if (presenter.getAdvertId() > 0) {
            back = RequestBuilder.makeAdvert(presenter.getAdvertId(), new AdItemListInfo(AdItemReferral.DIRECT, 0));
        } else {
            back = RequestBuilder.makeUserAds();
        }
        // Only a return to an ad page carries the presenter's advert action for the chosen item as
        // its extra.
        if (back.layout_2 == R.layout.fragment_ad) {
            back.setExtra(presenter.getAdvertAction(item));
        }
        // The buy page receives the chosen package, the origin and the page to return to.
        open(RequestBuilder.makeBuy(item, presenter.getOrigin(), back));
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @NonNull
    @Override
    protected PremiumRecommendationsPresenter presenter() {
        return presenter;
    }

    @Override
    public boolean handleError(Status status, JSONObject error) {
        // On a generic error the page offers an action that reloads data through the presenter.
        // The base handler still runs, and its result is returned.
        if (status == Status.S_ERROR) {
            showInstantMessageWithAction(null, 0, v -> presenter.loadData());
        }
        return super.handleError(status, error);
    }

    @Override
    public void showPackages(List<PremiumServiceItem> packages, int bestIndex) {
        // bestIndex also sets the invoice label. Out-of-range values, such as -1, or 3 with three
        // packages, reset the label to its placeholder instead of indexing past the list.
        adapter.setItems(packages, bestIndex);
        if (invoicePickerHolder != null) {
            if (bestIndex >= 0 && bestIndex < packages.size()) {
                invoicePickerHolder.showCurrentPackage(packages.get(bestIndex));
            } else {
                invoicePickerHolder.showCurrentPackage(null);
            }
        }
    }

    @Override
    public void showLoadingState(boolean show) {
        // Ignored before binding or once the page is finishing.
        if (progress != null && !isFinishing()) progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCurrentItemChanged(@Nullable PremiumServiceItem item) {
        // Keeps the invoice label and the presenter's invoice package in step with the adapter. A
        // null item resets the label to its placeholder and hands null to the presenter.
        if (invoicePickerHolder != null) invoicePickerHolder.showCurrentPackage(item);
        presenter.setCurrentInvoicePackage(item);
        // Only PREMIUM_PACKAGES rewrites the buy button for each item, as HTML with the price in
        // bold after "Buy". Other origins keep the text set in setupViewForOrigin, and a null item
        // leaves the button unchanged.
        if (footer != null && item != null) {
            switch (presenter.getOrigin()) {
                case PREMIUM_PACKAGES:
                    footer.setBuyButtonText(TextUtils.htmlFormat("Buy <b>%s</b>", item.getPrice()));
                    break;
            }
        }
    }

    @Override
    public String getPageName() {
        return "RecommendedPremiumServices";
    }

    @Override
    protected boolean isSupportLiveChatMenuVisible() {
        return true;
    }

}
