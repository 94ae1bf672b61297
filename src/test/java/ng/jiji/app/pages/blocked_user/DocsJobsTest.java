/*
 * Drives the documents page and the identity check through the main activity, with Robolectric
 * answering for the photo picker and the cameras. The documents test fills the ID number, answers
 * the picker with a small file from the cache, submits, and then checks what the server stored for
 * user 1001. The identity-check test picks a document type, fills its inputs, and runs two camera
 * activities through capture(). capture() starts each activity, raises its surfaces, lets the
 * given function press the shutter and return the object holding the camera, feeds one preview
 * frame and passes the result back to the page.
 */
package ng.jiji.app.pages.blocked_user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycCaptureIDActivity;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycCaptureSelfieActivity;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Documents sent from the documents page, and the identity check's cameras. */
public class DocsJobsTest extends AppJobTest {

    @Test
    public void documentsPageUploadsThePickedPhotoAndSendsTheForm() throws Exception {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        open(RequestBuilder.makeSubmitDocuments("seller_verify"));
        // The form fields are built after the page loads, so the test waits for the first EditText
        // inside fields_panel before reading it.
        assertTrue(waitFor(() -> findInput(activity.findViewById(R.id.fields_panel)) != null));
        EditText number = findInput(activity.findViewById(R.id.fields_panel));
        assertEquals("National ID card number", String.valueOf(number.getHint()));
        number.setText("A1234567");
        // The permission is granted before the click, so the click leads to the picker whose
        // result is answered next.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity.findViewById(R.id.add_doc_layout).performClick();
        idle(300);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(picker);
        // The picked photo is a small file in the activity's cache directory, handed back as a
        // file Uri in the result's data, as a gallery picker would do.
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
        // userDocs holds, per user id, the documents the server received. The first entry must
        // carry the typed number, the page's type and the reference of a file the upload step
        // stored.
        List<JsonObject> sent = server.state().userDocs.get(1001);
        assertEquals("A1234567", sent.get(0).get("doc_number").getAsString());
        assertEquals("seller_verify", sent.get(0).get("type").getAsString());
        assertTrue(server.state().auction.uploaded(sent.get(0).get("image").getAsString()));
        // Reopening the page must now list the sent document by name.
        open(RequestBuilder.makeSubmitDocuments("seller_verify"));
        assertTrue(waitForText("· National ID card"));
    }

    @Test
    public void identityCheckTakesTheIdPhotoAndSelfieThenSendsTheCheck() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        open(RequestBuilder.makeKycForm("blocked_user"));
        assertTrue(waitForText("International passport"));
        ViewGroup fields = activity.findViewById(R.id.llFields);
        // Clicking the second child of llFields brings up the form's inputs. The wait expects
        // exactly as many inputs as there are values in typed.
        fields.getChildAt(1).performClick();
        String[] typed = {"A1234567", "Ada", "Lovelace", "1990-12-10"};
        assertTrue(waitFor(() -> inputs(fields).size() == typed.length));
        // inputs() is called again on every pass rather than kept, and its depth-first order
        // decides which value goes into which field.
        for (int i = 0; i < typed.length; i++) inputs(fields).get(i).setText(typed[i]);
        activity.findViewById(R.id.bSend).performClick();
        assertTrue(waitFor(() -> activity.findViewById(R.id.bTakePhoto) != null));

        // The device: a back and a front camera the user lets the app use.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Both facings are registered with ShadowCamera before the shutter page opens, so
        // whichever camera the ID and selfie screens ask for exists.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        activity.findViewById(R.id.bTakePhoto).performClick();
        // The shutter is the third child of the capture card. The returned field is the object
        // that capture() reads the camera from.
        capture(KycCaptureIDActivity.class, a -> {
            View card = a.findViewById(R.id.vSidCapture);
            ((ViewGroup) card).getChildAt(2).performClick(); // the shutter
            return ReflectionHelpers.getField(card, "session");
        });
        assertTrue(waitFor(() -> activity.findViewById(R.id.llPreview).getVisibility() == View.VISIBLE));

        activity.findViewById(R.id.bUsePhoto).performClick();
        capture(KycCaptureSelfieActivity.class, a -> {
            a.findViewById(R.id.bTakeSelfie).performClick();
            idle(300); // the white flash lights the face first
            // The selfie screen keeps its session one level deeper, inside smartSelfieManager.
            return ReflectionHelpers.getField(ReflectionHelpers.getField(a, "smartSelfieManager"), "session");
        });
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_kyc_selfie_review));

        activity.findViewById(R.id.bUsePhoto).performClick();
        // After the selfie is accepted, the router moves on to the submit page, whose success text
        // and panel are checked next.
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_kyc_form_submit));
        // The server took the form and the check went to the verification partner with the selfie.
        assertTrue(waitForText("Your identity check was received and is being reviewed"));
        assertTrue(shown(R.id.llSuccess));
        // Exactly one job reached kycPartnerJobs, so the check was sent once.
        assertEquals(1, server.state().kycPartnerJobs.size());
    }

    /**
     * Runs the camera activity the page started, as the device would: the camera's surface comes
     * up, the user triggers the capture, the camera hands over a plain grey frame; the activity's
     * result goes back to the page.
     */
    private void capture(Class<? extends Activity> type, java.util.function.Function<Activity, Object> shoot) {
        // Idling lets the page's click start the camera activity before it is taken from the queue
        // of activities started for a result.
        idle(300);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Fails early if the page started an activity other than the expected one.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the intent the page
        // sent.
        Activity camera = Robolectric.buildActivity(type, started.intent).setup().get();
        // Every SurfaceView in the activity's view tree is told its surface changed to 640 by 480,
        // as a device reports once a preview surface is ready.
        for (SurfaceView surface : surfaces(camera.getWindow().getDecorView(), new ArrayList<>()))
            shadowOf(surface).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 640, 480);
        Object session = shoot.apply(camera);
        // The camera is read from the returned session, so the frame goes to the same Camera the
        // activity opened.
        Camera device = ReflectionHelpers.getField(session, "camera");
        Camera.Size size = device.getParameters().getPreviewSize();
        // A preview frame in the camera's default YUV 4:2:0 layout takes width × height × 3/2
        // bytes, so a 640 × 480 preview needs 460,800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        shadowOf(device).invokePreviewCallback(frame);
        idle(300);
        // The activity must have finished with RESULT_OK after handling the frame. Its result code
        // and data are then delivered to the page as its own activity result.
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        shadowOf(activity).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        idle(300);
    }

    /**
     * Only a view that is in the current layout and VISIBLE counts as shown. A missing id counts
     * as not shown.
     */
    private boolean shown(int id) {
        View view = activity.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Adds every SurfaceView at any depth to into, in depth-first order, and returns that same
     * list.
     */
    private static List<SurfaceView> surfaces(View view, List<SurfaceView> into) {
        if (view instanceof SurfaceView) into.add((SurfaceView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) surfaces(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    /**
     * Returns the EditTexts under view in depth-first, left-to-right order, which is the order the
     * typed values are matched to.
     */
    private static List<EditText> inputs(View view) {
        List<EditText> into = new ArrayList<>();
        collectInputs(view, into);
        return into;
    }

    private static void collectInputs(View view, List<EditText> into) {
        if (view instanceof EditText) into.add((EditText) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectInputs(((ViewGroup) view).getChildAt(i), into);
    }
}
