/*
 * Builds a single-line form input in code: an EditTextFocusHandled and a small character counter
 * side by side in a bordered horizontal LinearLayout. Every edit runs setOkStateIfOk and then
 * refreshes the counter against the min and max lengths taken from the Validator.Min and
 * Validator.Max entries of the validation list. Gaining focus clears the error text and rechecks
 * the field. Losing focus runs validateField(false) and applies the result through setState, which
 * swaps the left state icon and the border drawable. saveToJSON writes the trimmed text under
 * attrName, or removes that key when the text is blank.
 */
package ng.jiji.app.views.form;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.views.extra.EditTextFocusHandled;

import org.json.JSONObject;

public class FieldText extends BaseFieldView implements ng.jiji.views.edittext.FocusHandler
{
	public FieldText(Context context) {
		super(context);
	}
	
	public FieldText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@android.annotation.TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public FieldText(Context context, AttributeSet attrs, int defStyleAttr)  {
		super(context, attrs, defStyleAttr);
	}

	@android.annotation.TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public FieldText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	/**
	 * Length bounds for the counter; 0 means not found yet or not configured, which is why callers
	 * rescan whenever both are 0.
	 */
	int min = 0, max = 0;
	/**
	 * Resets both bounds, then scans the validators; with several Min or Max entries the last one
	 * wins. A null list leaves the previous values untouched.
	 */
	void findValidationRange() {
		if ( validation != null ) {
			max = 0;
			min = 0;
			for ( Validator v : validation ) {
				if ( v instanceof Validator.Min ) {
					min = ((Validator.Min) v).compareTo;
				}
				else if (v instanceof Validator.Max) {
					max = ((Validator.Max) v).compareTo;
				}
			}
		}
	}
	
	@Override
	public void initWithAttributeData(JSONObject data) {
		super.initWithAttributeData(data);
		// Rebuilt after the base class has handled the attribute data: title Mileage with unit km
		// gives "Mileage, km"; a null title gives an empty hint even when a unit is set.
		text.setHint(attrTitle == null ? "" : attrTitle + ((attrUnit != null) ? (", " + attrUnit) : ""));
		// setState acts only on a real change (or when disabled), so this does nothing for a field
		// that is already UNCHECKED.
		setState(State.UNCHECKED);
	}

	EditTextFocusHandled text;
	TextView charCounter;
	int badColor, okColor;

	@Override
	public void initFieldView(Context _context)
	{
		// 8dp in pixels, truncated; at density 2.0 this is 16px.
		int dp8 = (int)(8 * _context.getResources().getDisplayMetrics().density);

		text = new EditTextFocusHandled(_context);
		text.setPadding(dp8, dp8, dp8, dp8);
		text.setCompoundDrawablePadding(dp8);
		if (!enabled){
			text.setEnabled(false);
		}
		text.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
		text.setImeOptions(EditorInfo.IME_ACTION_DONE);
		text.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
		text.setGravity(Gravity.LEFT | Gravity.TOP);

		// setAllCaps exists only from API 14 on, hence the version check.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			text.setAllCaps(false);
		}

		text.setTextColor(getResources().getColor(R.color.jiji_text));
		// The dimension resource is already in pixels, so the size is set in px to avoid scaling
		// it a second time.
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.form_edit_text_size));

		// Focus changes of the inner EditText arrive in focusChanged below.
		text.setFocusListener(this);

		text.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int l1, int l2, int l3)
			{}
			
			@Override
			public void beforeTextChanged(CharSequence s, int l1, int l2, int l3)
			{}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				setOkStateIfOk();
				notifyTextCounter(s.toString());
			}
		});

		text.setHint(attrTitle == null ? "" : attrTitle + ((attrUnit != null) ? (", " + attrUnit) : ""));

		// Bounds are read lazily; if validation is not set yet they stay 0 and notifyTextCounter
		// tries again later.
		if ( min == 0 && max == 0 )
			findValidationRange();
		
		// Zero width with weight 1 lets the text take all the width left after the counter.
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		p1.weight = 1.0f;
		text.setLayoutParams(p1);
		// Drops the EditText's own background so only the container's border shows; setState
		// repaints that container.
		text.setBackgroundResource(0);
		
		charCounter = new TextView(_context);
		// The counter is shown only when a minimum length exists, starting at 0/min (e.g. 0/20);
		// its visibility is not changed again later.
		if ( min > 0 ) { charCounter.setText("0/" + min); charCounter.setVisibility(VISIBLE); }
		else { charCounter.setText(""); charCounter.setVisibility(GONE); }

		badColor = getResources().getColor(R.color.jiji_silvertext);
		okColor = getResources().getColor(R.color.jiji_greenbutton);
		charCounter.setTextColor(badColor);
		charCounter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		p2.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		p2.rightMargin = dp8;
		charCounter.setLayoutParams(p2);
		
		LinearLayout container = new LinearLayout(_context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setBackgroundResource(R.drawable.field_border_normal);
		
		container.addView(text);
		container.addView(charCounter);
		
		addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public boolean isFilled() {
		// Whitespace-only text counts as not filled.
		String s = text.getText().toString();
		return !(s == null || s.trim().isEmpty());
	}

	@Override
	public long validationAmount() {
		CharSequence s = text.getText();
		// Trimmed length, so "  ab " gives 2, while the counter shows the raw length.
		return s == null ? 0 : s.toString().trim().length();
	}

	@Override
	protected void setOkStateIfOk()
	{
		// With validators the base class decides. Without them, empty text puts the field back to
		// UNCHECKED with no error instead of running the base check.
		if ( validation != null && validation.size() > 0 ) {
			super.setOkStateIfOk();
		} else {
			CharSequence s = text.getText();
			if ( s == null || s.length() == 0 ) {
				setErrorText( null );
				setState( State.UNCHECKED );
			} else {
				super.setOkStateIfOk();
			}
		}
	}

	void notifyTextCounter(String s) {
		// Rescan in case validation was attached after initFieldView ran.
		if ( min == 0 && max == 0 )
			findValidationRange();

		if ( charCounter != null ) {
			// Shows the raw length against the bound being tested: with min 10 and max 100, 4
			// characters show 4/10 in badColor, 50 show 50/100 in okColor, 120 show 120/100 in
			// badColor.
			if ( s.length() < min ) {
				charCounter.setText( s.length() + "/" + min );
				charCounter.setTextColor( badColor );
			}
			else if ( s.length() > max ) {
				charCounter.setText( s.length() + "/" + max );
				charCounter.setTextColor( badColor );
			}
			else {
				charCounter.setText( s.length() + "/" + max );
				charCounter.setTextColor( okColor );
			}
		}
	}

	@Override
	public void initValue(Object _value)
	{
		// Empty values clear the text and reset to UNCHECKED. Non-empty values are rechecked
		// explicitly after setText has already fired the watcher.
		if ( _value == null || _value.toString().isEmpty() ) {
			text.setText( "" );
			setState( State.UNCHECKED );
		}
		else
		{
			text.setText( _value.toString() );
			setOkStateIfOk();
		}
	}

	@Override
	public void saveToJSON(JSONObject data) {
		String v = null;
		// A failure while reading the text is printed and treated as blank.
		try {
			v = text.getText().toString().trim();
		}
		catch ( Exception e ) {
			v = null;
			e.printStackTrace();
		}

		try {
			// Blank text removes the key so an earlier value does not stay in data; exceptions
			// from put or remove are printed, not thrown.
			if (v == null || v.isEmpty())
				data.remove(attrName);
			else {
				data.put(attrName, v);
			}
		}
		catch ( Exception e ) { e.printStackTrace(); }
	}

	@Override
	public void focusChanged(boolean hasFocus)
	{
		// Gaining focus hides any error while the user edits; losing focus runs the full check and
		// shows its result.
		if ( hasFocus ) {
			setErrorText( null );
			setOkStateIfOk();
		}
		else {
			State check = validateField( false );
			setState( check );
		}
	}

	@Override
	public void setState(State _state) {
		// A disabled field always gets the disabled border and no state icon, whatever state was
		// asked for, and the base state is left unchanged.
		if (!enabled){
			// With a counter the border belongs on the container built in initFieldView, which is
			// the text view's parent; otherwise on the text view itself.
			View field = charCounter != null
					? (View)text.getParent() : text;
			field.setBackgroundResource(R.drawable.field_border_disabled);
			text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		else if (state != _state) {
			View field = charCounter != null
					? (View)text.getParent() : text;
			super.setState(_state);
			switch (_state) {
				case OK:
					text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_ok, 0, 0, 0);
					field.setBackgroundResource(R.drawable.field_border_correct);
					try {
						// OK and UNCHECKED clear the error text; ERROR keeps whatever error text
						// is already set.
						setErrorText(null);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case ERROR:
					text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_error, 0, 0, 0);
					field.setBackgroundResource(R.drawable.field_border_error);
					break;
				case UNCHECKED:
					text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_unchecked, 0, 0, 0);
					field.setBackgroundResource(R.drawable.field_border_normal);
					try {
						setErrorText(null);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}
	}
}
