/*
 * Builds the ad's attribute table from its JSON attribute list. Each entry is an array [name,
 * value, optional type] or an object with data_type, attr_name and attr_value. The type picks a
 * row builder. Short plain values become one two-column row. Long strings, addresses and grouped
 * values become a bold label row followed by a value row. The seller email may be appended. The
 * whole block is hidden when no supported attribute was found.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;
import ng.jiji.app.common.entities.ad.Ad;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class AdAttributesViewHolder extends TypedViewHolder {

    static final int LAYOUT = R.layout.block_advert_attributes;

    /**
     * Table that receives every inflated row. Rows are only ever added to it here.
     */
    private final TableLayout attributesParent;
    /**
     * Outer block whose visibility reflects whether any attribute was rendered.
     */
    private final View attributesBlock;

    AdAttributesViewHolder(View itemView) {
        super(itemView, LAYOUT);
        attributesParent = itemView.findViewById(R.id.adExtra);
        attributesBlock = itemView.findViewById(R.id.ad_attributes_block);
    }

    /**
     * Only "str" values longer than 36 chars switch to the label-plus-value layout. A 40-char
     * value typed "str" gets two rows, while the same value typed "int" stays on one row.
     */
    private static void addAdvertAttributeRow(final LayoutInflater inflater,
                                              final TableLayout parent,
                                              final String attrName,
                                              final String attrValue,
                                              final String attrType) {
        if ("str".equals(attrType) && attrValue.length() > 36) {
            addAdvertAttributeRowDualLined(inflater, parent, attrName, attrValue);
        } else {
            View vRow = inflater.inflate(R.layout.row_details_h, parent, false);

            TextView vName = vRow.findViewById(R.id.details_name);
            // Names are wrapped in bold tags and rendered as HTML, so markup inside a name is
            // interpreted too.
            vName.setText(TextUtils.html("<b>" + attrName + "</b>"));

            // Each newline is kept and followed by a br tag, so the HTML rendering still shows the
            // line break.
            String val = attrValue.replace("\n", "\n<br>");
            TextView vValue = vRow.findViewById(R.id.details_value);
            vValue.setText(TextUtils.html(val));

            parent.addView(vRow);
        }
    }

    /**
     * Adds the label row first and the value row second, so the value sits under its name in the
     * table. The email row is built with this too.
     */
    private static void addAdvertAttributeRowDualLined(final LayoutInflater inflater,
                                                       final TableLayout parent,
                                                       final String attrName,
                                                       final String value) {
        View vRow = inflater.inflate(R.layout.row_details_v_label, parent, false);
        TextView vName = vRow.findViewById(R.id.details_name);
        vName.setText(TextUtils.html("<b>" + attrName + "</b>"));

        parent.addView(vRow);

        String val = value
                .replace("\n", "\n<br>")
                .replaceAll("<[bB][rR]\\s*/?>", "<br>");// replace <br> and <br/> with <br>
        vRow = inflater.inflate(R.layout.row_details_v_value, parent, false);
        vName = vRow.findViewById(R.id.details_value);
        vName.setText(TextUtils.html(val));

        parent.addView(vRow);
    }

    /**
     * value is an array of groups, and each group is an array of [key, value] pairs. Each group
     * becomes one indented row, with pairs joined by br. For example,
     * [[["Size","L"],["Color","Red"]]] gives one row reading "Size: L" then "Color: Red", with the
     * keys in bold.
     */
    private static void addAdvertAttributeGroup(final LayoutInflater inflater,
                                                final TableLayout parent,
                                                final String title,
                                                final JSONArray value) {
        if (value == null) {
            return;
        }

        View vRow = inflater.inflate(R.layout.row_details_v_label, parent, false);
        TextView vName = vRow.findViewById(R.id.details_name);
        vName.setText(TextUtils.html("<b>" + title + "</b>"));

        parent.addView(vRow);

        for (int i = 0; i < value.length(); ++i) {
            JSONArray attrGroupItem = value.optJSONArray(i);
            // Groups that are not arrays are skipped without adding a row.
            if (attrGroupItem == null) {
                continue;
            }

            StringBuilder agValue = new StringBuilder();
            for (int j = 0; j < attrGroupItem.length(); ++j) {
                JSONArray attr = attrGroupItem.optJSONArray(j);

                if (agValue.length() > 0) {
                    agValue.append("<br>");
                }
                agValue.append("<b>")
                        .append(attr.optString(0)).append("</b>: ")
                        .append(attr.optString(1));
            }

            vRow = inflater.inflate(R.layout.row_details_v_value, parent, false);
            vName = vRow.findViewById(R.id.details_value);
            // Left padding of form_fields_vspace indents group rows under their title.
            vName.setPadding(
                    inflater.getContext().getResources().getDimensionPixelSize(R.dimen.form_fields_vspace),
                    0, 0, 0);
            vName.setText(TextUtils.html(agValue.toString()));

            parent.addView(vRow);
        }
    }

    /**
     * Only the "address" field of the geo object is shown, and it is empty when absent. Any
     * exception is sent to Crashlytics, and the rows already added stay.
     */
    private static void addAdvertAttributeAddress(final LayoutInflater inflater,
                                                  final TableLayout parent,
                                                  final String attrName,
                                                  final JSONObject addr) {
        try {
            final String address = JSON.optString(addr, "address", "");
            View vRow = inflater.inflate(R.layout.row_details_v_label, parent, false);
            TextView vName = vRow.findViewById(R.id.details_name);
            vName.setText(TextUtils.html("<b>" + attrName + "</b>"));
            parent.addView(vRow);

            // replace <br> and <br/> with <br>
            final String text = address
                    .replace("\n", "\n<br>")
                    .replaceAll("<[bB][rR]\\s*/?>", "<br>");
            vRow = inflater.inflate(R.layout.row_details_v_value, parent, false);
            vName = vRow.findViewById(R.id.details_value);
            vName.setText(TextUtils.html(text));
            parent.addView(vRow);
        }
        catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    void fill(Ad ad) {

        LayoutInflater inflater = LayoutInflater.from(attributesParent.getContext());

        // Set for every geo, other or plain entry, even when a geo or other value had the wrong
        // JSON type and nothing was drawn.
        boolean hasAttributes = false;
        // add attributes
        JSONArray adAttrs = ad.getAttributes();
        try {
            if (adAttrs != null && adAttrs.length() > 0) {
                for (int i = 0; i < adAttrs.length(); ++i) {
                    JSONArray attr = adAttrs.optJSONArray(i);
                    String attrName, attrType = null;
                    Object attrValue;
                    // Object form. A missing data_type yields "", which matches no case and is
                    // skipped by the default branch.
                    if (attr == null) {
                        JSONObject attrObject = adAttrs.optJSONObject(i);
                        if (attrObject == null) {
                            continue;
                        }
                        attrType = attrObject.optString("data_type");
                        attrName = attrObject.optString("attr_name");
                        attrValue = attrObject.optString("attr_value");
                    } else {
                        // Array form needs at least name and value. With no third element the type
                        // defaults to "str", so ["Brand","Toyota"] renders as a plain row.
                        if (attr.length() < 2) {
                            continue;
                        }
                        attrName = attr.getString(0);
                        if (attr.length() >= 3) {
                            attrType = attr.optString(2);
                        } else {
                            attrType = "str";
                        }
                        // opt keeps the raw JSON type, so geo and other entries can receive a
                        // JSONObject or JSONArray.
                        attrValue = attr.opt(1);
                    }

                    if (attrType == null || attrName == null || attrValue == null) {
                        continue;
                    }
                    switch (attrType) {
                        case "geo":
                            if (attrValue instanceof JSONObject) {
                                addAdvertAttributeAddress(inflater, attributesParent,
                                        attrName.toString(),
                                        (JSONObject) attrValue);
                            }
                            hasAttributes = true;
                            break;
                        case "other":
                            if (attrValue instanceof JSONArray) {
                                addAdvertAttributeGroup(inflater, attributesParent,
                                        attrName.toString(),
                                        (JSONArray) attrValue);
                            }
                            hasAttributes = true;
                            break;
                        case "int":
                        case "float":
                        case "double":
                        case "str":
                        case "bool":
                        case "integer":
                        case "boolean":
                            addAdvertAttributeRow(inflater, attributesParent,
                                    attrName.toString(),
                                    attrValue.toString(),
                                    attrType);
                            // Side effect: an attribute whose name contains "salary", in any case,
                            // overwrites the ad's price with its value.
                            if (attrName.toLowerCase().contains("salary")) {
                                ad.setPrice(attrValue.toString());
                            }
                            hasAttributes = true;
                            break;
                        default:
                            // unknown attribute types are skipped
                            continue;
                    }
                }
            }
        } catch (Exception e) {
            // An exception stops the loop at that entry. Rows added before it remain, and
            // hasAttributes keeps its value.
            e.printStackTrace();
        }

        // The email row does not set hasAttributes. With no other attributes the block stays
        // hidden even though the row was added.
        if (ad.isShowEmail()) {
            String email = ad.getUserEmail();
            if (email != null && !email.isEmpty()) {
                addAdvertAttributeRowDualLined(inflater, attributesParent, "Email", email);
            }
        }

        if (!hasAttributes) {
            attributesBlock.setVisibility(View.GONE);
        } else {
            // Both columns may shrink, so a long name or value cannot force the table wider than
            // its parent.
            attributesParent.setColumnShrinkable(0, true);
            attributesParent.setColumnShrinkable(1, true);
            attributesBlock.setVisibility(View.VISIBLE);
        }
    }
}
