package ng.jiji.app.ui.settings;

import android.app.Dialog;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;

import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;
import ng.jiji.app.ui.settings.about.AboutFragment;
import ng.jiji.app.ui.settings.business_details.BusinessDetailsFragment;
import ng.jiji.views.fields.inputs.PasswordInputView;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account settings pages, signed in as Ada (user 1001). */
public class SettingsJobsTest extends AppJobTest {

    private State state;
    private State.User ada;

    private void signedIn() {
        state = server.state();
        ada = state.user(1001);
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
    }

    /** The first shown view under root whose text is the given one, or null. */
    private static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row holding the text: the view itself or the nearest parent that takes clicks. */
    private static void tap(View root, String text) {
        View view = withText(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle(500);
    }

    /** A finger's tap on the view (down, then up), as the screen delivers it. */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(300);
    }

    /** The root view of the shown dialog that passes the check (waits for it). */
    private static View dialogView(Predicate<View> check) {
        View[] found = new View[1];
        assertTrue(waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View root = d.getWindow().getDecorView();
                if (d.isShowing() && check.test(root)) found[0] = root;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /** An emptied name field shows what it asks for, its layout's hint. */
    @Test
    public void anEmptiedNameFieldShowsWhatItAsksFor() {
        signedIn();
        open(RequestBuilder.makeAccountSettings());
        EditText firstName = activity.findViewById(R.id.first_name);
        assertTrue(waitFor(() -> "Ada".contentEquals(firstName.getText())));
        firstName.setText("");
        assertEquals(activity.getString(R.string.first_name), String.valueOf(firstName.getHint()));
    }

    /** A new first name and the sex picked are saved on the server; log out from the settings list signs the app out. */
    @Test
    public void accountSettingsSaveTheNameThenLogOut() {
        signedIn();
        open(RequestBuilder.makeAccountSettings());
        EditText firstName = activity.findViewById(R.id.first_name);
        assertTrue(waitFor(() -> "Ada".contentEquals(firstName.getText())));
        firstName.setText("Adaline");
        touch(activity.findViewById(R.id.sex));
        tap(dialogView(v -> withText(v, "Male") != null), "Male");
        activity.findViewById(R.id.save).performClick();
        assertTrue(waitFor(() -> "Adaline".equals(ada.firstName) && ada.settings.has("sex")));
        assertEquals(1, ada.settings.get("sex").getAsInt());

        open(RequestBuilder.makeSettingsList());
        RecyclerView list = activity.findViewById(R.id.rvList);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 5));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(300);
        tap(list, activity.getString(R.string.log_out));
        dialogView(v -> v.findViewById(R.id.bLogOut) != null).findViewById(R.id.bLogOut).performClick();
        assertTrue(waitFor(() -> !ProfileManager.instance.hasProfile()
                && activity.getRouter().currentRequest().layout_2 == R.layout.fragment_home));
    }

    /** An email notification switch and the chat switch are saved on the server. */
    @Test
    public void notificationAndChatSwitchesAreSavedOnTheServer() {
        signedIn();
        open(RequestBuilder.makeManageNotifications());
        assertTrue(waitFor(() -> activity.getWindow().getDecorView().findViewWithTag("news") != null));
        activity.getWindow().getDecorView().findViewWithTag("news").performClick();
        assertTrue(waitFor(() -> Boolean.FALSE.equals(state.accounts.of(ada).emailSettings.get("news"))));

        open(RequestBuilder.makeManageChats());
        activity.findViewById(R.id.receive_messages).performClick();
        assertTrue(waitFor(() -> {
            JsonElement chat = ada.settings.get("chat_enabled");
            return chat != null && !chat.getAsBoolean();
        }));
    }

    /** The company profile typed on the business details' company page is kept by the server. */
    @Test
    public void companyProfileIsSaved() {
        signedIn();
        open(BusinessDetailsFragment.Companion.makePageRequest());
        activity.findViewById(R.id.llCompany).performClick();
        idle(500);
        TextInputLayout name = activity.findViewById(R.id.tilName);
        assertTrue(waitFor(() -> name.getHint() != null && name.getHint().length() > 0));
        ((EditText) activity.findViewById(R.id.etName)).setText("Ada's Garden");
        ((EditText) activity.findViewById(R.id.etSlug)).setText("ada-garden");
        activity.findViewById(R.id.bSave).performClick();
        assertTrue(waitFor(() -> state.accounts.of(ada).company.has("name")));
        assertEquals("Ada's Garden", state.accounts.of(ada).company.get("name").getAsString());
        assertEquals("ada-garden", state.accounts.of(ada).company.get("slug").getAsString());
    }

    /** Opens the delete page, picks a reason, goes on to the password step, types the password and goes on. */
    private void deleteWithPassword(String password) {
        open(RequestBuilder.makeUserDeleteAccount());
        touch(activity.findViewById(R.id.delete_reason));
        tap(dialogView(v -> withText(v, "I sold my item") != null), "I sold my item");
        activity.findViewById(R.id.next_step).performClick();
        idle(300);
        ((PasswordInputView) activity.findViewById(R.id.password)).getEditText().setText(password);
        activity.findViewById(R.id.next_step).performClick();
    }

    /** Pick a reason, give the password, and the server drops the account. */
    @Test
    public void deleteAccountWithAReasonAndThePassword() {
        signedIn();
        deleteWithPassword("secret123");
        assertTrue(waitFor(() -> state.user(1001) == null));
        assertTrue(waitForText(activity.getString(R.string.delete_account_deleted)));
    }

    /** The account deletion's rules: a wrong password is refused and shown on its field; an empty first name in the settings is not sent. */
    @Test
    public void wrongPasswordKeepsTheAccountAndAnEmptyNameIsNotSent() {
        signedIn();
        deleteWithPassword("wrong-password");
        assertTrue(waitForText("Wrong password"));
        assertNotNull(state.user(1001));

        open(RequestBuilder.makeAccountSettings());
        EditText firstName = activity.findViewById(R.id.first_name);
        assertTrue(waitFor(() -> "Ada".contentEquals(firstName.getText())));
        firstName.setText("");
        activity.findViewById(R.id.save).performClick();
        assertTrue(waitForText(activity.getString(R.string.field_required)));
        idle(500);
        assertEquals("Ada", ada.firstName);
    }

    /** A request of the shown web page for the address: the page itself or one of its parts. */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /** About's safety tips page stays open when one of its images fails; a page that fails itself closes. */
    @Test
    public void aboutWebPageStaysOpenWhenAnImageFailsAndClosesWhenThePageFails() {
        startMain();
        open(AboutFragment.Companion.makePageRequest());
        activity.findViewById(R.id.llSafetyTips).performClick();
        assertTrue(waitFor(() -> activity.findViewById(R.id.wvContent) != null));
        WebView web = activity.findViewById(R.id.wvContent);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onReceivedHttpError(web, request(web.getUrl() + "/logo.png", false),
                new WebResourceResponse("image/png", null, 404, "Not Found", Map.of(), null));
        idle(500);
        assertEquals(R.layout.fragment_web, activity.getRouter().currentRequest().layout_2);

        client.onReceivedHttpError(web, request(web.getUrl(), true),
                new WebResourceResponse("text/html", null, 404, "Not Found", Map.of(), null));
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 != R.layout.fragment_web));
    }
}
