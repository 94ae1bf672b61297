/*
 * A select-style field that shows a chosen value as a bold "Title: name" line in a bordered
 * TextView, with a state icon on the left and a down arrow on the right. Values arrive as
 * JSONObjects carrying a "name". The text doubles as the filled check. saveToJSON writes nothing,
 * and setState swaps the icon and border only when the state actually changes.
 */
package ng.jiji.app.views.form;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import ng.jiji.app.R;

import org.json.JSONObject;

public class FieldCachedSelect extends BaseFieldView {

	TextView text;
	
	public FieldCachedSelect(Context context) {
		super(context);
	}
	public FieldCachedSelect(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public FieldCachedSelect(Context context, AttributeSet attrs, int defStyle)
	{
        super(context, attrs, defStyle);
	}
	public FieldCachedSelect(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	@Override
	public boolean isFilled() {
		// Filled exactly when initValue found a non-empty name.
		return !text.getText().toString().isEmpty();
	}
	
	@Override
	public void initFieldView(Context context) {
		text = new TextView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		text.setLayoutParams(lp);
		text.setBackgroundResource(R.drawable.select_field_border_normal);
		text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_unchecked, 0, R.drawable.down, 0);
		int p = (int) (8 * context.getResources().getDisplayMetrics().density);
		text.setPadding(p, p, p, p);
		text.setCompoundDrawablePadding(p);
		text.setGravity(Gravity.TOP|Gravity.LEFT);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			text.setAllCaps(false);
		text.setTextColor(getResources().getColor(R.color.jiji_text));
		text.setHintTextColor(getResources().getColor(R.color.jiji_silvertext));
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.form_edit_text_size));
 		text.setText("");
		// Built during construction, so with the one-argument constructor the title is still null
		// and the hint ends at "choose ".
		text.setHint("Please, choose "+(attrTitle == null ? "" : attrTitle.toLowerCase()));
		addView(text);
	}

	@Override
	public void initValue(Object value) {
		JSONObject val = null;
		String strVal = "";
		// Any value that is not a JSONObject, or has a missing or null "name", clears the field.
		if(value instanceof JSONObject)
			val = (JSONObject) value;
		try {
			if(val != null && !val.isNull("name")){
				strVal = val.getString("name");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(strVal.isEmpty())
			text.setText("");
		else 
			text.setText(Html.fromHtml("<b>"+attrTitle+"</b>: " + strVal));
		// The state follows whether a value is shown, which also swaps the icon and border.
		setState(strVal.isEmpty() ? State.UNCHECKED : State.OK);
	}

	@Override
	public void saveToJSON(JSONObject result) {
		// do nothing
	}

	@Override
	public void setState(State newState)
	{
		// The state starts as null, so the first call always applies its drawables; repeated calls
		// with the same state do nothing.
		if (state != newState)
		{
			super.setState(newState);
			
			switch (newState)
			{
			case ERROR:
				text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_error, 0, R.drawable.down, 0);
				text.setBackgroundResource(R.drawable.select_field_border_error);
				break;
				
			case UNCHECKED:
				text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_unchecked, 0, R.drawable.down, 0);
				text.setBackgroundResource(R.drawable.select_field_border_normal);
				break;
				
			case OK:
				text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_ok, 0, R.drawable.down, 0);
				text.setBackgroundResource(R.drawable.select_field_border_correct);
			}
		}
	}
}
