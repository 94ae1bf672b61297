/*
 * Form field that picks a property category as an action (rent, sale or short let) plus a target
 * kind, shown in a text field and chosen in a dialog of two segmented buttons. initValue maps an
 * incoming category id onto that pair. Tapping the text opens the dialog seeded from the current
 * choice, or rent with houses when nothing is chosen. Done commits the pair and notifies the
 * listener, Clear resets the choice to null and notifies, and Cancel or Close discard the dialog's
 * edits. The field writes nothing to JSON; the choice is exposed through getChosen.
 */
package ng.jiji.app.views.form;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.filters.Filter;
import ng.jiji.app.views.extra.SegmentedButton;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.views.edittext.MaterialEditText;

import org.json.JSONObject;

public class FieldRentalTypeAttr extends BaseFieldViewAttr
                                 implements View.OnClickListener {

	private MaterialEditText text;
	/**
	 * Null means no category is picked.
	 */
	private PropertyRentalType chosen;

	public FieldRentalTypeAttr(Context context) {
		super(context);
	}

	public FieldRentalTypeAttr(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FieldRentalTypeAttr(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int layoutRes() {
		return R.layout.view_input_select;
	}

	@Override
	public void initWithFilter(Filter filter) {
		// No options or range are read from the filter; only hideState is set.
		hideState = true;
	}

	@Override
	public void initWithAttributeData(JSONObject attrData) {
		// nothing to do here
	}

	@Override
	public void initSubviews(Context context) {
		super.initSubviews(context);

		text = findViewById(R.id.text);
		text.setPlaceholderText(attr.attrHint != null ? attr.attrHint : "");
		text.setSingleLine(true);
		text.showFloatingLabel(false);
		text.setFloatingLabelText(
				(attr.attrLabel != null ? attr.attrLabel : attr.attrHint)
						+ (attr.attrUnit != null ? ", " + attr.attrUnit : ""));
		text.setOnClickListener(this);
	}

	@Override
	public boolean isFilled() {
		return true;
	}

	@Override
	public void initValue(Object val) {
		if (val instanceof Integer) {
			Integer catId = (Integer) val;
			this.chosen = new PropertyRentalType(catId);
			// Id 9 still builds the default rent/houses pair, but the field is left empty for it.
			if (catId != 9) {
				text.setText(chosen.getTitle());
			}
		}
	}

	@Override
	public void clear() {
		text.setText(null);
	}

	public PropertyRentalType getChosen() {
		return chosen;
	}

	@Override
	public void setSingleLine(boolean isSingleLine) {
		super.setSingleLine(isSingleLine);
		text.setSingleLine(isSingleLine);
		text.showFloatingLabel(false);
	}

	@Override
	public void onClick(View v) {
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		View view = layoutInflater.inflate(R.layout.form_pick_rental_type, null, false);

		final SegmentedButton action = view.findViewById(R.id.property_action);
		final SegmentedButton target = view.findViewById(R.id.property_type);

		// The dialog edits this working copy rather than chosen, so Cancel and Close leave the
		// current choice unchanged.
		final PropertyRentalType init = new PropertyRentalType(
				this.chosen == null ? PropertyRentalType.RentalAction.RENT : chosen.action,
				this.chosen == null ? PropertyRentalType.RentalTarget.HOUSES_APARTMENTS : chosen.target);
		// Button indexes are enum ordinals, so the button order must match the enum declaration
		// order.
		action.setPushedButtonIndex(init.action.ordinal());
		target.setPushedButtonIndex(init.target.ordinal());
		// Short let has no target, so the target buttons are disabled while it is selected.
		target.setEnabled(init.hasTarget());

		action.setOnClickListener((SegmentedButton.OnClickListenerSegmentedButton) idx -> {
			init.action = PropertyRentalType.RentalAction.values()[idx];

			target.setEnabled(init.hasTarget());
		});
		target.setOnClickListener((SegmentedButton.OnClickListenerSegmentedButton) idx -> {
			init.target = PropertyRentalType.RentalTarget.values()[idx];
		});

		final Dialog dialog = SmallDialogs.showDialogWithCustomView(getContext(), view);

		view.findViewById(R.id.btn_done).setOnClickListener(v1 -> {
			chosen = init;
			text.setText(chosen.getTitle());
			listener.valueChanged(this);
			dialog.dismiss();
		});

		view.findViewById(R.id.btn_clear).setOnClickListener(v1 -> {
			chosen = null;
			text.setText(null);
			listener.valueChanged(this);
			dialog.dismiss();
		});

		View.OnClickListener close = v1 -> dialog.dismiss();
		view.findViewById(R.id.btn_cancel).setOnClickListener(close);
		view.findViewById(R.id.btn_close).setOnClickListener(close);
	}

	@Override
	public void setShortFilterView(boolean isShort) {
		super.setShortFilterView(isShort);
		text.setShortFilterView();
	}

	@Override
	public boolean saveFilterValue(JSONObject dest) {
		return true;
	}

	@Override
	public void saveToJSON(JSONObject destEl) {
		// nothing to do here
	}

	@Override
	public void setState(State s) {
		// Only actual state changes are passed on to the base class.
		if (state != s) {
			super.setState(s);
		}
	}

	public static class PropertyRentalType {
		public RentalAction action;
		public RentalTarget target;

		/**
		 * Maps a category id onto its pair; unknown ids, including 9, fall back to rent with
		 * houses.
		 */
		public PropertyRentalType(int propTypeID) {
			switch (propTypeID) {
			case 42:
				action = RentalAction.RENT;
				target = RentalTarget.HOUSES_APARTMENTS;
				break;
			case 43:
				action = RentalAction.SALE;
				target = RentalTarget.HOUSES_APARTMENTS;
				break;
			case 44:
				action = RentalAction.SALE;
				target = RentalTarget.LANDS_PLOTS;
				break;
			case 45:
				action = RentalAction.SHORT_LET;
				target = RentalTarget.HOUSES_APARTMENTS;
				break;
			case 46:
				action = RentalAction.SALE;
				target = RentalTarget.COMMERCIAL_PROPERTY;
				break;
			case 278:
				action = RentalAction.RENT;
				target = RentalTarget.COMMERCIAL_PROPERTY;
				break;
			case 283:
				action = RentalAction.RENT;
				target = RentalTarget.LANDS_PLOTS;
				break;
			default:
				action = RentalAction.RENT;
				target = RentalTarget.HOUSES_APARTMENTS;
				break;
			}
		}

		public PropertyRentalType(RentalAction action, RentalTarget target) {
			this.action = action;
			this.target = target;
		}

		public boolean hasTarget() {
			return action != RentalAction.SHORT_LET;
		}

		/**
		 * Inverse of the id constructor, e.g. SALE with LANDS_PLOTS gives 44; short let ignores
		 * the target and always gives 45.
		 */
		public int getCategoryId() {
			int catId = 9;
			switch (action) {
			case RENT:
				switch (target) {
				case HOUSES_APARTMENTS:
					catId = 42;
					break;
				case COMMERCIAL_PROPERTY:
					catId = 278;
					break;
				case LANDS_PLOTS:
					catId = 283;
					break;
				}
				break;
			case SALE:
				switch (target) {
				case HOUSES_APARTMENTS:
					catId = 43;
					break;
				case COMMERCIAL_PROPERTY:
					catId = 46;
					break;
				case LANDS_PLOTS:
					catId = 44;
					break;
				}
				break;
			case SHORT_LET:
				catId = 45;
				break;
			}
			return catId;
		}

		/**
		 * The title follows the category id, so both mappings must stay in step.
		 */
		public String getTitle() {
			switch (getCategoryId()) {
			case 42: return "Rent, Houses & Apartments";
			case 43: return "Sale, Houses & Apartments";
			case 44: return "Sale, Lands & Plots";
			case 45: return "Short let";
			case 46: return "Sale, Commercial Property";
			case 278: return "Rent, Commercial Property";
			case 283: return "Rent, Lands & Plots";
			default: return "";
			}
		}

		/**
		 * Declaration order is used as the segmented button index.
		 */
		public enum RentalAction { RENT, SALE, SHORT_LET }
		public enum RentalTarget { HOUSES_APARTMENTS, LANDS_PLOTS, COMMERCIAL_PROPERTY }
	}
}
