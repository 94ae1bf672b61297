/*
 * A horizontal row of equal-width buttons that works as a single-choice selector, built either
 * from up to three layout-attribute labels or from id/label pairs passed to showAllValues.
 * addButtons creates the children and tags each with its position. A tap goes through
 * mOnClickListener to handleStateChange, which moves the coloured border from the old child to the
 * new one and records mSelectedButtonIndex. The external listener then receives the position,
 * while the value listener receives the id that idList maps to that position.
 */
package ng.jiji.app.views.extra;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.views.fields.OnValueChangedListener;
import ng.jiji.views.fields.ValueState;
import ng.jiji.views.fields.select.radio.IRadioFieldView;

public class SegmentedButton extends LinearLayout implements IRadioFieldView {

	/**
	 * Set in addButtons, and true only when this view's id is experience_rating; each button then
	 * gets a left icon and a doubled left padding.
	 */
	boolean addDrawables = false;

	/**
	 * Value ids in button order; null until showAllValues runs.
	 */
	private List<Integer> idList;
	
	public interface OnClickListenerSegmentedButton {
		void onClick(int selectedButtonIndex);
	}
	private OnClickListenerSegmentedButton mOnClickListenerExternal;

	private OnValueChangedListener<Integer> onValueChangedListener;

	/**
	 * Position of the bordered child; handleStateChange needs a child to exist at this position.
	 */
	private int mSelectedButtonIndex = 0;
	private int mTextStyle;
	
	private int topPadding = 0;
	private int hPadding = 0;
	private int botPadding = 0;

	public SegmentedButton(Context context) {
		super(context);
	}
	
	public SegmentedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray attributeArray = context.obtainStyledAttributes(attrs,
				R.styleable.SegmentedButton, 0, 0);
		
		// Each label is read only if the one before it was present, so btnText3 without btnText2
		// is ignored and there are at most three buttons.
		CharSequence btnText1 = attributeArray.getString(R.styleable.SegmentedButton_btnText1);
		List<String> btnsList = new ArrayList<String>();
		if(btnText1 != null){
			btnsList.add(btnText1.toString());
			CharSequence btnText2 = attributeArray.getString(R.styleable.SegmentedButton_btnText2);
			if(btnText2 != null){
				btnsList.add(btnText2.toString());
				CharSequence btnText3 = attributeArray.getString(R.styleable.SegmentedButton_btnText3);
				if(btnText3 != null){
					btnsList.add(btnText3.toString());
				}
			}
		}
		
		// -1 means no style attribute was given, so addButtons keeps the default text appearance.
		mTextStyle = attributeArray.getResourceId(R.styleable.SegmentedButton_textStyle, -1);

		attributeArray.recycle();
		
		setPadding(0, 0, 0, 0);
		setPadding(0, 0, 0, 0);

		// Only this constructor builds buttons; the one-argument constructor leaves the row empty
		// until addButtons or showAllValues.
		if(btnsList.size()>0) addButtons(btnsList);
	}

	private void setButtonPadding(Button btn) {
        // Example: at density 2, hPadding and top are 8px and bottom is 14px; with icons the left
        // padding becomes 16px.
        btn.setPadding(addDrawables ? hPadding*2 : hPadding, topPadding, hPadding, botPadding);
    }

	/**
	 * Child index equals tag, which handleStateChange relies on when it calls getChildAt;
	 * mSelectedButtonIndex is not reset here.
	 */
	public void addButtons(List<String> btnTexts){
		
		this.removeAllViews();
		
		final float scale = getResources().getDisplayMetrics().density;

        topPadding = hPadding = (int) (4 * scale);
        botPadding = (int) (7 * scale);

        addDrawables = (getId() == R.id.experience_rating);

		for (int i = 0; i < btnTexts.size(); i++) {
			Button segmentedButton = new Button(getContext());
			segmentedButton.setText(btnTexts.get(i));
			segmentedButton.setTag(i);

			segmentedButton.setOnClickListener(mOnClickListener);

			if (mTextStyle != -1) {
				segmentedButton.setTextAppearance(getContext(), mTextStyle);
			}
			segmentedButton.setAllCaps(false);
			// Positions 0, 1 and 2 get green, orange and red text; position 3 or higher keeps the
			// style colour and gets no icon.
			switch (i) {
				case 2: segmentedButton.setTextColor(getResources().getColor(R.color.red_button)); break;
				case 1: segmentedButton.setTextColor(getResources().getColor(R.color.orange_button)); break;
				case 0: segmentedButton.setTextColor(getResources().getColor(R.color.green)); break;
			}

			// Only the first button starts bordered, matching the initial selection 0.
			if (i==0) {
				segmentedButton.setBackgroundResource(R.drawable.green_bordered);
			} else {
				segmentedButton.setBackgroundResource(0);
			}
			if (this.addDrawables) {
				segmentedButton.setCompoundDrawablePadding(hPadding/2);
				switch (i) {
					case 2: segmentedButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_negative, 0, 0, 0); break;
					case 1: segmentedButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_neutral, 0, 0, 0); break;
					case 0: segmentedButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_positive, 0, 0, 0); break;
				}
			}
			segmentedButton.setMinimumHeight(0);

			// Width 0 with weight 1 splits the row's width equally among the buttons.
			this.addView(segmentedButton, new LayoutParams(
					0, LayoutParams.MATCH_PARENT, 1));

            // Applied after the background is set, because a new background drawable can reset a
            // view's padding; handleStateChange reapplies it for the same reason.
            setButtonPadding(segmentedButton);
		}
	}
	
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int buttonTagId = (Integer) ((Button)v).getTag();
			// A tap on the already selected button does nothing and fires no callbacks.
			if(buttonTagId == mSelectedButtonIndex) return;
			handleStateChange(mSelectedButtonIndex, buttonTagId);
			if (mOnClickListenerExternal != null) {
				mOnClickListenerExternal.onClick(mSelectedButtonIndex);
			}
			// Example: with idList [5, 9, 12], tapping the third button reports 12; without idList
			// it reports 0.
			if(onValueChangedListener != null) onValueChangedListener.onValueChanged(getValueIdByPos(mSelectedButtonIndex));
		}
	};

	private void handleStateChange(int oldTag, int newTag) {
			
		// Both tags must be valid child positions.
		Button oldBtn = (Button)this.getChildAt(oldTag);
		Button newBtn = (Button)this.getChildAt(newTag);
		
		oldBtn.setBackgroundResource(0);

		switch (newTag){
			case 2:
				newBtn.setBackgroundResource(R.drawable.red_bordered);
				break;
			case 1:
				newBtn.setBackgroundResource(R.drawable.orange_bordered);
				break;
			case 0:
				newBtn.setBackgroundResource(R.drawable.green_bordered);
				break;
		}

        setButtonPadding(oldBtn);
        setButtonPadding(newBtn);

		mSelectedButtonIndex = newTag;
	}

	public int getSelectedButtonIndex() {
		return mSelectedButtonIndex;
	}

	/**
	 * Moves the border without calling either listener.
	 */
	public void setPushedButtonIndex(int index) {
		handleStateChange(mSelectedButtonIndex, index);
	}

	public void setOnClickListener(OnClickListenerSegmentedButton onClickListener) {
		mOnClickListenerExternal = onClickListener;
	}

	@Override public void setEnabled(boolean enabled){
		super.setEnabled(enabled);

		for (int i = getChildCount() - 1; i >= 0; i--) {
			final View child = getChildAt(i);
			if (child != null) {
				child.setEnabled(enabled);
				// Disabled children are drawn at half opacity.
				child.setAlpha(enabled ? 1.f : 0.5f);
			}
		}
	}

	@Override
	public void setHidden(boolean hidden) {

	}

	@Override
	public void setViewEnabled(boolean enabled) {

	}

	@Override
	public void setViewReadOnly(boolean readOnly) {

	}

	@Override
	public void showLabel(CharSequence title) {

	}

	@Override
	public void showFieldState(ValueState fieldState) {

	}

	@Override
	public void showLoadingState(boolean isLoading) {

	}

	@Override
	public void showError(CharSequence errorText) {

	}

	@Override
	public void setListener(OnValueChangedListener<Integer> listener) {
		this.onValueChangedListener = listener;
	}

	@Override
	public void showAllValues(List<Pair<Integer, String>> values, int checkedId) {

		// Labels and ids are taken in the same order, so list positions line up with button tags.
		List<String> strings = Stream.of(values).map(item -> item.second).toList();
		idList = Stream.of(values).map(item -> item.first).toList();
		addButtons(strings);
		// Set to 0 because addButtons has just bordered child 0.
		mSelectedButtonIndex = 0;
		final int pos = getPosById(checkedId);
		// Position 0 needs no change, and getPosById returns 0 for id 0 or an unknown id, so those
		// cases leave the first button selected.
		if (pos > 0 && pos < idList.size()) {
			handleStateChange(0, pos);
		}
	}

	@Override
	public void clearValue() {
	}

	private int getValueIdByPos(int clickedButton) {
		if(idList == null || idList.size() <= clickedButton) return 0;
		return idList.get(clickedButton);
	}

	private int getPosById(int valueId) {
		if(idList == null || idList.isEmpty() || valueId == 0) return 0;
		for (int i = 0; i < idList.size(); i++) {
			// With duplicate ids, the first match wins.
			if (idList.get(i) == valueId) return i;
		}
		return 0;
	}
}
