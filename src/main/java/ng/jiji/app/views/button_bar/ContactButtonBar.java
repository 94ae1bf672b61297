/*
 * Horizontal bar of ContactButton views built from a list of AdButton entries. Layout attributes
 * pick a ButtonStyle, a button limit and vertical margins. setButtonList then reuses existing
 * buttons, creates missing ones and hides surplus ones, asking the style for colors, sizes, ids,
 * icons and backgrounds per position and type. The addView, onViewAdded and onViewRemoved
 * overrides keep buttonViews in step with the real children and insert divider lines for the
 * underlined style. A click listener set through setButtonOnClickListener is shared by current
 * buttons and by ones created later.
 */
package ng.jiji.app.views.button_bar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.ad_buttons.AdButton;
import ng.jiji.app.common.entities.ad_buttons.AdButtonType;
import ng.jiji.app.managers.adcontacts.AdvertListContactsManager;
import ng.jiji.app.views.contact.ContactButton;

public class ContactButtonBar extends LinearLayout {

	/**
	 * Visual variants selectable from XML. Each constant's number matches the button_style
	 * attribute value read in init, and each method maps a position and button to one styling
	 * choice.
	 */
	public enum ButtonStyle {
		ROUNDED(0),
		UNDERLINED(1),
		BORDERED_AND_ROUNDED(2),
		DISCOUNT_ROUNDED(3);

		private final int attrValueId;

		ButtonStyle(int attrValueId) {
			this.attrValueId = attrValueId;
		}

		/**
		 * Linear search by attribute value. An unknown value, including the -1 default passed by
		 * init, gives null, which init replaces with UNDERLINED.
		 */
		static ButtonStyle valueOf(int id) {
			for (ButtonStyle value : values()) {
				if (value.attrValueId == id) {
					return value;
				}
			}
			return null;
		}

		public boolean shouldAddDividerBetweenButtons() {
			return this == UNDERLINED;
		}

		public boolean isTextBold(int position, AdButton button) {
			switch (this) {

				case BORDERED_AND_ROUNDED:
					return true;

				default:
					return false;

			}
		}

		@ColorRes
		public int getTextColor(int position, AdButton button) {
			// ROUNDED and UNDERLINED always use text_disabled_sel. DISCOUNT_ROUNDED checks CHAT
			// and SHOW_PHONE before the position rule, so a CHAT button in first place still gets
			// text rather than green.
			switch (this) {

				case BORDERED_AND_ROUNDED:
					return position == 0 ? R.color.green : R.color.white;

				case DISCOUNT_ROUNDED:
					if (button.isType(AdButtonType.CHAT)) {
						return R.color.text;
					} else if (button.isType(AdButtonType.SHOW_PHONE)) {
						return R.color.white;
					}
					return position == 0 ? R.color.green : R.color.white;

				default:
					return R.color.text_disabled_sel;

			}
		}

		@DimenRes
		public int getTextSizeResource(int position, AdButton button) {
			switch (this) {

				case DISCOUNT_ROUNDED:
					return R.dimen.text8;

				default:
					return R.dimen.text4;

			}
		}

		/**
		 * Does not depend on the style: maps the button type to an id for the button's inner text
		 * view, with 0 for types not listed.
		 */
		public int getTextViewId(int position, AdButton button) {
			if (button.isType(AdButtonType.VIEW_JOB_DETAILS)) {
				return R.id.advert_apply_text;
			} else if (button.isType(AdButtonType.APPLY)) {
				return R.id.advert_view_text;
			} else if (button.isType(AdButtonType.CHAT)
					|| button.isType(AdButtonType.SHOW_SIMILAR)) {
				return R.id.advert_msg_btn;
			} else if (button.isType(AdButtonType.SHOW_PHONE)
					|| button.isType(AdButtonType.CALL_ME_BACK)) {
				return R.id.phone_number;
			} else {
				return 0;
			}
		}

		/**
		 * Icons appear only in the ROUNDED and UNDERLINED styles, and only for CHAT and SHOW_PHONE
		 * buttons; every other case falls through to 0.
		 */
		public int getIcon(int position, AdButton button) {
			switch (this) {

				case BORDERED_AND_ROUNDED:
				case DISCOUNT_ROUNDED:
					return 0;

				default:
					if (button.isType(AdButtonType.CHAT)) {
						return R.drawable.send_msg_sel;
					} else if (button.isType(AdButtonType.SHOW_PHONE)) {
						return R.drawable.item_phone_sel;
					}

			}
			return 0;
		}

		public boolean getIconTextAligned(int position, AdButton button) {
			return false;
		}

		/**
		 * In BORDERED_AND_ROUNDED the first button is bordered and the rest are filled. In
		 * DISCOUNT_ROUNDED, types other than CHAT and SHOW_PHONE get the green underlined
		 * background.
		 */
		public int getBackgroundResource(int position, AdButton button) {
			switch (this) {

				case BORDERED_AND_ROUNDED:
					return position == 0 ? R.drawable.green_bordered_ripple : R.drawable.green_rounded_ripple;

				case DISCOUNT_ROUNDED:
					if (button.isType(AdButtonType.CHAT)) {
						return R.drawable.green_rounded_discount_chat;
					} else if (button.isType(AdButtonType.SHOW_PHONE)) {
						return R.drawable.green_rounded_discount_call;
					}
					return R.drawable.green_underlined_bg;

				default:
					if (button.isType(AdButtonType.APPLY)
							|| button.isType(AdButtonType.CHAT)
							|| button.isType(AdButtonType.SHOW_SIMILAR)) {
						return R.drawable.blue_underlined_bg;
					}
					return R.drawable.green_underlined_bg;

			}
		}

		/**
		 * Gives each known type a fixed view id, with 0 for types not listed.
		 */
		public int getViewId(int position, AdButton button) {
			if (button.isType(AdButtonType.VIEW_JOB_DETAILS)) {
				return R.id.advert_view;
			} else if (button.isType(AdButtonType.APPLY)) {
				return R.id.advert_apply;
			} else if (button.isType(AdButtonType.CHAT)) {
				return R.id.advert_msg;
			} else if (button.isType(AdButtonType.SHOW_PHONE)) {
				return R.id.advert_call;
			} else if (button.isType(AdButtonType.SHOW_SIMILAR)) {
				return R.id.advert_similars;
			} else if (button.isType(AdButtonType.CALL_ME_BACK)) {
				return R.id.advert_call_back;
			} else {
				return 0;
			}
		}

		public boolean isUpperCased() {
			return this == BORDERED_AND_ROUNDED;
		}

		/**
		 * Only BORDERED_AND_ROUNDED changes the default params (width 0, weight 1). When
		 * width_above_480 is false, the first button gets a fixed width of ad_item_height minus
		 * the spacing and no weight, and later buttons split the rest. Every button except the
		 * first gets the spacing as a left margin.
		 */
		public void updateLayoutParams(int position, LinearLayout.LayoutParams params, Resources resources) {
			switch (this) {

				case BORDERED_AND_ROUNDED:
					if (resources.getBoolean(R.bool.width_above_480)) {
						params.width = 0;
						params.weight = 1.0f;
					} else {
						if (position == 0) {
							params.width = resources.getDimensionPixelSize(R.dimen.ad_item_height)
									- resources.getDimensionPixelSize(R.dimen.contact_buttons_spacing);
							params.weight = 0;
						} else {
							params.width = 0;
							params.weight = 1.0f;
						}
					}
					params.leftMargin = position == 0 ? 0 : resources.getDimensionPixelSize(R.dimen.contact_buttons_spacing);
					return;

			}
		}

	}

	/**
	 * Used when no max_buttons attribute is given; a value of 0 or below turns the limit off in
	 * setButtonList.
	 */
	private static final int DEFAULT_BUTTON_COUNT_LIMIT = 2;

	private View.OnClickListener listener;
	/**
	 * Button children in the order they were added, kept by onViewAdded and onViewRemoved. Divider
	 * views are not in it, so indices here are button positions, not child indices.
	 */
	private final List<ContactButton> buttonViews = new ArrayList<>();
	private ButtonStyle buttonStyle;
	private int maxButtonCount;
	private int buttonsTopMargin;
	private int buttonsBottomMargin;

	public ContactButtonBar(Context context) {
		super(context);
		init(context, null);
	}

	public ContactButtonBar(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ContactButtonBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * The TypedArray is recycled in finally, so it is released even if a read throws. Without
	 * attributes, buttonStyle stays null until the fallback below.
	 */
	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ContactButtonBar);

			try {
				buttonStyle = ButtonStyle.valueOf(a.getInt(R.styleable.ContactButtonBar_button_style, -1));
				maxButtonCount = a.getInt(R.styleable.ContactButtonBar_max_buttons, DEFAULT_BUTTON_COUNT_LIMIT);
				buttonsTopMargin = a.getDimensionPixelSize(R.styleable.ContactButtonBar_buttons_top_margin, 0);
				buttonsBottomMargin = a.getDimensionPixelSize(R.styleable.ContactButtonBar_buttons_bottom_margin, 0);
			} finally {
				a.recycle();
			}
		} else {
			maxButtonCount = DEFAULT_BUTTON_COUNT_LIMIT;
			buttonsTopMargin = 0;
			buttonsBottomMargin = 0;
		}

		setOrientation(HORIZONTAL);

		// Covers both a missing attribute and an unknown value returned as null by
		// ButtonStyle.valueOf.
		if (buttonStyle == null) {
			buttonStyle = ButtonStyle.UNDERLINED;
		}
	}

	/**
	 * The divider check runs before the child is inserted, so with UNDERLINED a second
	 * ContactButton is preceded by a divider while the first is not. The divider goes through this
	 * same method but is not a ContactButton, so it adds no further divider.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (child instanceof ContactButton) {
			addDividerIfNeeded();
		}

		super.addView(child, index, params);
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);

		if (child instanceof ContactButton) {
			buttonViews.add((ContactButton) child);
		}
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);

		if (child instanceof ContactButton) {
			buttonViews.remove(child);
		}
	}

	/**
	 * The listener is stored as well as applied, so buttons made later in createEmptyButtonView
	 * get it too.
	 */
	public void setButtonOnClickListener(View.OnClickListener listener) {
		this.listener = listener;

		for (ContactButton button : buttonViews) {
			button.setOnClickListener(listener);
		}
	}

	/**
	 * Binds buttons to views by position. Example: limit 2, three buttons and one existing view
	 * give actualButtonCount 2 and viewCount 2, so view 0 is reused and view 1 is created. With
	 * one button and two views, viewCount is 2 and view 1 is hidden. Hidden views stay in
	 * buttonViews for reuse.
	 */
	public void setButtonList(List<AdButton> buttons, Object commonTag) {
		int actualButtonCount;
		if (maxButtonCount > 0) {
			actualButtonCount = Math.min(maxButtonCount, buttons.size());
		} else {
			actualButtonCount = buttons.size();
		}

		int oldButtonCount = buttonViews.size();
		int viewCount = Math.max(actualButtonCount, oldButtonCount);

		ContactButton buttonView;
		for (int i = 0; i < viewCount; ++i) {
			if (i >= oldButtonCount) {
				// A new view lands at index i, because createEmptyButtonView adds it to
				// buttonViews through onViewAdded.
				buttonView = createEmptyButtonView();
			} else if (i >= actualButtonCount) {
				buttonView = buttonViews.get(i);
				buttonView.setVisibility(View.GONE);
				// Binding is skipped because buttons has no entry at this index.
				continue;
			} else {
				buttonView = buttonViews.get(i);
				buttonView.setVisibility(View.VISIBLE);
			}

			AdButton button = buttons.get(i);

			// Style resources are applied only when setButton returns true. Enabled state, text
			// and tag below are set on every call.
			if (buttonView.setButton(button)) {
				buttonView.setTextColor(getResources().getColorStateList(buttonStyle.getTextColor(i, button)));
				buttonView.setTextPixelSize(getResources().getDimensionPixelSize(buttonStyle.getTextSizeResource(i, button)));
				buttonView.setTextViewId(buttonStyle.getTextViewId(i, button));
				buttonView.setIcon(buttonStyle.getIcon(i, button), buttonStyle.getIconTextAligned(i, button));
				buttonView.setBackgroundResource(buttonStyle.getBackgroundResource(i, button));
				buttonView.setId(buttonStyle.getViewId(i, button));
				buttonView.setTextBold(buttonStyle.isTextBold(i, button));
			}

			buttonView.setEnabled(!button.getDisabled());
			buttonView.setText(getButtonTextOrDefault(button));
			buttonView.setTag(commonTag);

			// Clears both the plain tag and the TAG_ITEM_PHONE tag on the text view, so a reused
			// view keeps no value from an earlier binding.
			if (button.isType(AdButtonType.SHOW_PHONE)) {
				buttonView.getTextView().setTag(null);
				buttonView.getTextView().setTag(AdvertListContactsManager.TAG_ITEM_PHONE, null);
			}
		}
	}

	/**
	 * A disabled CALL_ME_BACK always shows wait_for_call. Otherwise the button's own text is used,
	 * or, when that is null, the text of the first AdButtonType in declaration order that the
	 * button matches. The result can still be null, and it is upper-cased only for
	 * BORDERED_AND_ROUNDED.
	 */
	private String getButtonTextOrDefault(AdButton button) {
		String text = null;

		if (button.isType(AdButtonType.CALL_ME_BACK) && button.getDisabled()) {
			text = getResources().getString(R.string.wait_for_call);
		} else if (button.getText() == null) {
			for (AdButtonType type : AdButtonType.values()) {
				if (button.isType(type)) {
					text = type.getText();
					break;
				}
			}
		} else {
			text = button.getText();
		}
		if (text != null && buttonStyle.isUpperCased()) {
			text = text.toUpperCase();
		}

		return text;
	}

	/**
	 * The position is read before addView, which appends the new view to buttonViews, so it equals
	 * the index the view will take there. The default params give each button an equal share of
	 * the width.
	 */
	private ContactButton createEmptyButtonView() {
		ContactButton buttonView = new ContactButton(getContext());

		buttonView.setOnClickListener(listener);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		params.topMargin = buttonsTopMargin;
		params.bottomMargin = buttonsBottomMargin;

		int position = buttonViews.size();
		buttonStyle.updateLayoutParams(position, params, getResources());

		buttonView.setLayoutParams(params);
		addView(buttonView);

		return buttonView;
	}

	/**
	 * A divider is added only when the last child is already a ContactButton, so none appears
	 * before the first button or twice in a row.
	 */
	private void addDividerIfNeeded() {
		if (!buttonStyle.shouldAddDividerBetweenButtons()) {
			return;
		}

		if (getChildCount() > 0 && getChildAt(getChildCount() - 1) instanceof ContactButton) {
			// add dividing line
			View view = new View(getContext());

			view.setBackgroundColor(getResources().getColor(R.color.contact_buttons_line));
			// The width is the display density truncated to whole pixels, about 1dp: density 2.625
			// gives 2 px, and any density below 1 gives 0.
			view.setLayoutParams(new LinearLayout.LayoutParams(
					(int) getResources().getDisplayMetrics().density, ViewGroup.LayoutParams.MATCH_PARENT));
			addView(view);
		}
	}

	/**
	 * Returns the first match in buttonViews order, which may be a hidden view left from an
	 * earlier list, or null when nothing matches.
	 */
	public ContactButton findButton(AdButtonType type) {
		for (ContactButton button : buttonViews) {
			if (button.getAdButton().isType(type)) {
				return button;
			}
		}
		return null;
	}

}
