/*
 * Opens the SmallDialogs helpers under Robolectric and checks how their buttons and pickers call
 * back. The builder test fills a layout, hides an optional block and wires one listener to several
 * buttons. A click calls that listener and closes the dialog. The confirm test shows that only the
 * positive button calls back. The picker tests click list rows and check the AttrValue or
 * JSONArray that the listener receives. After each click the main looper is run so that posted
 * dismissals and callbacks finish before the checks.
 */
package ng.jiji.app.windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.attrs.AttrValue;

@RunWith(RobolectricTestRunner.class)
public class SmallDialogsTest {

    /**
     * A fresh activity is built before each test, so dialogs from one test never show up in
     * another.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void builderFillsLayoutAndButtonClosesDialogAndCallsBack() {
        List<Integer> clicked = new ArrayList<>();
        // A single listener serves both button ids, and the dialog closes after it runs.
        Dialog dialog = new SmallDialogs.Builder(activity, R.layout.dialog_cv_show_phone_denied)
                .withLabel(R.id.cv_action_details, "Only premium sellers")
                .withOptionalBlock(R.id.close, false)
                .withButtons(new int[]{R.id.but_ok, R.id.close}, v -> clicked.add(v.getId()))
                .show();

        assertTrue(dialog.isShowing());
        assertEquals("Only premium sellers",
                ((TextView) dialog.findViewById(R.id.cv_action_details)).getText().toString());
        // withOptionalBlock with false sets the block to GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.close).getVisibility());

        dialog.findViewById(R.id.but_ok).performClick();
        ShadowLooper.idleMainLooper();

        // Only the OK id is recorded, because the close button is hidden and never clicked.
        assertEquals(List.of(R.id.but_ok), clicked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmCallsBackOnlyOnItsOkButton() {
        List<Integer> answers = new ArrayList<>();
        AlertDialog dialog = SmallDialogs.confirm(activity, "Remove image",
                "Do you really want to <b>remove</b> it?", "Remove", (d, which) -> answers.add(which));

        // The negative button dismisses the dialog without calling the listener, so the list stays
        // empty.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(answers.isEmpty());

        // A null title is accepted, and the confirm label given becomes the positive button's
        // text.
        dialog = SmallDialogs.confirm(activity, null, "Sure?", "Yes", (d, which) -> answers.add(which));
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), answers);
    }

    @Test
    public void attributePickersHandOverThePickedValues() throws Exception {
        JSONArray values = new JSONArray("[[1, \"Red\"], [2, \"Blue\"], [3, \"Green\"]]");
        List<AttrValue> single = new ArrayList<>();
        // a listener of AttrValue gets the picked [id, title] pair turned into an AttrValue
        AlertDialog dialog = SmallDialogs.chooseAttributeValue(activity, "Colour", values, null,
                new SmallDialogs.OnChooseListener() {
                    @Override
                    public void onChoose(AttrValue value) {
                        single.add(value);
                    }
                });
        // Position 1 is the second pair, [2, "Blue"], so the listener gets id 2 and name Blue.
        dialog.getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, single.size());
        assertEquals(2, single.get(0).getId());
        assertEquals("Blue", single.get(0).getName());

        List<JSONArray> multi = new ArrayList<>();
        dialog = SmallDialogs.chooseAttributeValues(activity, "Colours", values,
                new JSONArray("[[3, \"Green\"]]"), new SmallDialogs.OnChooseListener() {
                    @Override
                    public void onChoose(JSONArray value) {
                        multi.add(value);
                    }
                });
        // Green starts checked, and clicking position 0 also checks Red. The positive button then
        // delivers the checked pairs in list order, Red first and Green second.
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[[1,\"Red\"],[3,\"Green\"]]", multi.get(0).toString());
    }
}
