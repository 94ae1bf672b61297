/*
 * Robolectric tests for form fields built from server attribute JSON. They cover the validation
 * and saving of a text field, the label view made through the default field and view factories,
 * and the fill state and click handling of a cached select field. Each test makes its own
 * Activity.
 */
package ng.jiji.app.views.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ng.jiji.app.fields.DefaultFieldViewFactory;
import ng.jiji.app.fields.DefaultFormFieldFactory;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.bl_entities.fields.AttributeFieldParams;

@RunWith(RobolectricTestRunner.class)
public class AttrFieldsTest {

    @Test
    public void serverRulesCheckTheTrimmedTextAndBlankValuesAreLeftOut() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FieldTextAttr field = new FieldTextAttr(activity);
        // The server JSON gives a required rule with its own message and a minimum length of 3.
        field.initWithAttributeData(new JSONObject(
                "{\"id\":5,\"name\":\"first_name\",\"title\":\"First name\","
                        + "\"validation\":{\"required\":[\"Enter your name\"],\"min_length\":[3]}}"));

        // Three spaces trim to an empty string, so the required rule fails.
        field.initValue("   ");
        assertEquals(State.ERROR, field.validateField(false));
        JSONObject out = new JSONObject().put("first_name", "old");
        // Saving a blank value removes the "old" entry that was already there, so the key is left
        // out rather than written empty.
        field.saveToJSON(out);
        assertFalse(out.has("first_name"));

        // " Al " trims to "Al". Its length of 2 is below the minimum of 3, so validation fails.
        field.initValue(" Al ");
        assertEquals(State.ERROR, field.validateField(true));

        // " Alice " trims to "Alice", five characters, which passes both rules. saveFilterValue
        // then writes the trimmed text and returns true.
        field.initValue(" Alice ");
        assertEquals(State.OK, field.validateField(false));
        assertTrue(field.saveFilterValue(out));
        assertEquals("Alice", out.getString("first_name"));
    }

    /** A label of a form from the server gets its view, which shows the label's text. */
    @Test
    public void formLabelIsShownWithItsText() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An input_type of "label" makes the factory build a label field, which has no id.
        BaseFormField<?> label = new DefaultFormFieldFactory().createFormField(new AttributeFieldParams(new JSONObject(
                "{\"name\":\"note\",\"title\":\"Photos are checked before they show\",\"input_type\":\"label\"}")));

        // Each field gets one view, and a label's view is a TextView.
        List<View> views = new DefaultFieldViewFactory(activity).createAndBindFieldViews(List.of(label));
        assertEquals(1, views.size());
        assertEquals("Photos are checked before they show", ((TextView) views.get(0)).getText().toString());
    }

    @Test
    public void cachedSelectShowsTheChosenNameAndTellsClicksAsItsOwn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FieldCachedSelectAttr region = new FieldCachedSelectAttr(activity);
        region.setId(42);
        // A one-element array lets the lambda record the id of the clicked view.
        int[] clicked = {0};
        region.setOnClickListener(v -> clicked[0] = v.getId());

        region.initValue(new JSONObject("{\"id\":7,\"name\":\"Lagos\"}"));
        assertTrue(region.isFilled());
        assertEquals(State.OK, region.getState());
        // A click on the inner text reaches the listener with the field itself as the view, so the
        // recorded id is 42.
        region.text.performClick();
        assertEquals(42, clicked[0]);

        // Null clears the selection and puts the state back to UNCHECKED.
        region.initValue(null);
        assertFalse(region.isFilled());
        assertEquals(State.UNCHECKED, region.getState());
    }
}
