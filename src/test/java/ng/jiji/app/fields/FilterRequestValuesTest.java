/*
 * Checks how filter fields trade values with a SearchRequest through SearchRequestSnapshotStream.
 * writeList puts each field's picked value into the request's filter map under its parameter name,
 * and the sort into the request's own sort. readList sets each field back from those entries. The
 * four fields are built from JSON for every test instance, so each test starts with nothing
 * picked. Cleared values, an open range bound and an unoffered sort are covered.
 */
package ng.jiji.app.fields;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import androidx.core.util.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ng.jiji.app.fields.fields.MultiSelectField;
import ng.jiji.app.fields.fields.NumbersRangeField;
import ng.jiji.app.fields.fields.SelectField;
import ng.jiji.app.ui.adverts.filters.SearchRequest;
import ng.jiji.bl_entities.fields.FieldValue;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.filters.FilterParams;
import ng.jiji.bl_entities.filters.SortOrder;

/** Filter fields and the search request of a listing (job: narrow an ad listing). */
@RunWith(RobolectricTestRunner.class)
public class FilterRequestValuesTest {

    /**
     * org.json's JSONObject accepts the lenient JSON used here, with unquoted keys and single
     * quotes. It is parsed into the FilterParams a field is built from.
     */
    private static FilterParams params(String json) throws Exception {
        return new FilterParams.Converter().parse(new JSONObject(json));
    }

    private final SelectField color;
    private final MultiSelectField tags;
    private final NumbersRangeField year;
    private final SortOrderField sort;

    public FilterRequestValuesTest() throws Exception {
        color = new SelectField(params("{id:1,name:'color',input_type:'select',values:[{id:1,value:'red'},{id:2,value:'blue'}]}"));
        tags = new MultiSelectField(params("{id:2,name:'tags',input_type:'multiselect',values:[{id:5,value:'a'},{id:6,value:'b'}]}"));
        // The slider's bounds carry their own names, year_min and year_max. Those names, not year,
        // are the request keys the range writes and reads.
        FilterParams yearParams = params("{id:3,name:'year',input_type:'slider',min:{name:'year_min',value:1990},max:{name:'year_max',value:2024}}");
        year = new NumbersRangeField(yearParams, yearParams.getMin(), yearParams.getMax(), null);
        // The sort field offers two orders. The first, new, is what an unoffered sort falls back
        // to in the read test.
        sort = new SortOrderField(CustomFiltersProvider.sortOrderFilterParams("sort"),
                Arrays.asList(new SortOrder("new", "Newest"), new SortOrder("cheap", "Cheapest")), null, null);
    }

    @Test
    public void pickedValuesGoIntoTheRequestByName() {
        SearchRequest request = new SearchRequest();
        color.onSelectValuePicked(1, new FieldValue(2, "blue", "blue"));
        // Ids 5 and 6 are picked, and the field is written as the JSON array of their values,
        // ["a","b"].
        tags.onMultiSelectValuesPicked(tags.getAttribute(), new HashSet<>(Arrays.asList(5, 6)));
        year.onLowValueChanged(2000L, false);
        sort.setValue("cheap");

        SearchRequestSnapshotStream stream = new SearchRequestSnapshotStream(request);
        stream.writeList(Arrays.asList(color, tags, year, sort));

        assertEquals("blue", request.getFilters().get("color"));
        assertEquals("[\"a\",\"b\"]", request.getFilters().get("tags"));
        assertEquals("2000", request.getFilters().get("year_min"));
        assertFalse("an open bound is not sent", request.getFilters().containsKey("year_max"));
        assertEquals("cheap", request.getSort());

        // A cleared selection leaves the request, a pick of the "none" entry clears the field.
        tags.clearValue();
        color.onSelectValuePicked(1, new FieldValue(0, "", "Any"));
        // The same stream writes into the already filled request, so the earlier keys have to be
        // removed, not left in place.
        stream.writeList(Arrays.asList(color, tags));
        assertFalse(request.getFilters().containsKey("tags"));
        assertFalse(request.getFilters().containsKey("color"));
    }

    @Test
    public void requestValuesComeBackAsTheFieldsOptions() {
        SearchRequest request = new SearchRequest();
        request.getFilters().put("color", "blue");
        // The multiselect reads a JSON array of values and maps each back to its option, so "b"
        // becomes id 6.
        request.getFilters().put("tags", "[\"b\"]");
        request.getFilters().put("year_max", "2010");
        request.setSort("unknown");

        new SearchRequestSnapshotStream(request).readList(Arrays.asList(color, tags, year, sort));

        assertEquals(2, color.getValueId());
        Set<Integer> ids = new HashSet<>();
        for (IFieldValue value : tags.getValue()) ids.add(value.getId());
        assertEquals(Collections.singleton(6), ids);
        // Only year_max is in the request, so the range reads a null low bound and 2010 as a Long
        // high bound.
        Pair<Number, Number> range = year.getValue();
        assertNull(range.first);
        assertEquals(2010L, range.second.longValue());
        // A sort the listing does not offer falls back to the first one.
        assertEquals("new", sort.getValue());
    }
}
