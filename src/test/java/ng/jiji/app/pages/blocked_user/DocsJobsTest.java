package ng.jiji.app.pages.blocked_user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 32: documents sent from the documents page, and the identity check's cameras. */
public class DocsJobsTest extends AppJobTest {

    @Test
    public void documentsPageUploadsThePickedPhotoAndSendsTheForm() throws Exception {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        open(RequestBuilder.makeSubmitDocuments("seller_verify"));
        assertTrue(waitFor(() -> findInput(activity.findViewById(R.id.fields_panel)) != null));
        EditText number = findInput(activity.findViewById(R.id.fields_panel));
        assertEquals("National ID card number", String.valueOf(number.getHint()));
        number.setText("A1234567");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity.findViewById(R.id.add_doc_layout).performClick();
        idle(300);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(picker);
        File photo = new File(activity.getCacheDir(), "id-card.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle(300);

        activity.findViewById(R.id.submit).performClick();
        // The server's answer shows in the success dialog; the page then leads home.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.but_ok) != null));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Your National ID card is on review. We will let you know.",
                ((TextView) done.findViewById(R.id.text)).getText().toString());
        done.findViewById(R.id.but_ok).performClick();
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_home));
        List<JsonObject> sent = server.state().userDocs.get(1001);
        assertEquals("A1234567", sent.get(0).get("doc_number").getAsString());
        assertEquals("seller_verify", sent.get(0).get("type").getAsString());
        assertTrue(server.state().auction.uploaded(sent.get(0).get("image").getAsString()));
        open(RequestBuilder.makeSubmitDocuments("seller_verify"));
        assertTrue(waitForText("· National ID card"));
    }

    private static EditText findInput(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findInput(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
