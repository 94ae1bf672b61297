/*
 * Turns a report JSONObject into a column of TextViews. fill clears the container and walks the
 * object recursively. addObject visits each key, and addValue decides between a heading with
 * children one level deeper and a plain row. addRow builds each row, indenting it by its depth.
 */
package ng.jiji.app.pages.agent.reports;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lays out a report answer of the CRM as rows: "label: value" per field, a bold heading for each
 * nested object or list (its fields follow, indented). Labels are the keys with '_' as spaces.
 */
final class KPIReportRows {

    private KPIReportRows() {
    }

    static void fill(LinearLayout container, JSONObject report) {
        // Cleared first so a refill replaces the old rows instead of appending to them.
        container.removeAllViews();
        if (report != null) {
            addObject(container, report, 0);
        }
    }

    private static void addObject(LinearLayout container, JSONObject object, int depth) {
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            addValue(container, label(key), object.opt(key), depth);
        }
    }

    private static void addValue(LinearLayout container, String label, Object value, int depth) {
        if (value instanceof JSONObject) {
            addRow(container, label, null, depth);
            addObject(container, (JSONObject) value, depth + 1);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            addRow(container, label, null, depth);
            for (int i = 0; i < array.length(); i++) {
                // List items are labelled by their 1-based index. For example, "top_items":
                // ["a","b"] gives the heading "Top items" followed by "1: a" and "2: b", one level
                // deeper.
                addValue(container, String.valueOf(i + 1), array.opt(i), depth + 1);
            }
        } else {
            // Null and JSON null both show as "0".
            addRow(container, label, value == null || value == JSONObject.NULL ? "0" : String.valueOf(value), depth);
        }
    }

    private static void addRow(LinearLayout container, String label, String value, int depth) {
        TextView row = new TextView(container.getContext());
        float density = container.getResources().getDisplayMetrics().density;
        // Indents 16dp per depth level with 4dp above and below. For example, depth 2 at density
        // 2.0 gives 64px on the left and 8px top and bottom.
        row.setPadding((int) (16 * depth * density), (int) (4 * density), 0, (int) (4 * density));
        if (value == null) {
            row.setText(label);
            row.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            row.setText(label + ": " + value);
        }
        container.addView(row, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private static String label(String key) {
        String text = key.replace('_', ' ');
        // Only the first character is upper-cased: "visits_all" becomes "Visits all". An empty key
        // stays empty.
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
