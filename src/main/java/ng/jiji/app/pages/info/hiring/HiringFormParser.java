/*
 * Converts hiring-form JSON into HiringFormData and back. parse(String) unwraps a network response
 * and hands its result object to parse(JSONObject). toJSON writes the same keys, so a saved copy
 * can be read again by parse(JSONObject).
 */
package ng.jiji.app.pages.info.hiring;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.bl_entities.fields.DynamicFormAttribute;
import ng.jiji.bl_entities.fields.FieldParams;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HiringFormParser implements IObjectParser<HiringFormData> {
	
	@Override
	public HiringFormData parse(String data, List<HttpHeader> headers) throws Exception {
		JSONObject jsonObject = new JSONObject(data);
		String status = JSON.optString(jsonObject, "status");
		// Any status other than "ok", including a missing one, yields null rather than an
		// exception.
		if (!"ok".equals(status)) {
			return null;
		}
		return parse(jsonObject.optJSONObject("result"));
	}
	
	public HiringFormData parse(JSONObject data) throws JSONException {
		final String formTitle = JSON.optString(data, "form_title", "");
		final String vacancyDetail = JSON.optString(data, "vacancy_detail", "");
		final String vacancyName = JSON.optString(data, "vacancy_name", "");
		// The texts default to empty strings when absent, but a missing form_schema array throws
		// JSONException.
		final JSONArray formSchema = data.getJSONArray("form_schema");
		final List<FieldParams> fieldAttributes = new ArrayList<>();
		for (int i = 0; i < formSchema.length(); ++i) {
			fieldAttributes.add(new DynamicFormAttribute(formSchema.optJSONObject(i)));
		}
		
		return new HiringFormData(formTitle, vacancyDetail, vacancyName, fieldAttributes);
	}

	public JSONObject toJSON(HiringFormData object) {
		JSONObject json = new JSONObject();
		// Any failure is only printed, so a partly filled object may be returned; putOpt leaves
		// out null values.
		try {
			json.putOpt("form_title", object.getFormTitle());
			json.putOpt("vacancy_detail", object.getVacancyDetail());
			json.putOpt("vacancy_name", object.getVacancyName());
			JSONArray jFields = new JSONArray();
			for (FieldParams fieldParams : object.getFieldAttributes())
				jFields.put(fieldParams.toJSON());
			json.putOpt("form_schema", jFields);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
}
