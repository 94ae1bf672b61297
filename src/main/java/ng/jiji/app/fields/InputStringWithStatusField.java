/*
 * Text input field that also shows a status line taken from the first child attribute. The status
 * starts as that attribute's label and is replaced by the HTML-rendered status value whenever one
 * is read from the form map. The view gets the status at setup and again after each showValue.
 */
package ng.jiji.app.fields;

import java.util.List;

import ng.jiji.app.common.entities.attrs.AdFormAttribute;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.fields.inputs.IInputStringWithStatusFieldView;

public class InputStringWithStatusField extends InputStringField<IInputStringWithStatusFieldView> {

	private final BaseAttributeNew statusAttribute;
	private CharSequence statusString;

	public InputStringWithStatusField(BaseAttributeNew atr) {
		super(atr);

		if (atr instanceof AdFormAttribute) {
			AdFormAttribute form = (AdFormAttribute) atr;
			List<BaseAttributeNew> children = form.getChildAttributes();
			// Only the first child is used; any further children are ignored.
			statusAttribute = children == null || children.isEmpty() ? null : children.get(0);
			if (statusAttribute != null) {
				statusString = statusAttribute.getLabel(true, true);
			}
		} else {
			statusAttribute = null;
		}
	}

	@Override
	public void readAttrValue(IReadableMap group) {
		super.readAttrValue(group);

		// If the key is missing or null, the previous status is kept rather than reset.
		if (statusAttribute != null && group.has(statusAttribute.getName())) {
			String status = group.getString(statusAttribute.getName());
			if (status != null) {
				statusString = TextUtils.html(status);
			}
		}
	}

	@Override
	protected void setupView(IInputStringWithStatusFieldView stringWithStatusFieldView) {
		super.setupView(stringWithStatusFieldView);

		stringWithStatusFieldView.showStatus(statusString);
	}

	@Override
	public void showValue() {
		super.showValue();

		// Runs after the base showValue, so the status is refreshed once the value has been drawn.
		withView(view -> view.showStatus(statusString));
	}
}
