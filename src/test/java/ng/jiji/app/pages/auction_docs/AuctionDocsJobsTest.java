/*
 * Follows a seller through the auction documents pages: signing the agreement from its row, then
 * opening a document form, typing its number, attaching a photo and sending it. row finds a
 * document row by its label anywhere in the list's view tree. After each step the test waits on
 * the router's current layout and on the server's seller state. That state records the signature,
 * each document's status, the sent form and the uploaded file.
 */
package ng.jiji.app.pages.auction_docs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;
import ng.jiji.app.views.fields.file.AttachFileViewV2;
import stubserver.AuctionState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A seller opens his auction documents and signs the auction agreement (the server keeps the signature), then sends a document's form. */
public class AuctionDocsJobsTest extends AppJobTest {

    /** The document row (R.id.layout) whose name reads the text. */
    private static View row(View view, String name) {
        // A match needs both the row id and a name label with exactly the given text. Other views
        // are searched through their children depth first, the first match wins, and null means
        // none was found.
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
    public void sellerSignsTheAgreementAndSendsTheDirectorsId() throws Exception {
        startMain();
        assertTrue(SignIn.as(this, "ben@classifieds.example"));
        open(RequestBuilder.makeAuctionVerifyDocuments());
        // The agreement row's label comes from the string resources, so the search matches the
        // text the app shows.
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
            // The form is ready when it has three fields and the third is the file field. The
            // number input is inside the second.
            return fields != null && fields.getChildCount() == 3 && fields.getChildAt(2) instanceof AttachFileViewV2;
        }));

        // typed the passport number: Send stays disabled until the photo is attached, then sends the form
        ViewGroup fields = activity.findViewById(R.id.fieldsLayout);
        TextView send = activity.findViewById(R.id.sendButton);
        assertEquals(activity.getString(R.string.send), send.getText().toString());
        findInput(fields.getChildAt(1)).setText("P1234567");
        idle(300);
        assertFalse(send.isEnabled());
        // The permission is granted first so that tapping attach goes on to start the picker that
        // is answered below.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        fields.getChildAt(2).findViewById(R.id.add_doc_layout).performClick();
        idle(300);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // A small file with fixed bytes is written to the cache and returned as the picker's
        // chosen Uri. Once it is attached, Send becomes enabled.
        File photo = new File(activity.getCacheDir(), "passport.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0});
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(waitFor(send::isEnabled));
        send.performClick();

        AuctionState.Seller seller = server.state().auction.seller(1002);
        // Once sent, the document is on_review on the server, the first sent form keeps the typed
        // number, and its file value names an upload the server holds.
        assertTrue(waitFor(() -> "on_review".equals(seller.documents.get("Director's ID"))));
        assertEquals("P1234567", seller.forms.get(0).get("document_number").getAsString());
        assertTrue(server.state().auction.uploaded(seller.forms.get(0).get("file").getAsString()));
    }
}
