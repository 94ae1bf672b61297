/*
 * Android page for reporting an advert or a user, acting as the view for ReportAbusePresenter.
 * onViewCreated creates the presenter, gives it the page request, binds the views and then calls
 * present. Tapping the reason field asks the presenter to open a single-select dialog, whose
 * choice goes back to the presenter; the send button forwards the typed comment. Outcomes come
 * back as alert dialogs, and on success the page either returns to the advert page with a result
 * flag or simply goes back.
 */
package ng.jiji.app.pages.report_abuse;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.utils.ImageViewExtKt;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.views.dialogs.singleselect.SingleSelectDialog;
import ng.jiji.app.views.fields.checkablelist.factory.LightListItemViewFactory;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.imageloader.ImageLoadConfig;
import ng.jiji.utils.collections.Sets;

public class ReportAbusePage extends BasePage implements IReportAbuseView, View.OnClickListener {

    private ReportAbusePresenter presenter;

    /**
     * Values of the MODE field; the presenter uses them to pick the advert or the user report
     * endpoint.
     */
    public static final int ABUSE_ADVERT = 1;
    public static final int ABUSE_USER = 2;

    /**
     * JSON keys that ReportAbuseModel reads from the first request data item.
     */
    public static final String MODE = "MODE";
    public static final String REPORT_ID = "REPORT_ID";
    public static final String TOP_CATEGORY_ID = "TOP_CATEGORY_ID";
    public static final String SUB_CATEGORY_ID = "SUB_CATEGORY_ID";

    /**
     * Request argument keys for the ad preview shown above the form.
     */
    public static final String ARG_AD_TITLE = "ARG_AD_TITLE";
    public static final String ARG_AD_IMAGE_URL = "ARG_AD_IMAGE_URL";

    /**
     * Argument put on the advert page's request after a successful report, with the value "true".
     */
    public static final String RESULT_ABUSE_SUCCESS = "ARG_ABUSE_SUCCESS";

    private TextView reportReason;
    private EditText reportText;
    // Ad
    private View adPanel;
    private ImageView adImage;
    private TextView adTitle;

    public ReportAbusePage() {
        setLayoutRes(R.layout.fragment_abuse);

    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // setInitialData must come first so the model exists, and present() calls showAd, which
        // uses adPanel, so it must follow bindViews.
        presenter = new ReportAbusePresenter(this);
        presenter.setInitialData(request);

        bindViews(v);


        presenter.present();
    }

    private void bindViews(View v) {
        reportReason = v.findViewById(R.id.reportReason);
        // The reason field uses its own lambda, while the send button goes through this page's
        // onClick.
        reportReason.setOnClickListener(v1 -> presenter.openReportReasonPicker());

        reportText = v.findViewById(R.id.reportText);
        View reportSend = v.findViewById(R.id.reportSend);
        reportSend.setOnClickListener(this);

        adPanel = v.findViewById(R.id.advertPanel);
        adImage = v.findViewById(R.id.advertImage);
        adTitle = v.findViewById(R.id.advertTitle);
    }

    @Override
    public void showReportReasonPicker(List<AbuseType> types, AbuseType current) {
        // The dialog lists the filtered types by their titles, receives the current choice with
        // the values, and reports the pick back to the presenter.
        SingleSelectDialog<AbuseType> reasons = new SingleSelectDialog<AbuseType>(getActivityContext())
                .withListener(abuseType -> {
                    if (presenter != null) {
                        presenter.setAbuseType(abuseType);
                    }
                })
                .withItemViewFactory(new LightListItemViewFactory<AbuseType>(getActivityContext()) {
                    @Override
                    public CharSequence getTitle(AbuseType data) {
                        return data.getTitle();
                    }
                })
                .withTitle(getString(R.string.report_abuse_reason))
                .withValues(types, current);
        reasons.show();
    }

    @Override
    public void showAd(String adTitle, String adImageUrl) {
        // A null title hides the whole panel even when an image URL is given; with a title but no
        // URL, the image view is left as it was.
        if (adTitle == null) {
            this.adPanel.setVisibility(View.GONE);
        } else {
            this.adPanel.setVisibility(View.VISIBLE);
            this.adTitle.setText(adTitle);
            if (adImageUrl != null) {
                ImageViewExtKt.loadImage(this.adImage, adImageUrl, ImageLoadConfig.defaultConfig());
            }
        }
    }

    @Override
    public void showAbuseType(AbuseType type) {
        // A null type clears the reason text.
        reportReason.setText(type == null ? null : type.getTitle());
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_negative;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.title);
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.report_abuse);
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    public void onClick(View v) {
        // A failure to hide the keyboard is printed and ignored so that it cannot stop the report
        // being sent.
        try {
            callbacks.hideSoftKeyboard();
        } catch (Exception ex){
            ex.printStackTrace();
        }
        if(v.getId() == R.id.reportSend){
            presenter.sendReport(getComment());
        }
        // Every click, send included, is also passed on to the base page.
        super.onClick(v);
    }

    private String getComment() {
        // Any failure reading the field gives an empty comment rather than an exception.
        try {
            return reportText.getText().toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void showSuccess() {
        displayAlert(getString(R.string.report_abuse_success), (dialog, which) -> {
            // If the previous page is the advert page, reopen it with a rollback navigation
            // carrying RESULT_ABUSE_SUCCESS; otherwise just go back.
            PageRequest backRequest = getRouter().backRequest();
            if (backRequest != null && backRequest.layout_2 == R.layout.fragment_advert) {
                backRequest.addArgument(RESULT_ABUSE_SUCCESS, "true");
                getRouter().openWithAnim(backRequest, NavigationParams.ROLLBACK());
            } else {
                back();
            }
        });



    }

    @Override
    public void showError(String msg) {
        // A null message falls back to the generic bad-request string; the dialog button only
        // closes it.
        if (msg == null) {
            displayAlert(getString(R.string.bad_request), (dialog, which) -> {});
        } else {
            displayAlert(msg, (dialog, which) -> {});
        }

    }

    private void displayAlert(String userMsg, DialogInterface.OnClickListener listener) {
        String header = getString(R.string.report_abuse);
        // Every alert on this page uses the report-abuse title as its header and the logo icon.
        SmallDialogs.alert(getContext(), header, userMsg, R.drawable.ic_logo, listener);
    }

    @Override
    public String getPageName() {
        return "ReportAbuse";
    }
}
