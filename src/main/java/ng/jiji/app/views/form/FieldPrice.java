/*
 * Shows a price form field as one tappable title line and edits it through a modal
 * PricePickerDialog. A tap seeds the dialog from the field's price, priceType and categoryId, and
 * the dialog validates its inputs as they change. On Done it writes price and priceType back into
 * the enclosing field, notifies the listener, redraws the title and revalidates. initValue reads
 * the same "price" and "price_type" keys that saveToJSON writes, and categoryId decides whether a
 * price is required and whether the field is hidden and left out of the saved JSON.
 */
package ng.jiji.app.views.form;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.views.extra.EditTextFocusHandled;

import org.json.JSONObject;

public class FieldPrice extends BaseFieldView implements View.OnClickListener {
	
	/**
	 * Whole currency units; 0 or below means no price entered.
	 */
	long price;
	/**
	 * Codes as refreshText and getPriceType use them: 0 plain price, 1 negotiable, 2 free, 4
	 * contact for price; a price is kept only for 0 and 1.
	 */
	int priceType;
	int categoryId;
	
	TextView titleView;
	
	public FieldPrice(Context context) {
		super(context);
	}

	public FieldPrice(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FieldPrice(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FieldPrice(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	
	@Override
	public void readAttrs(Context context, AttributeSet attrs) {
		super.readAttrs(context, attrs);
		validation = null;
	}
	
	@Override
	public boolean isFilled() {
		// False only when a price is required (category 29 or 14, or priceType 0 or 1) and price
		// is under 5; e.g. free (2) with price 0 counts as filled, negotiable (1) with price 3
		// does not.
		return (this.categoryId == 29 || this.categoryId == 14 || priceType <= 1) && price < 5 ? false : true; 
	}
	
	@Override
	public long validationAmount() {
		return price;
	}
	
	@Override
	public void initFieldView(Context context) {
		// Padding is 8dp in pixels, e.g. 16px at density 2.0.
		final float D = context.getResources().getDisplayMetrics().density;
		int p = (int)(8*D);
		titleView = new TextView(context);
		titleView.setText("Choose Your Price");
		titleView.setPadding(p, p, p, p);
		titleView.setCompoundDrawablePadding(p);
		// setAllCaps exists only from API 14, hence the version check.
		if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH )
			titleView.setAllCaps(false);
		titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		titleView.setTextColor(getResources().getColor(R.color.jiji_text));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.form_edit_text_size));
		titleView.setOnClickListener(this);
		titleView.setHintTextColor(getResources().getColor(R.color.jiji_silvertext));
		addView(titleView);
	}

	
	@Override
	public State validateField(boolean silent) {
		// Same required-price condition as isFilled; any other type passes with no price at all.
		if ( this.categoryId == 29 || this.categoryId == 14 || priceType <= 1 ) {
			if ( price <= 0 ) {
				if ( !silent ) setErrorText("Please, enter price");
				return State.ERROR;
			}
			if ( price < 5 ) {
				if ( !silent ) setErrorText("Price can not be less then 5");
				return State.ERROR;
			}
			if ( price > 2000000000 ) {
				if ( !silent ) setErrorText("Price can not be more then 2000000000");
				return State.ERROR;
			}
		}

		if ( !silent ) setErrorText(null);
		return State.OK;
	}
	
	@Override
	public void initValue(Object value) {
		// The cast sits outside the try blocks, so a value that is not a JSONObject throws;
		// missing or null keys fall back to 0.
		JSONObject data = (JSONObject) value;
		try {
			this.price = data.isNull("price") ? 0 : data.getLong("price");
		} catch ( Exception e ) { e.printStackTrace(); }
		try {
			this.priceType = data.isNull("price_type") ? 0 : data.getInt("price_type");
		} catch ( Exception e ) {}
		
		this.refreshText();
		
		this.setOkStateIfOk();
	}
	
	
	/**
	 * Maps priceType to the title label; e.g. type 0 with price 1500000 shows "Price: ₦1,500,000",
	 * type 1 with price 0 shows "Price: Negotiable", and codes with no case get the placeholder.
	 * The %,d grouping follows the default locale.
	 */
	void refreshText() {
		try {
			switch ( priceType ) {
			case 0:
				if ( this.price <= 0 ) titleView.setText(Html.fromHtml("Choose Your Price"));
				else {
					titleView.setText(Html.fromHtml("<b>Price</b>: " + "\u20a6" + String.format("%,d", this.price)));
				}
				break;
			case 1:
				if ( this.price <= 0 ) {
					titleView.setText(Html.fromHtml("<b>Price</b>: Negotiable"));
				} else {
					titleView.setText(Html.fromHtml(
							"<b>Price</b>: " + (this.price > 0 ? ("\u20a6" + String.format("%,d", this.price) + ", ") : "") + "Negotiable"
					));
				}
				break;
			case 2:
				titleView.setText(Html.fromHtml("<b>Price</b>: Free"));
				break;
			case 4:
				titleView.setText(Html.fromHtml("<b>Price</b>: Contact For Price"));
				break;
			default:
				titleView.setText(Html.fromHtml("Choose Your Price"));
			}
		} catch ( Exception e ) { e.printStackTrace(); }
	}
	
	
	@Override
	public void saveToJSON(JSONObject result) {
		// For category 110 the field is hidden by setCategory, and both keys are removed so the
		// saved form carries no price at all.
		if ( this.categoryId == 110 ) {
			if ( result.has("price_type") ) result.remove("price_type");
			if ( result.has("price") ) result.remove("price");
		} else {
			try {
				result.put("price_type", this.priceType);
			} catch ( Exception e ) { e.printStackTrace(); }
			try {
				// The key is removed rather than left, so a price from an earlier save does not
				// linger once the type becomes free or contact.
				if ( price <= 0 || priceType > 1 || priceType < 0 ) result.remove("price"); else result.put("price", this.price);
			} catch ( Exception e ) { e.printStackTrace(); }
		}
	}
	
	
	@Override
	public void setState(State newState) {
		// Runs only on a real change; the title gets a state icon on the left and the down arrow
		// on the right.
		if ( state != newState ) {
			super.setState(newState);
			switch (newState) {
			case OK:
				titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_ok, 0, R.drawable.down, 0);
				titleView.setBackgroundResource(R.drawable.select_field_border_correct);
				if ( errorText != null ) errorText.setText("");
				break;
			case ERROR:
				titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_error, 0, R.drawable.down, 0);
				titleView.setBackgroundResource(R.drawable.select_field_border_error);
				break;
			case UNCHECKED:
				titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_unchecked, 0, R.drawable.down, 0);
				titleView.setBackgroundResource(R.drawable.select_field_border_normal);
				if ( errorText != null ) errorText.setText("");
				break;
			}
		}
	}
	
	
	public void setCategory(int categoryId) {
		this.categoryId = categoryId;
		this.setVisibility(this.categoryId == 110 ? View.GONE : View.VISIBLE);
	}
	
	@Override
	public void setErrorText(String text) {
		// INVISIBLE rather than GONE keeps the row's height steady as messages come and go.
		if ( text == null || text.isEmpty() ) 
			errorText.setVisibility(View.INVISIBLE);
		else 
			errorText.setVisibility(View.VISIBLE);
		errorText.setText(text == null ? "" : text);
	}
	

	@Override
	public void onClick(View view) {
		try {
			// A fresh dialog is built on each tap, so it always starts from the field's current
			// values.
			PricePickerDialog dialog = new PricePickerDialog(getContext(), this.price, this.priceType, this.categoryId);
			dialog.show();
		} catch ( Exception e ) { e.printStackTrace(); }
	}
	
	
	/**
	 * Edits a price and type without touching the field until Done; Cancel just dismisses. The
	 * compact layout for categories 29 and 14 has no radio group, so group lookups here are
	 * null-checked.
	 */
	public class PricePickerDialog extends Dialog implements RadioGroup.OnCheckedChangeListener, ng.jiji.views.edittext.FocusHandler, View.OnClickListener {
		
		State state = State.UNCHECKED;
		
		/**
		 * Last number written back into the text box, used to stop reformatting from looping.
		 */
		long prevPrice;
		
		public PricePickerDialog(Context context, long price, int priceType, int categoryId) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			// Overwrites the enclosing field's categoryId with the value passed in.
			FieldPrice.this.categoryId = categoryId;
			if ( FieldPrice.this.categoryId == 29 || FieldPrice.this.categoryId == 14 ) {
				setContentView(R.layout.price_type_picker_compact_dialog);
			} else {
				setContentView(R.layout.price_type_picker_dialog);
				RadioGroup group = (RadioGroup) findViewById(R.id.price_type_group);
				group.setOnCheckedChangeListener(this);
				// Preselects from the incoming type: 2 free, 4 contact, anything else the price
				// button.
				switch (priceType) {
				case 2: ((RadioButton)findViewById(R.id.price_type_free)).setChecked(true); break;
				case 4: ((RadioButton)findViewById(R.id.price_type_contact)).setChecked(true); break;
				default: ((RadioButton)findViewById(R.id.price_type_price)).setChecked(true); break;
				}
			}
			TextView text = (TextView) findViewById(R.id.adPrice);
			((EditTextFocusHandled)text).setFocusListener(this);
			text.setText(price > 0 ? String.format("%,d", price) : "");
			text.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {}
				@Override
				public void afterTextChanged(Editable ed) {
					setState(validateField(false));
					try {
						String s = ed.toString();
						if ( s.isEmpty() ) { prevPrice = 0; return ;}
						long val = 0;
						try {
							// E.g. "1,5000" parses to 15000 and is rewritten as "15,000"; replace
							// fires afterTextChanged again, which parses 15000, finds it equal to
							// prevPrice and stops.
							val = Long.parseLong(s.replace(",", "").replace(".", ""));
						} catch ( Exception e ) { prevPrice = 0; return ;}
						if ( prevPrice != val ) {
							prevPrice = val;
							ed.replace(0, ed.length(), String.format("%,d", val));
						}
					} catch ( NumberFormatException e ) { e.printStackTrace(); }
				}
			});
			CheckBox negotiable = (CheckBox) findViewById(R.id.price_type_negotiable);
			negotiable.setChecked(priceType == 1);
			negotiable.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					setState(validateField(false));
				}
			});
			
			findViewById(R.id.btn_cancel).setOnClickListener(this);
			findViewById(R.id.btn_done).setOnClickListener(this);
			
			setState(State.OK);
		}
		
		@Override
		protected void onStart() {
			super.onStart();
			// let every ancestor of the dialog content wrap its height
			View view = findViewById(R.id.dialog);
			while ( true ) {
				final ViewParent parent = view.getParent();
				if ( parent == null ) break;
				
				try {
					if ( parent instanceof View ) view = (View) parent;
					else break;
				} catch ( ClassCastException e ) { break; }
				
				final ViewGroup.LayoutParams p = view.getLayoutParams();
				// Ancestors without layout params are skipped, but the walk goes on upward.
				if ( p == null ) continue;
				
				p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				
				if ( view.getParent() == null ) break;
			}
			// Relayout starts from the topmost View reached, so the changed heights take effect.
			view.requestLayout();
		}
		
		/**
		 * Free or contact needs no price; otherwise the price must lie in 5..2,000,000,000. E.g.
		 * empty text parses to 0 and asks for a price, and "4" gives "Price is not valid".
		 */
		State validateField(boolean silent) {
			boolean couldBeNull = false;
			if ( FieldPrice.this.categoryId != 29 && FieldPrice.this.categoryId != 14 ) {
				final RadioGroup group = (RadioGroup) findViewById(R.id.price_type_group);
				if ( group != null ) switch (group.getCheckedRadioButtonId()) {
				case R.id.price_type_free:
				case R.id.price_type_contact:
					couldBeNull = true;
					break;
				}
			}
			if ( !couldBeNull ) {
				long adPrice = getPrice();
				if ( adPrice <= 0 ) {
					if ( !silent ) setErrorText("Please, enter price");
					return State.ERROR;
				}
				if ( adPrice < 5 || adPrice > 2000000000 ) {
					if ( !silent ) setErrorText("Price is not valid");
					return State.ERROR;
				}
			}
			if ( !silent ) setErrorText(null);
			return State.OK;
		}
		

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Free and contact disable the price box and the negotiable box; choosing price
			// re-enables them and syncs prevPrice with the current text for the next edit.
			View priceEditText;
			switch ( checkedId ) {
			case R.id.price_type_price:
				findViewById(R.id.price_type_negotiable).setEnabled(true);
				
				priceEditText = findViewById(R.id.adPrice);
				priceEditText.setEnabled(true);
				prevPrice = getPrice();
				
				break;
			case R.id.price_type_free:
				findViewById(R.id.price_type_negotiable).setEnabled(false);
				priceEditText = findViewById(R.id.adPrice);
				priceEditText.setEnabled(false);
				break;
			case R.id.price_type_contact:
				findViewById(R.id.price_type_negotiable).setEnabled(false);
				priceEditText = findViewById(R.id.adPrice);
				priceEditText.setEnabled(false);
				break;
			}
			setState(validateField(false));
		}

		@Override
		public void focusChanged(boolean hasFocus) {
			// While the box has focus no error shows and a failing price gets the neutral icon;
			// errors show only once focus leaves.
			if ( hasFocus ) {
				setErrorText(null);
				setState(validateField(true) == State.OK ? State.OK : State.UNCHECKED);
			} else {
				setState(validateField(false));
			}
		}
		
		/**
		 * Swaps the icon on the dialog's own title; OK and UNCHECKED also clear the error line.
		 */
		public void setState(State state) {
			if ( this.state != state ) {
				TextView titleView = (TextView) findViewById(R.id.price_title);
				switch ( state ) {
				case OK:
					titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_ok, 0, 0, 0);
					setErrorText(null);
					break;
				case ERROR:
					titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_error, 0, 0, 0);
					break;
				case UNCHECKED:
					titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_unchecked, 0, 0, 0);
					setErrorText(null);
					break;
				}
			}
		}
		
		public void setErrorText(String text) {
			TextView priceError = (TextView) findViewById(R.id.adPriceError);
			if ( text == null || text.isEmpty() ) 
				priceError.setVisibility(View.INVISIBLE);
			else 
				priceError.setVisibility(View.VISIBLE);
			priceError.setText(text == null ? "" : text);
		}

		@Override
		public void onClick(View btn) {
			switch (btn.getId()) {
			case R.id.btn_cancel: dismiss(); break;
			case R.id.btn_done: 
				int newPriceType = getPriceType();
				// Price is kept only for types 0 and 1, otherwise 0, matching what saveToJSON
				// writes.
				FieldPrice.this.price = newPriceType <= 1 ? getPrice() : 0;
				FieldPrice.this.priceType = newPriceType;
				// Done does not run the dialog's validateField; the field's own validation below
				// shows any error after the dialog closes.
				if ( listener != null ) listener.valueChanged(FieldPrice.this);
				FieldPrice.this.refreshText();
				FieldPrice.this.setState(FieldPrice.this.validateField(false));
				
				try {
					// The keyboard is hidden through the focused view's window token before
					// dismissing.
					if ( getCurrentFocus() != null )
						try { 
							final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
						} catch ( Exception e ) { e.printStackTrace(); }
				} catch (Exception e2) {}
				dismiss(); 
				break;
			}
		}
		
		/**
		 * Strips commas and dots before parsing, e.g. "2,500" gives 2500; empty or unparsable text
		 * gives 0.
		 */
		long getPrice() {
			long price = 0;
			try {
				TextView priceEdit = (TextView) findViewById(R.id.adPrice);
				price = Long.parseLong(priceEdit.getText().toString().replace(",", "").replace(".", ""));
			} catch ( Exception e ) {}
			return price;
		}
		
		/**
		 * Free gives 2 and contact 4; otherwise, or when the compact layout has no group, the
		 * negotiable box picks 1 or 0.
		 */
		int getPriceType() {
			int priceType = 1;
			final RadioGroup group = (RadioGroup) findViewById(R.id.price_type_group);
			if ( group != null ) switch (group.getCheckedRadioButtonId()) {
			case R.id.price_type_free: priceType = 2; break;
			case R.id.price_type_contact: priceType = 4; break;
			default: priceType = ((CheckBox)findViewById(R.id.price_type_negotiable)).isChecked() ? 1 : 0;
			} else {
				priceType = ((CheckBox)findViewById(R.id.price_type_negotiable)).isChecked() ? 1 : 0;
			}
			return priceType;
		}
	}
	
}
