/*
 * Holds the report-this-ad block. The report and contact buttons share one listener, and the
 * contact label includes the support email from URL. showReportSent hides the report button and
 * reveals the contact button and the hint.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.View;
import android.widget.Button;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;
import ng.jiji.app.api.URL;

public class ReportAdViewHolder extends TypedViewHolder {
    static final int LAYOUT = R.layout.block_report_this_ad;

    private final View reportButton;
    private final Button contactButton;
    private final View hint;

    ReportAdViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);
        reportButton = itemView.findViewById(R.id.report_abuse);
        reportButton.setOnClickListener(listener);

        contactButton = itemView.findViewById(R.id.contact);
        contactButton.setOnClickListener(listener);
        // The label is built at construction, so it shows the support email as it stands when the
        // holder is created.
        contactButton.setText(String.format("Contact us (%s)", URL.GET_SUPPORT_EMAIL()));

        hint = itemView.findViewById(R.id.buyer_attention2);
    }

    public void showReportSent() {
        // Any exception while switching visibility is printed and swallowed, so the caller never
        // sees it.
        try {
            reportButton.setVisibility(View.GONE);

            contactButton.setVisibility(View.VISIBLE);

            hint.setVisibility(View.VISIBLE);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
