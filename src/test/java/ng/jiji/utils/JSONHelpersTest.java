/*
 * Checks the JSON helpers. JSON.wrap gives IMap and IList views over JSONObject, JSONArray or a
 * string map, with typed getters and defaults. ValidationErrorParser reduces an error value of any
 * JSON shape to one message. TemplateString fills {name} placeholders from a map or an IMap and
 * rejects a placeholder that has no value.
 */
package ng.jiji.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import ng.jiji.utils.json.IList;
import ng.jiji.utils.json.IMap;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.json.ValidationErrorParser;
import ng.jiji.utils.texts.TemplateString;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONHelpersTest {

    @Test
    public void jsonMapReadsTypedValuesAndWritesThroughAsJSON() throws Exception {
        // "empty" holds JSON null, so has gives false and getString gives null rather than the
        // text null.
        JSONObject source = new JSONObject("{\"id\":7,\"name\":\"Lagos\",\"empty\":null,\"ids\":[1,2]}");
        IMap map = JSON.wrap(source);

        assertEquals(7, map.getInt("id"));
        assertEquals("Lagos", map.getString("name"));
        assertFalse(map.has("empty"));
        assertNull(map.getString("empty"));
        assertEquals(5, map.getInt("missing", 5));
        assertEquals(2, map.getList("ids").getSize());

        // Writes go through to the wrapped source: the list is stored as a JSONArray and the
        // nested IMap as its JSONObject, which the checks below read directly from source.
        map.put("tags", Arrays.asList("a", "b"));
        IMap nested = JSON.emptyMap();
        nested.put("x", 1);
        map.put("nested", nested);
        map.remove("name");

        assertEquals("[\"a\",\"b\"]", source.getJSONArray("tags").toString());
        assertEquals(1, source.getJSONObject("nested").getInt("x"));
        assertFalse(source.has("name"));
        // unwrapMap gives the same content as the source after all changes.
        assertEquals(source.toString(), JSON.unwrapMap(map).toString());
    }

    @Test
    public void jsonListGivesMapsAndStringMapIsCopiedToJSON() throws Exception {
        // mapIterator hands out each array element as a readable map, so the sum is 1 + 2 = 3.
        IList list = JSON.wrap(new JSONArray("[{\"a\":1},{\"a\":2}]"));
        int sum = 0;
        for (java.util.Iterator<ng.jiji.utils.json.IReadableMap> it = list.mapIterator(); it.hasNext(); ) {
            sum += it.next().getInt("a");
        }
        assertEquals(3, sum);

        Map<String, String> values = new HashMap<>();
        values.put("price", "5000");
        // Values stay strings, yet getInt parses "5000".
        IMap strings = JSON.wrap(values);
        assertEquals(5000, strings.getInt("price"));
        // Unwrapping a string map yields a JSONObject that keeps the value as the string "5000".
        JSONObject copy = JSON.unwrapMap(strings);
        assertEquals("5000", copy.getString("price"));
    }

    @Test
    public void validationErrorsAreReducedToOneMessage() throws Exception {
        assertEquals("Too short", ValidationErrorParser.parse("Too short"));
        // An array gives its first non-empty string, so "" is skipped and "First" is returned; an
        // object gives its message, and JSON null gives null.
        assertEquals("First", ValidationErrorParser.parse(new JSONArray("[\"\",\"First\",\"Second\"]")));
        assertEquals("Bad", ValidationErrorParser.parse(new JSONObject("{\"message\":\"Bad\"}")));
        assertNull(ValidationErrorParser.parse(JSONObject.NULL));
    }

    @Test
    public void templateIsFilledFromMapOrRejectsMissingValue() {
        Map<String, String> values = new HashMap<>();
        values.put("price", "₦5,000");
        assertEquals("I offer ₦5,000 for it",
                new TemplateString("I offer {price} for it").format(values).toString());
        IMap map = JSON.emptyMap();
        map.put("price", "100");
        assertEquals("Is 100 ok?", new TemplateString("Is {price} ok?").format(map).toString());
        // format must throw IllegalArgumentException whose message names the missing placeholder
        // with its braces, here {item}.
        try {
            new TemplateString("I offer {price} for {item}").format(values);
            fail("a placeholder without value must be rejected");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("{item}"));
        }
    }
}
