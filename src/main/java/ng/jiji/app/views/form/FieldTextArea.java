/*
 * Builds a multi-line form input in code: a 16dp state icon, then a FrameLayout in which a
 * character counter sits over the top-right corner of an EditTextFocusHandled, all in one bordered
 * horizontal LinearLayout. The number of visible lines comes from the FieldTextArea styleable
 * attribute and is never below 4. Each edit runs the base setOkStateIfOk and then updates the
 * counter from the Validator.Min and Validator.Max bounds. Focus changes either clear the error or
 * run validateField(false), and setState changes the icon and the container border. saveToJSON
 * stores the trimmed text under attrName or removes the key when blank.
 */
package ng.jiji.app.views.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.views.extra.EditTextFocusHandled;

import org.json.JSONObject;

public class FieldTextArea extends BaseFieldView implements ng.jiji.views.edittext.FocusHandler
{
	public FieldTextArea(Context context) {
		super(context);
	}
	
	public FieldTextArea(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@android.annotation.TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public FieldTextArea(Context context, AttributeSet attrs, int defStyleAttr)  {
		super(context, attrs, defStyleAttr);
	}

	@android.annotation.TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public FieldTextArea(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Length bounds for the counter; 0 means not found yet, so callers rescan while both are 0.
	 */
	int min = 0, max = 0;
	/**
	 * Resets and rescans the validators; the last Min and last Max win, and a null list keeps the
	 * old values.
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

	/**
	 * Requested visible lines from XML, 4 when not given.
	 */
	int rows = 4;

	@Override
	protected void readAttrs(Context context, AttributeSet attrs)
	{
		super.readAttrs(context, attrs);
		// Reads index 0 of the styleable with a default of 4; failures are printed and the
		// TypedArray is recycled in every case.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FieldTextArea);
		try {
			rows = a.getInt(0, 4);
        } catch ( Exception e ) {
            e.printStackTrace();
        } finally {
		    a.recycle();
        }
	}

	@Override
	public void initWithAttributeData(JSONObject data) {
		super.initWithAttributeData(data);
		// Rebuilt after the base class has handled the data: the title plus ", unit" when a unit
		// is set, empty when the title is null.
		text.setHint(attrTitle == null ? "" : attrTitle + ((attrUnit != null) ? (", " + attrUnit) : ""));
	}

	EditTextFocusHandled text;
	TextView charCounter;
	LinearLayout borderedContainer;
	int badColor, okColor;
	ImageView stateImage;

	@Override
	public void initFieldView(Context _context)
	{
		// At density 1.5, dp8 is 12 and dp3 is 4 (4.5 truncated).
		float dp = _context.getResources().getDisplayMetrics().density;
		int dp8 = (int)(8 * dp);
		int dp3 = (int)(3 * dp);

		text = new EditTextFocusHandled(_context);
		// At least 4 lines: rows 2 gives 4, rows 6 gives 6; setLines and setMinLines use the same
		// value.
		text.setLines(Math.max(rows, 4));
        text.setMinLines(Math.max(rows, 4));
		text.setSingleLine(false);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			text.setAllCaps(false);
		}

		text.setGravity(Gravity.LEFT | Gravity.TOP);
		
		text.setTextColor(getResources().getColor(R.color.jiji_text));
		text.setHintTextColor(getResources().getColor(R.color.jiji_silvertext));
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.form_edit_text_area_size));
		// Multi-line text with keyboard suggestions turned off; unlike FieldText, no IME Done
		// action is set here.
		text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		p1.weight = 1.0f;
		p1.bottomMargin = dp8;
		p1.topMargin = dp8;
		p1.leftMargin = dp8*2;
		p1.rightMargin = dp8;
		text.setLayoutParams(p1);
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

		borderedContainer = new LinearLayout(_context);
		borderedContainer.setOrientation(LinearLayout.HORIZONTAL);

		stateImage = new ImageView(_context);
		stateImage.setScaleType(ImageView.ScaleType.CENTER);
		stateImage.setPadding(0, 0, 0, 0);
		stateImage.setImageResource(R.drawable.state_unchecked);
		// Fixed 16dp square icon, held at the top of the row by its gravity as the text area
		// grows.
		LinearLayout.LayoutParams p0 = new LinearLayout.LayoutParams((int)(16 * dp), (int)(16 * dp));
		p0.leftMargin = dp8; p0.topMargin = dp8; p0.rightMargin = 0; p0.bottomMargin = dp8;
		p0.gravity = Gravity.TOP;
		stateImage.setLayoutParams(p0);
		borderedContainer.addView(stateImage);

		// Bounds are read lazily; notifyTextCounter retries if they are still 0 here.
		if ( min == 0 && max == 0 )
			findValidationRange();

		// The text's parent is the FrameLayout built below, so these FrameLayout params replace
		// the LinearLayout params set earlier.
		FrameLayout.LayoutParams p2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		text.setLayoutParams(p2);
		text.setBackgroundResource(0);
		// Top padding is 3/4 of 8dp in integer math: dp8 of 16 gives 12px.
		text.setPadding( 0, dp8 * 3 / 4, dp8, 0 );

		charCounter = new TextView(_context);
		charCounter.setGravity(Gravity.RIGHT | Gravity.TOP);
		// The counter is shown only when a minimum length exists, starting at 0/min.
		if ( min > 0 ) { charCounter.setText("0/" + min); charCounter.setVisibility(VISIBLE); }
		else { charCounter.setText(""); charCounter.setVisibility(GONE); }
		charCounter.setBackgroundResource(R.drawable.tr_white_bg);

		badColor = getResources().getColor(R.color.jiji_silvertext);
		okColor = getResources().getColor(R.color.jiji_greenbutton);
		charCounter.setTextColor(badColor);
		charCounter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0f);
		FrameLayout.LayoutParams p3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		p3.gravity = Gravity.RIGHT | Gravity.TOP;
		// Pinned to the frame's top-right corner and drawn over the text because it is added after
		// it.
		p3.rightMargin = dp3; p3.topMargin = dp3;
		charCounter.setPadding(dp3, dp3, dp3, dp3);
		charCounter.setLayoutParams(p3);

		// text with the character counter overlaid in its top right corner
		FrameLayout textContainer = new FrameLayout(_context);
		textContainer.addView(text);
		textContainer.addView(charCounter);
		// Zero width with weight 1: the text frame fills the width left after the state icon.
		LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		p4.weight = 1.0f; p4.gravity = Gravity.TOP; p4.leftMargin = dp8;
		textContainer.setLayoutParams(p4);
		borderedContainer.addView(textContainer);

		LinearLayout.LayoutParams p5 = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		borderedContainer.setLayoutParams(p5);

		addView(borderedContainer);
	}

	@Override
	public void initErrorFieldView(Context _context)
	{
		super.initErrorFieldView(_context);
	}

	@Override
	public boolean isFilled() {
		String s = text.getText().toString();
		// Whitespace-only text counts as not filled.
		return !s.trim().isEmpty();
	}

	@Override
	public long validationAmount() {
		String s = text.getText().toString();
		// Trimmed length, so surrounding spaces do not count toward validation.
		return s == null ? 0 : s.trim().length();
	}

	@Override
	public void initValue(Object _value)
	{
		// Only sets the text; the watcher then runs setOkStateIfOk and updates the counter.
		text.setText((_value == null) ? "" : _value.toString() );
	}

	@Override
	public void saveToJSON(JSONObject data) {
		String v = null;
		// A read failure is printed and treated as blank; blank text removes attrName so no stale
		// value remains in data.
		try {
			v = text.getText().toString().trim();
		}
		catch ( Exception e ) {
			v = null;
			e.printStackTrace();
		}

		try {
			if ( v == null || v.isEmpty() )
				data.remove( attrName );
			else {
				data.put( attrName, v );
			}
		}
		catch ( Exception e ) { e.printStackTrace(); }
	}

	@Override
	public void focusChanged(boolean hasFocus)
	{
		// Gaining focus hides the error while editing; losing focus runs the full check and shows
		// its result.
		if ( hasFocus ) {
			setErrorText( null );
			setOkStateIfOk();
		}
		else {
			State check = validateField( false );
			setState( check );
		}
	}

	void notifyTextCounter(String s) {
		// Rescan in case validation was attached after initFieldView ran.
		if ( min == 0 && max == 0 )
			findValidationRange();

		// Uses the raw length and needs charCounter, which exists only after initFieldView. With
		// min 20 and max 500, 5 characters show 5/20 in badColor and 300 show 300/500 in okColor.
		if ( s.length() < min ) {
			charCounter.setText(s.length() + "/" + min);
			charCounter.setTextColor(badColor);
		}
		else if ( s.length() > max ) {
			charCounter.setText(s.length() + "/" + max);
			charCounter.setTextColor(badColor);
		}
		else {
			charCounter.setText(s.length() + "/" + max);
			charCounter.setTextColor(okColor);
		}
	}

	@Override
	public void setState(State _state) {
		// Only on a change: base state first, then the icon and the border of borderedContainer.
		// Unlike FieldText there is no disabled handling here and the error text is not cleared.
		if (state != _state) {
			super.setState(_state);
			switch (_state) {
				case OK:
					stateImage.setImageResource(R.drawable.state_ok);
					borderedContainer.setBackgroundResource(R.drawable.field_border_correct);
					break;
				case ERROR:
					stateImage.setImageResource(R.drawable.state_error);
					borderedContainer.setBackgroundResource(R.drawable.field_border_error);
					break;
				case UNCHECKED:
					stateImage.setImageResource(R.drawable.state_unchecked);
					borderedContainer.setBackgroundResource(R.drawable.field_border_normal);
					break;
			}
		}
	}
}
