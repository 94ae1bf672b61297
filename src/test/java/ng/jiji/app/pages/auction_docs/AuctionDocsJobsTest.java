package ng.jiji.app.pages.auction_docs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;
import ng.jiji.app.views.fields.file.AttachFileViewV2;

import static org.junit.Assert.assertTrue;

/** Job 34: a seller opens his auction documents and signs the auction agreement (the server keeps the signature), then opens a document's form. */
public class AuctionDocsJobsTest extends AppJobTest {

    /** The document row (R.id.layout) whose name reads the text. */
    private static View row(View view, String name) {
        if (view.getId() == R.id.layout) {
            TextView label = view.findViewById(R.id.name);
            if (label != null && label.getText().toString().equals(name)) return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void sellerSignsTheAgreementFromHisDocuments() {
        startMain();
        assertTrue(SignIn.as(this, "ben@classifieds.example"));
        open(RequestBuilder.makeAuctionVerifyDocuments());
        String agreement = activity.getString(R.string.auction_sign_agreement);
        View list = activity.findViewById(R.id.list);
        assertTrue(waitFor(() -> row(list, agreement) != null));
        assertTrue(waitForText("Company registration"));

        row(list, agreement).performClick();
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_auction_sign_agreement));
        idle(1000);
        ((CheckBox) activity.findViewById(R.id.agreeCheckbox)).setChecked(true);
        activity.findViewById(R.id.signButton).performClick();

        assertTrue(waitFor(() -> server.state().auction.seller(1002).agreementSigned));
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_auction_verify_docs));
        assertTrue(waitForText(activity.getString(R.string.auction_doc_signed)));

        // the director's ID form: its document type (a select), number (a text) and photo (a file) fields are shown
        row(activity.findViewById(R.id.list), "Director's ID").performClick();
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_auction_submit_doc));
        assertTrue(waitFor(() -> {
            ViewGroup fields = activity.findViewById(R.id.fieldsLayout);
            return fields != null && fields.getChildCount() == 3 && fields.getChildAt(2) instanceof AttachFileViewV2;
        }));
    }
}
