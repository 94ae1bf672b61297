/*
 * Immutable holder for a hiring form as parsed from the server: three display texts plus the field
 * definitions used to build the dynamic form.
 */
package ng.jiji.app.pages.info.hiring;

import java.util.List;

import ng.jiji.bl_entities.fields.FieldParams;

import org.json.JSONException;

public class HiringFormData {
	private final String formTitle;
	private final String vacancyName;
	private final String vacancyDetail;
	private final List<FieldParams> fieldAttributes;
	
	/**
	 * The detail argument comes before the name here, unlike the field order, so callers must pass
	 * them in this order.
	 */
	HiringFormData(String formTitle, String vacancyDetail, String vacancyName, List<FieldParams> fieldAttributes) throws JSONException {
		this.formTitle = formTitle;
		this.vacancyName = vacancyName;
		this.vacancyDetail = vacancyDetail;
		this.fieldAttributes = fieldAttributes;
	}
	
	public List<FieldParams> getFieldAttributes() {
		return fieldAttributes;
	}
	
	public String getFormTitle() {
		return formTitle;
	}
	
	public String getVacancyDetail() {
		return vacancyDetail;
	}
	
	public String getVacancyName() {
		return vacancyName;
	}
}
