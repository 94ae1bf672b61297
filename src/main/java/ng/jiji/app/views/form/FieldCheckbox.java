/*
 * A boolean form field shown as one CheckBox. It is always filled, and its state is set to OK
 * whenever it is built or set up from JSON. Every change to the checked state notifies the
 * listener. The value is saved as a JSON boolean under attrName.
 */
package ng.jiji.app.views.form;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import ng.jiji.app.R;

import org.json.JSONObject;

public class FieldCheckbox extends BaseFieldView {

	CheckBox checkBox;
	
	public FieldCheckbox(Context context) {
		super(context);
	}

	public FieldCheckbox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public FieldCheckbox(Context context, AttributeSet attrs, int defStyle)
	{
        super(context, attrs, defStyle);
	}
	public FieldCheckbox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	@Override
	public boolean isFilled() {
		return true;
	}
	

	@Override
	public void initWithAttributeData(JSONObject data)
	{
		super.initWithAttributeData(data);
        // The title from JSON is shown as the checkbox hint; the text set from XML, if any, stays.
        checkBox.setHint((attrTitle != null) ? attrTitle : "");
		setState(State.OK);
	}
	@Override
	public void initFieldView(Context context) {
		checkBox = new CheckBox(context);
		checkBox.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// attrTitle is set here only when readAttrs ran first in the constructor.
		if (attrTitle != null) checkBox.setText(attrTitle);
		checkBox.setBackgroundResource(R.drawable.transparent_bg);
		checkBox.setCompoundDrawablePadding(0);
		checkBox.setTextColor(ContextCompat.getColor(context, R.color.jiji_text));
		checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.form_edit_text_size));
		float density = getResources().getDisplayMetrics().density;
		checkBox.setPadding(0,0,0,0);
		// Also fires when initValue changes the checked state in code, not only on taps.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(listener != null){
					listener.valueChanged(FieldCheckbox.this);
				}
			}
		});
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = (int) (10 * density);
		lp.topMargin = (int)(6*density);
		lp.bottomMargin = lp.topMargin;
		lp.rightMargin = lp.topMargin;
		checkBox.setLayoutParams(lp);
		// OK because an unchecked box is still a valid value.
		setState(State.OK);
		addView(checkBox);
	}

	@Override
	public void initValue(Object value) {
		// Values that are not Boolean are ignored, keeping the current state.
		if(value instanceof Boolean){
			checkBox.setChecked((Boolean)value);
		}		
	}

	@Override
	public void saveToJSON(JSONObject result) {
		try {
			// Writes, for example, {"delivery": true} when attrName is "delivery"; any failure to
			// put is ignored.
			result.put(attrName, checkBox.isChecked());
		} catch (Exception e) {
		}
	}
	
}
