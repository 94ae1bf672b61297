/*
 * A company record kept as a JSON object, copied between a form of EditText fields and that
 * object, checked against per-field rules and rendered as a summary. parseForm copies the seven
 * form fields into mData, validate returns a JSON object mapping field to message, and
 * showErrorsOnForm shows one error view per key in that result and hides the rest. fillForm goes
 * the other way, turning a missing key, JSON null or the text "null" into an empty field.
 * uploadParams returns mData itself, so changes the caller makes also change this company.
 */
package ng.jiji.app.model;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;

import ng.jiji.app.R;

import org.json.JSONObject;

public class Company {

    private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    public JSONObject mData;
    public int mStatus = 0;
    public String lastError;

    public long real_id;
    public int offline_id;
    public Calendar date_created;

    public Company(int status) {
        mData = new JSONObject();
        mStatus = status;
    }

    public Company(JSONObject data, int status) {
        mData = data;
        mStatus = status;
    }

    /**
     * Falls back to "Company #" plus real_id when the name is absent or mData is null, e.g.
     * "Company #42" for real_id 42.
     */
    public String name() {
        try {
            return mData.getString("name");
        } catch (Exception e) {
            return "Company #" + real_id;
        }
    }

    /**
     * Copies each field's text into mData, overwriting earlier values; a missing view only skips
     * that key. Values are stored untrimmed, so an empty field becomes an empty string, which
     * validate then reports as required for mandatory fields.
     */
    public void parseForm(View form) {
        if (mData == null) {
            mData = new JSONObject();
        }
        try {
            mData.put("name", ((EditText) form.findViewById(R.id.companyName)).getText().toString());
        } catch (Exception e) {}
        try {
            mData.put("phone", ((EditText) form.findViewById(R.id.companyPhone)).getText().toString());
        } catch (Exception e) {}
        try {
            mData.put("phone_additional", ((EditText) form.findViewById(R.id.companyExtraPhone)).getText().toString());
        } catch (Exception e) {}
        try {
            mData.put("email", ((EditText) form.findViewById(R.id.companyEmail)).getText().toString());
        } catch (Exception e) {}
        try {
            mData.put("region", ((EditText) form.findViewById(R.id.companyRegion)).getText().toString());
        } catch (Exception e) {}
        try {
            mData.put("address", ((EditText) form.findViewById(R.id.companyAddress)).getText().toString());
        } catch (Exception e) {}
        try {
            mData.put("national_id", ((EditText) form.findViewById(R.id.companyNationalId)).getText().toString());
        } catch (Exception e) {}
    }

    public void fillForm(View form) {
        if (mData == null) {
            mData = new JSONObject();
        }
        // Both arrays must stay in the same order, because view[i] is filled from params[i].
        int[] view = {
                R.id.companyName,
                R.id.companyPhone,
                R.id.companyExtraPhone,
                R.id.companyEmail,
                R.id.companyRegion,
                R.id.companyAddress,
                R.id.companyNationalId,
        };
        String[] params = {
                "name",
                "phone",
                "phone_additional",
                "email",
                "region",
                "address",
                "national_id",
        };

        for (int i = 0; i < view.length; i++) {
            try {
                String val = null;
                if (mData.has(params[i]) && !mData.isNull(params[i])) {
                    val = mData.getString(params[i]);
                    // The literal text "null" in any case is shown as empty, the same as a missing
                    // key.
                    if (val.equalsIgnoreCase("null")) {
                        val = null;
                    }
                }
                EditText text = (EditText) form.findViewById(view[i]);
                text.setText((val != null ? val : ""));
            } catch (Exception e) {}
        }
    }

    /**
     * Reads image.url; returns null when there is no image key, or when it is not an object
     * holding a url string.
     */
    public String imageUrl() {
        try {
            if (mData.has("image")) {
                return mData.getJSONObject("image").getString("url");
            }
        } catch (Exception e) {}
        return null;
    }

    public JSONObject uploadParams() {
        return mData;
    }

    /**
     * Builds an HTML summary of name, phone, national id and the optional parts. All reads share
     * one try and getString throws on a missing key, so the first missing field ends the summary
     * there: e.g. without phone_additional only name and phone appear. Email, region and address
     * are skipped when empty or "null".
     */
    public Spanned info() {

        String html = "";
        if (mData != null) {
            try {
                html += "Name: <b>" + mData.getString("name") + "</b>";
                html += "<br>Phone: <b>" + mData.getString("phone") + "</b>";
                String tmp = mData.getString("phone_additional");
                if (tmp != null && !tmp.isEmpty()) {
                    html += " (" + tmp + ")";
                }
                html += "<br>National Id: <b>" + mData.getString("national_id") + "</b>";

                tmp = mData.getString("email");
                if (tmp != null && !tmp.isEmpty() && !tmp.equalsIgnoreCase("null")) {
                    html += "<br>Email: <b>" + tmp + "</b>";
                }
                tmp = mData.getString("region");
                if (tmp != null && !tmp.isEmpty() && !tmp.equalsIgnoreCase("null")) {
                    html += "<br>Region: <b>" + tmp + "</b>";
                }
                tmp = mData.getString("address");
                if (tmp != null && !tmp.isEmpty() && !tmp.equalsIgnoreCase("null")) {
                    html += "<br>Address: <b>" + tmp + "</b>";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Html.fromHtml(html);
    }

    /**
     * First sets each error view's visibility from whether errors has that key, then writes the
     * message text for each key present.
     */
    public void showErrorsOnForm(View form, JSONObject errors) {
        try {
            form.findViewById(R.id.companyNameError).setVisibility(errors.has("name") ? View.VISIBLE : View.GONE);
        } catch (Exception e) {}
        try {
            form.findViewById(R.id.companyPhoneError).setVisibility(errors.has("phone") ? View.VISIBLE : View.GONE);
        } catch (Exception e) {}
        try {
            form.findViewById(R.id.companyExtraPhoneError).setVisibility(errors.has("phone_additional") ? View.VISIBLE : View.GONE);
        } catch (Exception e) {}
        try {
            form.findViewById(R.id.companyEmailError).setVisibility(errors.has("email") ? View.VISIBLE : View.GONE);
        } catch (Exception e) {}
        try {
            form.findViewById(R.id.companyRegionError).setVisibility(errors.has("region") ? View.VISIBLE : View.GONE);
        } catch (Exception e) {}
        try {
            form.findViewById(R.id.companyAddressError).setVisibility(errors.has("address") ? View.VISIBLE : View.GONE);
        } catch (Exception e) {}
        try {
            form.findViewById(R.id.companyNationalIdError).setVisibility(errors.has("national_id") ? View.VISIBLE : View.GONE);
        } catch (Exception e) {}

        if (errors.has("name")) {
            try {
                ((TextView) form.findViewById(R.id.companyNameError)).setText(errors.getString("name"));
            } catch (Exception e) {}
        }
        if (errors.has("phone")) {
            try {
                ((TextView) form.findViewById(R.id.companyPhoneError)).setText(errors.getString("phone"));
            } catch (Exception e) {}
        }
        if (errors.has("phone_additional")) {
            try {
                ((TextView) form.findViewById(R.id.companyExtraPhoneError)).setText(errors.getString("phone_additional"));
            } catch (Exception e) {}
        }
        if (errors.has("email")) {
            try {
                ((TextView) form.findViewById(R.id.companyEmailError)).setText(errors.getString("email"));
            } catch (Exception e) {}
        }
        if (errors.has("region")) {
            try {
                ((TextView) form.findViewById(R.id.companyRegionError)).setText(errors.getString("region"));
            } catch (Exception e) {}
        }
        if (errors.has("address")) {
            try {
                ((TextView) form.findViewById(R.id.companyAddressError)).setText(errors.getString("address"));
            } catch (Exception e) {}
        }
        if (errors.has("national_id")) {
            try {
                ((TextView) form.findViewById(R.id.companyNationalIdError)).setText(errors.getString("national_id"));
            } catch (Exception e) {}
        }
    }

    /**
     * Returns null for valid, meaning the key exists and is not JSON null; an empty string passes
     * this check.
     */
    private String validateRequired(String s) {
        return (mData != null && mData.has(s) && !mData.isNull(s)) ? null : "This field is required";
    }

    /**
     * Checks the untrimmed value against a regex: an empty string is an error only when required,
     * otherwise the whole value must match. For example "08012345678" (11 digits) passes \d{9,11},
     * while "0801-234" gives "Bad format". A missing key that skipped the required check throws in
     * getString and yields "Bad data".
     */
    private String validateStringParam(String s, String regexp, boolean required) {
        if (required) {
            String x = validateRequired(s);
            if (x != null) {
                return x;
            }
        }
        try {
            String val = mData.getString(s);
            return (val.isEmpty()) ? (required ? "This field is required" : null) : (val.matches(regexp) ? null : "Bad format");
        } catch (Exception e) {
        }
        return "Bad data";
    }

    /**
     * Checks the trimmed length: empty is an error only when required, otherwise the length must
     * lie within minValue to maxValue inclusive. For example "  ab " trims to "ab", length 2 below
     * 3, giving the at-least-3 message. Any read failure returns "Bad value".
     */
    private String validateStringParam(String s, int minValue, int maxValue, boolean required) {
        if (required) {
            String res = validateRequired(s);
            if (res != null) return res;
        }
        try {
            final String val = mData.getString(s).trim();
            return (val.length() == 0) ? (required ? "This field is required" : null) :
                    (val.length() < minValue) ? "This field must be at least " + minValue + " characters long" :
                            (val.length() > maxValue) ? "This field cannot be more then " + maxValue + " characters long" :
                                    null;
        } catch (Exception e) {
            return "Bad value";
        }
    }

    /**
     * An empty result means every rule passed; a null mData gives only a "data" entry, which has
     * no error view in showErrorsOnForm.
     */
    public JSONObject validate() {
        JSONObject err = new JSONObject();
        if (mData == null) {
            try { err.put("data", "No data"); } catch (Exception e) {}
        } else {
            String r = validateStringParam("name", 3, 200, true);
            if (r != null) try { err.put("name", r); } catch (Exception e) {}
            r = validateStringParam("phone", "\\d{9,11}", true);
            if (r != null) try { err.put("phone", r); } catch (Exception e) {}
            r = validateStringParam("phone_additional", "\\d{9,11}", false);
            if (r != null) try { err.put("phone_additional", r); } catch (Exception e) {}
            r = validateStringParam("email", EMAIL_PATTERN, false);
            if (r != null) try { err.put("email", r); } catch (Exception e) {}
            r = validateStringParam("region", 3, 100, true);
            if (r != null) try { err.put("region", r); } catch (Exception e) {}
            r = validateStringParam("address", 3, 500, true);
            if (r != null) try { err.put("address", r); } catch (Exception e) {}
            // A minimum of 0 makes this only a presence and maximum-length check.
            r = validateStringParam("national_id", 0, 50, true);
            if (r != null) try { err.put("national_id", r); } catch (Exception e) {}
        }
        return err;
    }

    @Override
    public String toString() {
        // Empty string when there is no data, otherwise the JSON text.
        return (mData == null) ? "" : mData.toString();
    }
}
