/*
 * Tests, in plain JUnit, the parsing of server data into business objects. ValidatorNew.parse
 * builds a validator from a rule name, an optional argument string and an error message. The test
 * checks the rules' boundaries, how they treat empty values, and that unknown names are refused.
 * AdsListingSortParams and TopSelectionFilter are built from JSON, and the test checks their
 * fallbacks when keys are missing and how they treat entries that are incomplete or of the "other"
 * type.
 */
package ng.jiji.bl_entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;

import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.bl_entities.filters.AdsListingSortParams;
import ng.jiji.bl_entities.filters.OtherSelectionFilterViewModel;
import ng.jiji.bl_entities.filters.SortOrder;
import ng.jiji.bl_entities.filters.TopSelectionFilter;

public class FieldRulesTest {

    @Test
    public void validationRulesFromTheServer() {
        // The rule names come in several spellings, such as DataRequired, min_length and MaxValue,
        // and parse accepts each of these.
        ValidatorNew required = ValidatorNew.parse("DataRequired", null, "Required");
        assertFalse(required.validate(""));
        // -1 counts as empty for the required rule.
        assertFalse(required.validate(-1));
        assertTrue(required.validate("x"));
        assertEquals("Required", required.getError());

        ValidatorNew minLength = ValidatorNew.parse("min_length", "3", "Too short");
        assertFalse(minLength.validate("ab"));
        assertTrue(minLength.validate(""));   // emptiness is Required's business
        assertTrue(minLength.validate("abc"));
        ValidatorNew maxValue = ValidatorNew.parse("MaxValue", "100", "Too big");
        // MaxValue compares numbers of either kind: the Long 101 is over 100 and fails, while the
        // Integer 100 equals the limit and passes.
        assertFalse(maxValue.validate(101L));
        assertTrue(maxValue.validate(100));

        ValidatorNew pattern = new ValidatorNew.RegExp("Digits", "[0-9]{6}");
        assertTrue(pattern.validate("123456"));
        assertFalse(pattern.validate("12345a"));

        // The argument is a JSON array of allowed extensions.
        ValidatorNew files = ValidatorNew.parse("FileExt", "[\".pdf\", \".jpg\"]", "Wrong file");
        // The extension check ignores case, so ".PDF" matches ".pdf", and only the end of the path
        // matters.
        assertTrue(files.validate("/sdcard/scan.PDF"));
        assertFalse(files.validate("notes.txt"));

        try {
            // An unknown rule name throws IllegalArgumentException, and fail() is reached only if
            // it does not.
            ValidatorNew.parse("Telepathy", null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void listingSortParamsFallBackToTheDefaults() throws Exception {
        java.util.List<SortOrder> defaults = Collections.singletonList(new SortOrder("rel", "Relevant"));
        // With no config, both parameter names fall back to "sort" and "period", and the given
        // default orders are used.
        AdsListingSortParams none = new AdsListingSortParams(null, defaults);
        assertEquals("sort", none.getSortParamName());
        assertEquals("period", none.getPeriodParamName());
        assertEquals(defaults, none.getSortOrders());

        // Only the sort parameter name is given, so the period name still falls back. The order
        // without a slug is dropped, leaving just "new".
        AdsListingSortParams config = new AdsListingSortParams(new JSONObject(
                "{\"sort_param_name\":\"order\",\"sort_orders\":[{\"slug\":\"new\",\"title\":\"Newest\"},{\"title\":\"no slug\"}]}"),
                defaults);
        assertEquals("order", config.getSortParamName());
        assertEquals("period", config.getPeriodParamName());
        assertEquals(Collections.singletonList(new SortOrder("new", "Newest")), config.getSortOrders());
    }

    @Test
    public void topSelectionItemsAndTheOtherItem() throws Exception {
        TopSelectionFilter filter = new TopSelectionFilter(new JSONObject(
                "{\"filter_slug\":\"make\",\"style\":\"grid\",\"items\":["
                        + "{\"title\":\"Toyota\",\"filters\":{\"make\":\"toyota\"},\"image_url\":\"http://i/t.png\"},"
                        + "{\"title\":\"Other\",\"type\":\"other\",\"filter_name\":\"make\"}]}"));
        assertEquals("make", filter.getFilterSlug());
        assertEquals(TopSelectionFilter.Style.GRID, filter.getStyle());
        assertEquals(2, filter.getItems().size());
        assertEquals("toyota", filter.getItems().get(0).getFilters().optString("make"));
        assertTrue(filter.getItems().get(0).hasImageUrl());
        assertFalse(filter.getItems().get(0).hasIcon());
        // An item of type "other" is built as OtherSelectionFilterViewModel and keeps its
        // filter_name.
        assertTrue(filter.getItems().get(1) instanceof OtherSelectionFilterViewModel);
        assertEquals("make", ((OtherSelectionFilterViewModel) filter.getItems().get(1)).getFilterName());
        // Empty JSON gives a null slug and an empty item list, not an error.
        assertNull(new TopSelectionFilter(new JSONObject()).getFilterSlug());
        assertEquals(Arrays.asList(), new TopSelectionFilter(new JSONObject()).getItems());
    }
}
