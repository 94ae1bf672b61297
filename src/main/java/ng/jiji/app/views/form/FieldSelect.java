/*
 * A form field whose value is picked in a dialog from rows of [id, label], and which can act as
 * parent or child in a chain of dependent selects. Values arrive with the attribute JSON or are
 * fetched through Api.attributeValues, with the parent's id for child fields. A fetch runs on
 * click or when a parent value arrives, and its callback applies any pending initialValue.
 * onChoose stores the row, updates the text and state, and passes the id through valueChanged to
 * child listeners and the form listener. saveToJSON writes the chosen id, or the pending id if
 * values never loaded, while saveFilterValue writes the label.
 */
package ng.jiji.app.views.form;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.model.filters.Filter;
import ng.jiji.app.utils.JSONUtils;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * select field, the value is picked in a dialog
 */
public class FieldSelect extends BaseFieldView implements ParentFieldView, View.OnClickListener, SmallDialogs.OnChooseListener, OnParentValueChangedListener {

	TextView text;
	public boolean hasParent;
	/**
	 * values holds [id, label] rows and chosen is one of those rows or null. parentValue -1 means
	 * no parent value has been received. initialValue -1 means unset, 0 means cleared, and a
	 * positive number is an id waiting to be applied.
	 */
	JSONArray values;
	JSONArray chosen;
	int parentValue = -1;
	protected Set<OnParentValueChangedListener> onValueChangedListeners;
	int initialValue = -1;

	public FieldSelect(Context context) {
		super(context);
	}

	public FieldSelect(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FieldSelect(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public FieldSelect(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	/** The old field waits silently for its parent's value (it loads nothing before); being told so marks it a child. */
	@Override
	public void setChooseParentFirstError(String message) {
		hasParent = true;
	}

	/** The parent's value was cleared: the values and the choice that belonged to it go. */
	@Override
	public void resetValue(FieldView parent) {
		values = null;
		clear();
		setState(State.UNCHECKED);
		// Passing the reset to the form listener lets fields further down the chain clear as well.
		if (listener != null) {
			listener.resetValue(this);
		}
	}

	@Override
	public boolean isFilled() {
		return chosen != null;
	}

	@Override
	public void initWithFilter(Filter filter) {
		super.initWithFilter(filter);
		// isFilter switches off the state icons in setState and adds an "Any" row in showPicker.
		isFilter = true;
		text.setHint(attrTitle != null ? (attrTitle + (attrUnit != null ? (", " + attrUnit) : "")) : "");
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.form_filter_text_size));
		int padding = getResources().getDimensionPixelSize(R.dimen.form_filter_padding);;
		// The left padding is one and a half times the others, so 16px gives 24px on the left.
		text.setPadding((int)(padding * 1.5f), padding, padding, padding);
		text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down, 0);
		text.setBackgroundResource(R.drawable.select);
		hasParent = filter.parentFilterName != null;
		// A top-level filter with a pending id fetches its values at once so the id is shown with
		// its label; child filters wait for onParentValueChanged.
		if (initialValue > 0 && !hasParent) {
			loadValuesIfNeeded(new Runnable() {
				@Override
				public void run() {
					initValue(initialValue);
				}
			});
		}
	}

	
	@Override
	public void initWithAttributeData(JSONObject attribute) {
		super.initWithAttributeData(attribute);
		// Resetting parentValue makes the next parent notice count as a change even if it repeats
		// the earlier id.
		parentValue = -1;
		try {
			if (!attribute.isNull("values")) {
				values = attribute.getJSONArray("values");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		text.setHint(attrTitle != null ? (attrTitle + (attrUnit != null ? (", " + attrUnit) : "")) : "");
	}

	@Override
	public void initFieldView(Context context) {
		text = new TextView(context);
		text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		text.setBackgroundResource(R.drawable.select_field_border_normal);
		text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_unchecked, 0, R.drawable.down, 0);
		// 8dp in pixels, for example 16px at density 2.0.
		int padding = (int)(8 * context.getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		text.setCompoundDrawablePadding(padding);
		text.setGravity(Gravity.LEFT | Gravity.TOP);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			text.setAllCaps(false);
		}
        text.setTextColor(getResources().getColor(R.color.jiji_text));
        text.setHintTextColor(getResources().getColor(R.color.jiji_silvertext));
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.form_edit_text_size));
		text.setText("");
		text.setEllipsize(TextUtils.TruncateAt.START);
		text.setHint(attrTitle != null ? (attrTitle + (attrUnit != null ? (", " + attrUnit) : "")) : "");
		addView(text);
		// The picker opens on click only if attrName is null or empty when the view is built.
		if (attrName == null || attrName.isEmpty()) {
			text.setOnClickListener(this);
		}
	}

	@Override
	public void initValue(Object value) {
        try {
            // Accepted forms are null, a JSONArray (its first object's value_id), a JSONObject's
            // value_id, or anything whose toString parses as an int. "42" gives 42, and any
            // failure gives 0.
            if (value == null) {
                initialValue = 0;
            } else if (value instanceof JSONArray) {
                initialValue = ((JSONArray) value).optJSONObject(0).optInt("value_id");
            } else if (value instanceof JSONObject) {
                initialValue = ((JSONObject) value).optInt("value_id");
            } else {
                initialValue = Integer.parseInt(value.toString());
            }
        } catch (Exception ex) {
            initialValue = 0;
        }
		if (initialValue > 0) {
			if (values != null) {
				// Rows are searched from last to first and the first match is chosen, which also
				// notifies children. If no row matches, nothing changes.
				for (int i = values.length() - 1; i >= 0; i--) {
					try {
						if (values.getJSONArray(i).getInt(0) == initialValue) {
							onChoose(values.getJSONArray(i));
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				// Until values load, the id is shown as "#id (loading...)" and the state is OK;
				// saveToJSON still writes initialValue.
				setErrorText(null);
				text.setText(Html.fromHtml("<b>" + attrTitle + "</b>: #" + initialValue + " (loading...)"));
				setState(State.OK);
			}
		}
	}

	@Override
	public void clear() {
		chosen = null;
		// Setting 0 rather than -1 leaves saveToJSON nothing pending to write.
		initialValue = 0;
		text.setText("");
	}

	/**
	 * value has been chosen in dialog
	 */
	@Override
	public void onChoose(JSONArray choosen) {
		chosen = choosen;
        try {
            // A negative id, such as the -1 "Any" row added in filter mode, counts as no choice.
            if (choosen.optInt(0) < 0) {
                chosen = null;
            }
        } catch (Exception ex) {}
		if (chosen != null) {
			try {
				text.setText(Html.fromHtml("<b>" + attrTitle + "</b>: " + choosen.getString(1)));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
                valueChanged(chosen.getInt(0));
			} catch (Exception e) {
				e.printStackTrace();
			}
			setState(State.OK);
		} else {
			text.setText("");
			setState(State.UNCHECKED);
		}
	}

	@Override
	public void onParentValueChanged(FieldView parent, int newValue) {
		// A repeated parent id keeps the current choice. A new id drops values, the choice and the
		// pending id, so the fetch callback applies an id only if initValue sets one while the
		// request is in flight.
		if (parentValue != newValue) {
            parentValue = newValue;
            hasParent = true;
			values = null;
			chosen = null;
			initialValue = -1;
			setState(State.UNCHECKED);
			text.setText("");
			// A parent id of zero or less leaves the field empty without fetching.
			if (newValue > 0) {
				loadValuesIfNeeded(new Runnable() {
					@Override
					public void run() {
						if (initialValue > 0) {
							initValue(initialValue);
						}
					}
				});
			}
		}
	}

	void loadValuesIfNeeded(final Runnable onFinish) {
		// A child with no positive parent value sends no request and never runs onFinish, so
		// clicking it shows nothing until a parent is chosen.
		if (hasParent) {
			if (parentValue > 0) {
				Api.attributeValues((Api.HttpRequestSender) getContext(), attrId, parentValue, new OnFinish() {
					@Override
					public void onFinish(JSONObject result, Status status) {
						try {
							// getJSONArray throws when "data" is missing; the exception is logged,
							// and values is then left as it was and onFinish does not run.
							values = result.getJSONArray("data");
							if (values != null && onFinish != null) {
								onFinish.run();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		} else {
			Api.attributeValues((Api.HttpRequestSender) getContext(), attrId, new OnFinish() {
				@Override
				public void onFinish(JSONObject result, Status status) {
					try {
						values = result.getJSONArray("data");
						if (values != null && onFinish != null) {
							onFinish.run();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	public void showPicker() {
        JSONArray vals = values;
		// In filter mode a [-1, "Any <title>"] row is added through JSONUtils.arrayPrepend;
		// choosing it clears the choice through onChoose.
		if (isFilter) {
			JSONArray v = new JSONArray();
			v.put(-1);
			v.put("Any " + attrTitle);
			vals = JSONUtils.arrayPrepend(vals, v);
		}
		SmallDialogs.chooseAttributeValue(getContext(), attrTitle, vals, chosen, this);
    }

	/**
	 * clicked @text
     */
	@Override
	public void onClick(View v) {
		// The picker opens only after a fetch succeeds; a failed or skipped fetch shows nothing.
		if (values == null) {
			loadValuesIfNeeded(new Runnable() {
				@Override
				public void run() {
					showPicker();
				}
			});
		} else {
            showPicker();
		}
	}
	
	@Override
	public boolean saveFilterValue(JSONObject result) {
		try {
			if (chosen != null) {
				// Filters store the label rather than the id and remove the key when nothing is
				// chosen; the method returns true in every case.
				result.put(attrName, chosen.getString(1));
			} else {
				result.remove(attrName);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return true;
	}

	/**
	 * save chosen value id to @result
     */
	@Override
	public void saveToJSON(JSONObject result) {
		try {
			if (chosen != null) {
				result.put(attrName, chosen.getInt(0));
			} else if (initialValue > 0) {
				result.put(attrName, initialValue);
			} else {
				result.remove(attrName);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void setState(State s) {
		// Drawables change only on a real state change; filter mode keeps the select background
		// and arrow set in initWithFilter.
		if (state != s) {
			super.setState(s);
			if (!isFilter) {
				switch (s) {
					case OK:
						text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_ok, 0, R.drawable.down, 0);
						text.setBackgroundResource(R.drawable.select_field_border_correct);
						break;
					case ERROR:
						text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_error, 0, R.drawable.down, 0);
						text.setBackgroundResource(R.drawable.select_field_border_error);
						break;
					case UNCHECKED:
						text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_unchecked, 0, R.drawable.down, 0);
						text.setBackgroundResource(R.drawable.select_field_border_normal);
						break;
				}
			}
		}
	}

	@Override
	public void addListener(OnParentValueChangedListener listener) {
		if (onValueChangedListeners == null) {
			// Created on first use; as a HashSet it ignores a listener that is added twice.
			onValueChangedListeners = new HashSet<OnParentValueChangedListener>();
		}
		onValueChangedListeners.add(listener);
	}

	@Override
	public void valueChanged(int val) {
		if (onValueChangedListeners != null) {
			// The try wraps the whole loop, so one failing child stops the rest from being
			// notified, but the form listener is still told.
			try {
				for (OnParentValueChangedListener listener : onValueChangedListeners) {
					listener.onParentValueChanged(this, val);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		if (listener != null) {
			listener.valueChanged(this);
		}
	}
}
