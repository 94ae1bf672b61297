/*
 * Android page that shows abuse types as radio buttons and sends the chosen type with a comment
 * through the presenter. onViewCreated ties the presenter to the page request, binds the views,
 * then asks the presenter to fill the list. The send button goes through the presenter, and the
 * presenter answers with a success or error alert.
 */
package ng.jiji.app.pages.seller.abuse;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.windows.dialogs.BaseDialogFragment;
import ng.jiji.utils.collections.Sets;

public class ReportAbusePage extends BasePage implements IReportAbuseView, View.OnClickListener {
    /**
     * Keys that ReportAbuseModel reads from the first data object of the page request.
     */
    public static final String MODE = "MODE";
    public static final String REPORT_ID = "REPORT_ID";
    public static final String TOP_CATEGORY_ID = "TOP_CATEGORY_ID";
    public static final String SUB_CATEGORY_ID = "SUB_CATEGORY_ID";

    /**
     * Mode values the presenter uses to pick the advert or user report call.
     */
    public static final int ABUSE_ADVERT = 1;
    public static final int ABUSE_USER = 2;

    /**
     * Added to an abuse type id to form its radio button view id, and subtracted on read, so type
     * 3 becomes view 103 and back again.
     */
    static final int ABUSE_TYPE_TO_VIEW_ID_OFFSET = 100;

    private ReportAbusePresenter presenter;

    private RadioGroup reportType;
    private EditText reportText;

    public ReportAbusePage() {
        layout_2 = R.layout.fragment_abuse;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Initial data is set before present, and bindViews runs before present because
        // displayAbuseTypes adds buttons to the bound radio group.
        presenter = new ReportAbusePresenter(this);
        presenter.setInitialData(request);
        bindViews(view);
        presenter.present();
    }

    private void bindViews(View rootView) {
        reportType = (RadioGroup) rootView.findViewById(R.id.report_list);
        reportText = (EditText) rootView.findViewById(R.id.reportText);
        rootView.findViewById(R.id.reportSend).setOnClickListener(this);
        rootView.findViewById(R.id.reportCancel).setOnClickListener(this);
    }

    @Override
    public void displayAbuseTypes(List<AbuseType> types) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        RadioButton radioButton = null;
        // Each button is inflated without attaching, given its offset id and added. The last one
        // added is then checked, so a type is preselected whenever the list is non-empty.
        for (AbuseType type : types) {
            radioButton = (RadioButton)inflater.inflate(R.layout.item_report_abuse_type, reportType, false);
            radioButton.setId(type.getId() + ABUSE_TYPE_TO_VIEW_ID_OFFSET);
            radioButton.setText(type.getTitle());
            reportType.addView(radioButton);
        }
        if (radioButton != null)
            reportType.check(radioButton.getId());
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.title);
    }

    @Override
    public void onClick(View v) {
        // A failure to hide the keyboard is only logged, so the click still proceeds.
        try {
            callbacks.hideSoftKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int viewId = v.getId();
        if (viewId == R.id.reportSend) {
            presenter.sendReport(getComment(), getAbuseType());
        }else if (viewId == R.id.reportCancel) {
            back();
        }
        super.onClick(v);
    }

    private String getComment() {
        String comment = "";
        // Any failure reading the text field yields an empty comment.
        try {
            comment = reportText.getText().toString();
        } catch (Exception e) { /* ignore */ }
        return comment;
    }

    private int getAbuseType() {
        return reportType.getCheckedRadioButtonId() - ABUSE_TYPE_TO_VIEW_ID_OFFSET;
    }

    @Override
    public void showSuccess(String message) {
        // Success leaves the page once the alert button is clicked, while errors keep the page
        // open.
        displayAlert(message, (di, which) -> back());
    }

    @Override
    public void showError(String message) {
        displayAlert(message, (di, which) -> {});
    }

    private void displayAlert(String message, @NonNull final DialogInterface.OnClickListener onClick) {
        BaseDialogFragment.alert(getContext(), "Report Abuse", message, R.drawable.jiji, onClick);
    }

    @Override
    public String getPageName() {
        return "ReportAbuse";
    }

    @Override
    protected CharSequence getTitle() {
        return "Leave feedback";
    }
}
