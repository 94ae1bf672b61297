/*
 * Drives the feedback screens of the app against the test's stub server and checks both what the
 * screens show and what the server stored in server.state().opinions. Each test starts the main
 * window, signs in by e-mail, opens pages through RequestBuilder requests, then waits for views or
 * server state to change. The three static helpers walk view or fragment trees depth first to find
 * the form inputs, the shown row buttons and the reply dialog. receivedFeedback seeds a feedback
 * from user 1001 on user 1002 before the app starts, then signs in as the seller, so the
 * seller-side tests begin on a list that already holds it.
 */
package ng.jiji.app.pages.opinions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.pages.opinions.reply.ReplyDialogFragment;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;
import stubserver.Opinions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Leave feedback on a seller and read it on his feedback page; the seller answers feedback on him,
 * likes it and appeals it.
 */
public class OpinionJobsTest extends AppJobTest {

    /**
     * Returns the first view, depth first, that is an instance of type and, when text is non-null,
     * whose text equals it; a null text matches any view of the type, as the form's single
     * EditText is found. With a text, the view is cast to TextView, so type must then be a
     * TextView kind.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || ((android.widget.TextView) view).getText().toString().equals(text))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void feedbackLeftOnASellerIsKeptAndShownOnHisPage() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        open(RequestBuilder.makeLeaveOpinionCreate(1002, 5002));
        View form = activity.findViewById(R.id.form_container);
        // The form's fields come from the server after the page opens, so the test waits for the
        // Positive choice before filling the form.
        assertTrue(waitFor(() -> find(form, RadioButton.class, "Positive") != null));
        find(form, RadioButton.class, "Positive").performClick();
        find(form, EditText.class, null).setText("Quick deal, the scooter was as described.");
        activity.findViewById(R.id.leave_feedback).performClick();

        // The server's answer is asynchronous; the opinion is keyed by author 1001 and seller
        // 1002, and the Positive choice is stored as the rating "good".
        assertTrue(waitFor(() -> server.state().opinions.opinionOf(1001, 1002) != null));
        Opinions.Opinion opinion = server.state().opinions.opinionOf(1001, 1002);
        assertEquals("good", opinion.rating);
        assertEquals(5002, opinion.advertId);

        open(RequestBuilder.makeSellerOpinions(1002, 5002, null));
        assertEquals(R.layout.fragment_seller_opinions, activity.getRouter().currentRequest().layout_2);
        assertTrue(waitForText("Quick deal, the scooter was as described."));
    }

    @Test
    public void feedbackBeingWrittenIsKeptWhenTheUserComesBackToIt() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        open(RequestBuilder.makeLeaveOpinionCreate(1002, 5002));
        assertTrue(waitFor(() -> find(activity.findViewById(R.id.form_container), RadioButton.class, "Positive") != null));
        find(activity.findViewById(R.id.form_container), RadioButton.class, "Positive").performClick();
        find(activity.findViewById(R.id.form_container), EditText.class, null).setText("Quick deal, the scooter was as described.");

        // Leaving for another page and coming back makes the form rebuild; the typed text and the
        // checked choice must both come back.
        open(RequestBuilder.makeReceivedOpinions());
        activity.onBackPressed();
        // The container can exist before its fields are rebuilt, so both are awaited.
        assertTrue(waitFor(() -> activity.findViewById(R.id.form_container) != null
                && find(activity.findViewById(R.id.form_container), EditText.class, null) != null));
        View form = activity.findViewById(R.id.form_container);
        assertEquals("Quick deal, the scooter was as described.", find(form, EditText.class, null).getText().toString());
        assertTrue(find(form, RadioButton.class, "Positive").isChecked());
    }

    /**
     * Skips every subtree that is not shown, so a matching id inside a hidden view is passed over;
     * returns the first shown match or null.
     */
    private static View shown(View view, int id) {
        if (!view.isShown()) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The reply dialog may sit in a page's child fragment manager rather than the activity's, so
     * each fragment's children are searched too.
     */
    private static ReplyDialogFragment replyDialog(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof ReplyDialogFragment) return (ReplyDialogFragment) f;
            ReplyDialogFragment child = replyDialog(f.getChildFragmentManager());
            if (child != null) return child;
        }
        return null;
    }

    /** Ada's feedback on Ben, seen by Ben on his received-feedback page. */
    private Opinions.Opinion receivedFeedback(String rating, String text) {
        Opinions.Opinion opinion;
        // The seed is written while holding the state's monitor, the same object later seeding
        // also locks on.
        synchronized (server.state()) {
            opinion = server.state().opinions.add(1001, 1002);
            opinion.rating = rating;
            opinion.text = text;
            opinion.advertId = 5002;
        }
        // Seeding comes before startMain so the first load of the received-feedback page already
        // holds the feedback.
        startMain();
        assertTrue(SignIn.as(this, "ben@classifieds.example"));
        open(RequestBuilder.makeReceivedOpinions());
        assertTrue(waitForText(text));
        return opinion;
    }

    @Test
    public void sellerAnswersTheFeedbackOnHim() {
        Opinions.Opinion opinion = receivedFeedback("good", "Fast and friendly seller.");
        View reply = activity.findViewById(R.id.list).findViewById(R.id.reply);
        assertTrue(reply.isShown());
        reply.performClick();
        assertTrue(waitFor(() -> replyDialog(activity.getSupportFragmentManager()) != null));
        idle(500); // the dialog raises the keyboard 300 ms after it opens
        View dialog = replyDialog(activity.getSupportFragmentManager()).requireView();
        ((EditText) dialog.findViewById(R.id.text)).setText("Thank you, come again!");
        dialog.findViewById(R.id.done).performClick();

        // The stored answer must carry the seller, 1002, as its author.
        assertTrue(waitFor(() -> !opinion.replies.isEmpty()));
        assertEquals("Thank you, come again!", opinion.replies.get(0).text);
        assertEquals(1002, opinion.replies.get(0).authorId);
    }

    @Test
    public void sellerEditingHisAnswerWithoutConnectionKeepsIt() {
        Opinions.Opinion opinion = receivedFeedback("good", "Fast and friendly seller.");
        // Seeds an existing answer so the row offers its edit button instead of reply.
        synchronized (server.state()) {
            server.state().opinions.addReply(opinion, 0, 1002).text = "Thank you, come again!";
        }
        open(RequestBuilder.makeReceivedOpinions());
        assertTrue(waitForText("Thank you, come again!"));
        View edit = shown(activity.findViewById(R.id.list), R.id.edit_feedback);
        edit.performClick();
        assertTrue(waitFor(() -> replyDialog(activity.getSupportFragmentManager()) != null));
        idle(500);
        View dialog = replyDialog(activity.getSupportFragmentManager()).requireView();
        ((EditText) dialog.findViewById(R.id.text)).setText("Thanks, see you soon!");
        // Stopping the server makes the edit's request fail; after waiting, the old answer must
        // still be shown and the new text must not.
        server.stop();
        dialog.findViewById(R.id.done).performClick();

        idle(2000);
        assertTrue(screenText().contains("Thank you, come again!"));
        assertFalse(screenText().contains("Thanks, see you soon!"));
    }

    @Test
    public void sellerLikesAndAppealsTheFeedbackOnHim() {
        Opinions.Opinion opinion = receivedFeedback("bad", "Never showed up for the meeting.");
        activity.findViewById(R.id.list).findViewById(R.id.like).performClick();
        // The like is stored as the liking user's id in the opinion's likes.
        assertTrue(waitFor(() -> opinion.likes.contains(1002)));

        View appeal = activity.findViewById(R.id.list).findViewById(R.id.appeal);
        assertTrue(appeal.isShown());
        appeal.performClick();
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_feedback_appeal_page
                && activity.findViewById(R.id.fieldsLayout) != null
                && find(activity.findViewById(R.id.fieldsLayout), EditText.class, null) != null));
        EditText reason = find(activity.findViewById(R.id.fieldsLayout), EditText.class, null);
        View send = activity.findViewById(R.id.sendButton);
        // A short reason leaves the send button disabled, and no appeal reaches the server, whose
        // status stays null.
        reason.setText("Too short");
        idle(300);
        assertFalse(send.isEnabled());
        assertNull(opinion.appealStatus);

        reason.setText("We had agreed on another day; the chat shows it.");
        // The button's state follows the text change, so it is awaited; the appeal is then stored
        // with status "on_review" and the reason as its comment.
        assertTrue(waitFor(send::isEnabled));
        send.performClick();
        assertTrue(waitFor(() -> "on_review".equals(opinion.appealStatus)));
        assertEquals("We had agreed on another day; the chat shows it.", opinion.appealComment);
    }
}
