/*
 * Draws a custom text field on its own canvas, with a rounded box, a border whose colour follows a
 * ValueState, a floating label that moves between a raised caption and an in-box placeholder, an
 * optional left text badge, and a right-hand slot. That slot shows an OK check mark, a clear
 * button or a password eye. Attributes read in init set colours, typefaces and paddings, and
 * correctPaddings turns them into the real view padding. Focus, text and state changes call
 * updateFloatingLabelFraction and updateOkMarkAppearance. These either set the fractions at once
 * or start ObjectAnimators that drive the public fraction setters, and onDraw reads both fractions
 * on every frame. onTouchEvent hit-tests the right-hand slot against the border rectangle from the
 * last onDraw.
 */
package ng.jiji.views.edittext;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;

import ng.jiji.views.R;
import ng.jiji.views.fields.ValueState;
import ng.jiji.views.popups.HintPopupPresenter;

public class MaterialEditText extends AppCompatEditText {

    /**
     * When true, a TextWatcher keeps the state at OK for non-empty text and UNKNOWN for empty
     * text.
     */
    private boolean isSimpleField = false;

    /**
     * Picks the colour of the character counter through borderColorForState, independently of the
     * field's own state.
     */
    private ValueState charCounterState = ValueState.UNKNOWN;
    private String charCounterText;
    private int charCounterTextSize;

    /**
     * Vertical gap in pixels that the box geometry in onDraw adds and subtracts around the text
     * area; initPadding also adds it to the bottom padding.
     */
    private int spacing;
    private int primaryColor;
    private int baseColor;
    private int normalBorderColor;
    private int errorColor;
    private int floatingLabelTextColor;

    private ColorStateList textColorStateList;
    private ColorStateList textColorHintStateList;

    /**
     * Gates every call to updateFloatingLabelFraction; showFloatingLabel sets it together with
     * floatingLabelEnabled, and setFloatingLabelAnimated can then change it alone.
     */
    private boolean floatingLabelAnimated;
    private boolean showClearButton;

    /**
     * With hasLeftIcon, makes onDraw paint an iconSize-wide tinted block at the left of the box
     * and shift the label right by the full iconSize.
     */
    private boolean showLeftIconBG;
    private String leftText;
    private Paint leftTextPaint;
    private float leftTextSize;

    /**
     * Tracks whether a left or start compound drawable, or left text, is present; every
     * compound-drawable setter override recomputes it.
     */
    private boolean hasLeftIcon;

    /**
     * Turns the field into a compact single-line box: the floating label is off, the OK mark is
     * off, and all four inner paddings and the spacing are 10dp. The int cast truncates, so at
     * density 1.5 the padding is 15px. The extra top and bottom paddings are set to spacing
     * directly, and setInnerPadding then pushes the combined values into the view padding.
     */
    public void setShortFilterView(){
        showFloatingLabel(false);
        setSingleLine(true);

        showOkMark = false;
        int paddingVertical = (int) (10 * getResources().getDisplayMetrics().density);
        int paddingHorizontal = (int) (10 * getResources().getDisplayMetrics().density);
        spacing = paddingVertical;
        floatingLabelPadding = 0;
        extraPadding.top = spacing;
        extraPadding.bottom = spacing;
        setInnerPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text2));
    }

    private boolean showPasswordEye = false;

    public MaterialEditText(Context context) {
        super(context);
        init(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Order matters: spacing and the icon sizes are set before any padding is computed, and the
     * hint is captured as placeholderText before the floating-label setup clears it. The
     * TypedArrays are recycled once their values are copied into fields.
     */
    private void init(Context context, AttributeSet attrs) {
        iconSize = getPixel(50);
        iconOuterWidth = getPixel(34);
        borderPaint.setStyle(Paint.Style.STROKE);
        spacing = getResources().getDimensionPixelSize(R.dimen.inner_components_spacing);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaterialEditText);

        textColorStateList = typedArray.getColorStateList(R.styleable.MaterialEditText_met_textColor);
        textColorHintStateList = typedArray.getColorStateList(R.styleable.MaterialEditText_met_textColorHint);
        baseColor = typedArray.getColor(R.styleable.MaterialEditText_met_baseColor, Color.BLACK);
        showOkMark = typedArray.getBoolean(R.styleable.MaterialEditText_met_valid_mark, false);        //TODO: add attributes for accessing all the fields
        showPasswordEye = typedArray.getBoolean(R.styleable.MaterialEditText_met_password_eye, false);
        isSimpleField = typedArray.getBoolean(R.styleable.MaterialEditText_met_use_simple_validation, false);

        TypedValue value = new TypedValue();
        int defaultPrimaryColor;
        // Resolves the default primary colour in three steps, using exceptions to move to the next
        // one. Before Lollipop it skips the platform colorPrimary, then tries an app attribute
        // named colorPrimary looked up by name, and finally falls back to baseColor.
        try {
            if( Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP )
                throw new RuntimeException( "SDK_INT less than LOLLIPOP" );
            context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
            defaultPrimaryColor = value.data;
        }
        catch ( Exception e ) {
            // fall back to the app-defined colorPrimary attribute
            try {
                int colorPrimaryId = getResources().getIdentifier("colorPrimary", "attr", context.getPackageName());
                if ( colorPrimaryId == 0 )
                    throw new RuntimeException( "colorPrimary not found" );
                context.getTheme().resolveAttribute(colorPrimaryId, value, true );
                defaultPrimaryColor = value.data;
            }
            catch ( Exception e1 ) {
                defaultPrimaryColor = baseColor;
            }
        }
        primaryColor = typedArray.getColor(R.styleable.MaterialEditText_met_primaryColor, defaultPrimaryColor);
        // Read before showFloatingLabel below clears the hint.
        placeholderText = getHint();
        updateFloatingLabelAppearance(typedArray.getInt(R.styleable.MaterialEditText_met_floatingLabel, 0));

        errorColor = typedArray.getColor(R.styleable.MaterialEditText_met_errorColor, Color.parseColor("#e7492E"));
        boolean singleLineEllipsis = typedArray.getBoolean(R.styleable.MaterialEditText_met_singleLineEllipsis, false);
        final String accentTypeface = typedArray.getString(R.styleable.MaterialEditText_met_accentTypeface);

        if (accentTypeface != null && !isInEditMode()) {
            final Typeface typeface = getCustomTypeface(accentTypeface);
            textPaint.setTypeface(typeface);
            textPaint.setAntiAlias(true);
        }

        final String typeface = typedArray.getString(R.styleable.MaterialEditText_met_typeface);
        if (typeface != null && !isInEditMode()) setTypeface(getCustomTypeface(typeface));

        floatingLabelText = typedArray.getString(R.styleable.MaterialEditText_met_floatingLabelText);
        floatingLabelPadding = typedArray.getDimensionPixelSize(R.styleable.MaterialEditText_met_floatingLabelPadding, spacing);
        floatingLabelTextSize = typedArray.getDimensionPixelSize(R.styleable.MaterialEditText_met_floatingLabelTextSize, getResources().getDimensionPixelSize(R.dimen.floating_label_text_size));
        floatingLabelTextColor = typedArray.getColor(R.styleable.MaterialEditText_met_floatingLabelTextColor, ContextCompat.getColor(getContext(), R.color.text));

        charCounterTextSize = typedArray.getDimensionPixelSize(R.styleable.MaterialEditText_met_charCounterTextSize, getResources().getDimensionPixelSize(R.dimen.char_counter_text_size));

        normalBorderColor = typedArray.getColor(R.styleable.MaterialEditText_met_underlineColor, Color.WHITE);
        showClearButton = typedArray.getBoolean(R.styleable.MaterialEditText_met_clearButton, this.getInputType() != InputType.TYPE_NULL);
        showLeftIconBG = typedArray.getBoolean(R.styleable.MaterialEditText_met_leftIconBG, false);


        typedArray.recycle();

        // Extracting inner padding of this field
        typedArray = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.padding,
                android.R.attr.paddingLeft, android.R.attr.paddingTop, android.R.attr.paddingRight, android.R.attr.paddingBottom});
        final int padding = typedArray.getDimensionPixelSize(0, 0);
        innerPadding.left = typedArray.getDimensionPixelSize(1, padding);
        innerPadding.top = typedArray.getDimensionPixelSize(2, padding);
        innerPadding.right = typedArray.getDimensionPixelSize(3, padding);
        innerPadding.bottom = typedArray.getDimensionPixelSize(4, padding);
        typedArray.recycle();

        setBackground(null);

        // setSingleLine installs its own transformation method, so the previous one, for example a
        // password mask, is saved and put back afterwards.
        if (singleLineEllipsis) {
            final TransformationMethod transformation = getTransformationMethod();
            setSingleLine();
            setTransformationMethod(transformation);
        }

        // initPadding must run after floatingLabelTextSize, floatingLabelPadding and innerPadding
        // are known, because it combines all three into the view padding.
        initPadding();
        initText();

        // A missing label falls back to the placeholder and vice versa, so when only one of the
        // two is given both show the same text.
        if(floatingLabelText == null){
            floatingLabelText = placeholderText;
        } else if(placeholderText == null){
            placeholderText = floatingLabelText;
        }

        // With a floating label the hint is cleared because onDraw or the popup shows the
        // placeholder; without one the hint shows it, as in setPlaceholderText. Whichever of
        // label or placeholder was missing has just been filled from the other.
        setHint(floatingLabelEnabled ? null : placeholderText);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(floatingLabelAnimated && MaterialEditText.this.getInputType() ==  InputType.TYPE_NULL){
                    boolean hasFocus = isFocused();
                    updateFloatingLabelFraction(hasFocus, false);
                }
                else if(s != null && s.length() > 10 && state == ValueState.OK){
                    hidePopupHint();
                }

                if(isSimpleField){
                    setState(getText() != null && getText().length() != 0 ? ValueState.OK : ValueState.UNKNOWN);
                }
            }
        });

        // The placeholder moves into a popup only for an animated label on an editable field;
        // onFocusChanged and onDraw both read this flag.
        showHintAsPopup = floatingLabelAnimated && MaterialEditText.this.getInputType() != InputType.TYPE_NULL;

        // Reads the left drawable that the view holds once construction is done.
        hasLeftIcon = getCompoundDrawables()[0] != null;

        setActivated(false);

        // When label and placeholder are equal as strings, no popup is shown and onDraw crossfades
        // the label into the placeholder instead.
        isPlaceholderSameAsLabel = (placeholderText != null && floatingLabelText != null && TextUtils.equals(placeholderText.toString(), floatingLabelText.toString()));

        if(isSimpleField){
            useSimpleValidator();
        }

        // The eye starts closed, so the field begins masked with the closed-eye icon on the right.
        if(showPasswordEye){
            passwordVisible = false;
            setPasswordVisible(passwordVisible);
        }
    }

    /**
     * Swaps the right-hand eye icon and toggles the password variation on a plain text input type;
     * the touch handling calls it through performRightButtonClick.
     */
    private void setPasswordVisible(boolean visible)
    {
        passwordVisible = visible;

        if ( passwordVisible ) {
            setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_eye_opened, 0 );
            setInputType( InputType.TYPE_CLASS_TEXT );
        } else {
            setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_eye_closed, 0 );
            setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
        }
    }

    /**
     * Draws the check mark in two 45-degree strokes, where fraction runs from 0 to 1. During the
     * first third of the fraction the short stroke grows down-right to one third of okMarkWidth.
     * After that the long stroke, twice as long, grows up-right from the bottom of the short one.
     * With okMarkWidth 30, width is 10: at fraction 0.2 the first stroke reaches x = 6, and at
     * fraction 1 the second stroke spans 20.
     */
    private void drawOkMark(Canvas canvas, float left, float top, float fraction, Paint paint) {
        float width = okMarkWidth / 3f;

        if (fraction < 1f / 3f) {
            float x = width * fraction / (1f / 3f);
            canvas.drawLine(left, top, left + x, top + x, paint);
        } else {
            float x = left + width;
            float y = top + width;

            canvas.drawLine(left, top, x, y, paint);

            if (fraction < 1f) {
                float x2 = x + (fraction - 1f / 3f) * 3f * width;
                canvas.drawLine(x, y, x2, y - (x2 - x), paint);
            } else {
                float x2 = x + width * 2f;
                canvas.drawLine(x, y, x2, y - (x2 - x), paint);
            }
        }
    }

    /**
     * Draws an X whose side is clearButtonWidth, with left as its left edge and top as its
     * vertical centre.
     */
    private void drawClearButton(Canvas canvas, float left, float top, Paint paint) {
        float width = clearButtonWidth / 2f;

        canvas.drawLine(left, top + width, left + width * 2f, top - width, paint);
        canvas.drawLine(left, top - width, left + width * 2f, top + width, paint);
    }

    /**
     * Maps the floatingLabel attribute: 1 gives a fixed raised label, 2 an animated one, and any
     * other value no label. For 2 the fraction is seeded with 0.3 and the target with 2, a value
     * that is neither 0 nor 1, so the update that follows snaps the fraction to 0 or 1.
     */
    private void updateFloatingLabelAppearance(int option) {
        switch (option) {
            case 1: {
                showFloatingLabel(true);
                setFloatingLabelAnimated(false);
                break;
            }
            case 2: {
                showFloatingLabel(true);
                setFloatingLabelAnimated(true);
                floatingLabelFraction = 0.3f;
                floatingLabelTargetFraction = 2;
                updateFloatingLabelFraction(isFocused(), false);
                invalidate();
                break;
            }
            default: {
                showFloatingLabel(false);
                setFloatingLabelAnimated(false);
            }
        }
    }

    /**
     * Non-empty text is cleared, the hint colour applied, and the text put back with the cursor at
     * its end; an empty field only gets the hint colour. The text colour is applied last in both
     * cases.
     */
    private void initText(){
        if (!TextUtils.isEmpty(getText())) {
            CharSequence t = getText();
            setText(null);
            resetHintTextColor();
            setText(t);
            setSelection(t == null ? 0 : t.length());//move cursor to the end
        } else {
            resetHintTextColor();
        }
        resetTextColor();
    }

    private Typeface getCustomTypeface(final @NonNull String assetPath) {
        return Typeface.createFromAsset(getContext().getAssets(), assetPath);
    }

    /**
     * set/repair floating label text at runtime
     * @param floaingLabelText a new label text
     */
    public void setFloatingLabelText(@Nullable CharSequence floaingLabelText){
        // A null argument falls back to the placeholder text, and the equality flag is recomputed
        // so popup and crossfade choices follow the new label.
        this.floatingLabelText = floaingLabelText != null ? floaingLabelText : placeholderText;
        isPlaceholderSameAsLabel = (placeholderText != null && this.floatingLabelText != null && TextUtils.equals(placeholderText.toString(), this.floatingLabelText.toString()));
        postInvalidate();
    }

    /**
     * Converts dp to whole pixels with rounding; for example, 50dp at density 2 gives 100.
     */
    protected int getPixel(int dp) {
        final Resources r = getResources();
        final DisplayMetrics metrics = r.getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    private CharSequence floatingLabelText;
    private int floatingLabelPadding;
    private int floatingLabelTextSize;
    private ObjectAnimator floatingLabelAnimator;
    /**
     * 0 means the label is raised above the text at label size; 1 means it rests inside the box at
     * full text size, showing the placeholder when the crossfade applies. Values between come from
     * the animator.
     */
    private float floatingLabelFraction;
    /**
     * Starts at 2, which is neither end value, so the first animated update always sees a new
     * target and starts an animation.
     */
    private float floatingLabelTargetFraction = 2f;

    private CharSequence placeholderText;
    private boolean isPlaceholderSameAsLabel;
    /**
     * Created lazily by showPopupHint and dropped by hidePopupHint, so each hide discards the
     * presenter.
     */
    private HintPopupPresenter hintPresenter;

    /**
     * Extra room reserved for the label and the box margins; it is added to innerPadding, the
     * caller-chosen padding, in correctPaddings.
     */
    private final Rect extraPadding = new Rect(0, 0, 0, 0);
    private final Rect innerPadding = new Rect(0, 0, 0, 0);

    /**
     * The top extra padding is either the label height plus its gap or just spacing. For example,
     * a 12px label with an 8px gap gives 20px. The bottom is spacing plus 6dp, so the box drawn in
     * onDraw ends 6dp above the view's bottom.
     */
    private void initPadding() {
        extraPadding.top = floatingLabelEnabled ? (floatingLabelTextSize + floatingLabelPadding) : spacing;
        extraPadding.bottom = spacing + getPixel(6);
        extraPadding.left = extraPadding.right = 0;

        correctPaddings();
    }

    /**
     * Outside callers should use setInnerPadding, since correctPaddings calls super.setPadding
     * directly and replaces whatever this method set the next time any padding is recomputed.
     */
    @Override
    @Deprecated
    public final void setPadding(final int left, final int top, final int right, final int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    private void correctPaddings() {
        // The right-hand padding reserves iconOuterWidth for each right-hand button so the text
        // does not run under the check mark or clear button.
        int rightPadding = this.iconOuterWidth * getButtonsCount();
        super.setPadding(innerPadding.left + extraPadding.left, innerPadding.top + extraPadding.top,
                innerPadding.right + extraPadding.right + rightPadding,
                innerPadding.bottom + extraPadding.bottom);
    }

    public void setInnerPadding(final int left, final int top, final int right, final int bottom) {
        innerPadding.left = left;
        innerPadding.top = top;
        innerPadding.right = right;
        innerPadding.bottom = bottom;
        correctPaddings();
    }

    /**
     * Returns 0 or 1, because the OK mark and the clear button share the same slot and onDraw
     * draws at most one of them.
     */
    private int getButtonsCount(){
        int buttonsCount = 0;
        if(showClearButton || showOkMark){
            buttonsCount = 1;//only one will be shown at time
        }

        return buttonsCount;
    }

    //~ Floating label & Error
    private boolean floatingLabelEnabled;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Without a colour list from attributes, builds one from baseColor's RGB: alpha 0xdf when
     * enabled and 0x44 otherwise. EMPTY_STATE_SET comes second, so it only applies when the first
     * state does not match.
     */
    private void resetTextColor() {
        if(textColorStateList == null){
            setTextColor(textColorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled}, EMPTY_STATE_SET},
                    new int[]{0xdf000000 | (0x00ffffff & baseColor), 0x44000000 | (0x00ffffff & baseColor)}));
        } else {
            setTextColor(textColorStateList);
        }
    }

    /**
     * Without a hint colour list, uses baseColor's RGB at alpha 0x44, the same as the disabled
     * text colour.
     */
    private void resetHintTextColor() {
        if(textColorHintStateList == null){
            setHintTextColor(0x44000000 | (0x00ffffff & baseColor));
        } else {
            setHintTextColor(textColorHintStateList);
        }
    }

    /**
     * Enables or disables the label together with its animation, then recomputes the padding. With
     * a label the system hint is cleared, because onDraw or the popup shows the placeholder.
     */
    public void showFloatingLabel(boolean showFloatingLabel) {
        floatingLabelEnabled = showFloatingLabel;
        floatingLabelAnimated = showFloatingLabel;

        initPadding();

        if(floatingLabelEnabled){
            setHint(null);
        } else {
            setHint(placeholderText);
        }

        invalidate();
    }

    public void setFloatingLabelAnimated(boolean floatingLabelAnimated){
        this.floatingLabelAnimated = floatingLabelAnimated;
    }

    @SuppressLint("RtlHardcoded")
    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // Draws in order: the background box, the left badge, the border, the label or
        // placeholder, the character counter, the right-hand icon, and finally the EditText
        // content on top. All coordinates include the scroll offset so the decorations stay fixed
        // while the text scrolls.
        boolean isEmpty = (getText() == null || getText().length() == 0);

        int specLeft = getScrollX();
        final int specRight = getScrollX() + getWidth();
        // With innerPadding 0, label 12px, gap 8px and spacing 8px, specTop is 12 + 8 - 8 = 12.
        // The bottom padding is spacing + 6dp, so specBottom ends 6dp above the view's bottom
        // edge.
        final int specBottom = getScrollY() + getHeight() - getPaddingBottom() + spacing;
        final int specTop = innerPadding.top + extraPadding.top - spacing + getScrollY();

        paint.setAlpha(255);

        float radius = getPixel(2);
        borderRect.top = specTop;
        borderRect.bottom = specBottom;
        borderRect.left = specLeft;
        borderRect.right = specRight;

//        background
        paint.setColor(colorForBackground(isEnabled()));
        canvas.drawRoundRect(borderRect, radius, radius, paint);


        // The rectangle is narrowed to iconSize for the badge and its right edge restored
        // afterwards, so the border below still spans the whole width.
        if (showLeftIconBG && hasLeftIcon) {
            float updatedBorderRightSide = borderRect.right;
            borderRect.right = borderRect.left + iconSize;

            paint.setColor(colorForIconBackground(isEnabled()));
            canvas.drawRoundRect(borderRect, radius, radius, paint);

            if (leftText != null && leftTextPaint != null) {
                leftTextPaint.setColor(state == ValueState.INVALID ? Color.WHITE : 0xff525252);

                // Subtracting half of descent plus ascent centres the glyphs vertically on the
                // badge, since drawText takes a baseline.
                canvas.drawText(leftText, borderRect.centerX(), borderRect.centerY() - (leftTextPaint.descent() + leftTextPaint.ascent()) / 2f, leftTextPaint);
            }

            borderRect.right = updatedBorderRightSide;
        }

//        border
        float borderWidth = getPixel(hasFocus() ? 2 : 1);
        borderPaint.setStrokeWidth(borderWidth);
        borderRect.left += borderWidth;
        borderRect.right -= borderWidth;
        borderPaint.setAlpha(255);
        borderPaint.setColor(borderColorForState(state));

        canvas.drawRoundRect(borderRect, radius, radius, borderPaint);

//        floating label
        if(floatingLabelEnabled && !TextUtils.isEmpty(floatingLabelText)){
            textPaint.setAlpha(255);
            textPaint.setTextSize(floatingLabelTextSize);
            textPaint.setColor(floatingLabelTextColor);

            int bottom = innerPadding.top + floatingLabelTextSize + getScrollY();

            CharSequence text = floatingLabelText;
            float textAlpha = floatingLabelFraction;

            boolean floatingLabelAnimation = floatingLabelAnimated;
            boolean hintAsPopup = showHintAsPopup;

            // A disabled field with text draws no label, because text stays null and the
            // non-animated placeholder branch needs an empty field.
            if(!isEnabled() && !isEmpty){
                floatingLabelAnimation = false;
                text = null;
                textAlpha = 1f;
            } else if (isPlaceholderSameAsLabel){
                hintAsPopup = false;
            }

            if(floatingLabelAnimation) {
                float textSize = getTextSize();

                if (!hintAsPopup && placeholderText != null && !TextUtils.isEmpty(placeholderText)) {
//                    crossfade
                    if(textAlpha == 0f || textAlpha == 1f){
                        textPaint.setAlpha(255);
                    } else {
                        // Alpha follows |2f - 1| so the label fades out towards the middle of the
                        // movement and the placeholder fades in after it. For example, f = 0.25
                        // gives |round(-127.5)| = 127, and f = 0.5 gives 0.
                        textPaint.setAlpha( Math.abs(Math.round(255 * (textAlpha * 2f - 1f))) );
                    }

                    // The swap to the placeholder happens at the midpoint, where alpha is 0, so
                    // the change is not visible.
                    if (textAlpha > 0.5) {
                        text = placeholderText;
                    } else if (text == null) {
                        text = "";
                    }
                } else {
                    textPaint.setAlpha(255);
                }
                int startColor = labelColorForState(state);
                int endColor = getHintTextColors().getDefaultColor();
                textPaint.setColor(getTransitionColor(startColor,endColor,textAlpha));
                // The size interpolates from the label size at f = 0 to the input text size at f =
                // 1.
                textPaint.setTextSize(floatingLabelTextSize + (textSize - floatingLabelTextSize) * textAlpha);
                // Moves the baseline from across the border line to inside the box. With a 12px
                // label, 8px gap, spacing 8, 2dp = 2px and 16px text, f = 0 gives 12 + 8 + (6 - 2
                // - 8) = 16, just below the border top at 12. f = 1 gives 12 + 8 + 16 = 36.
                bottom = (int)(bottom + (floatingLabelPadding + (floatingLabelTextSize/2 - getPixel(2) - spacing) + (textSize - (floatingLabelTextSize/2 - getPixel(2) - spacing)) * textAlpha));
                specLeft = specLeft + getPixel(16);
                if ( hasLeftIcon ) {
                    if(showLeftIconBG){
                        specLeft += iconSize;
                    }else {
                        // Without the badge background the label slides over the left icon as it
                        // rests and sits above it when raised.
                        specLeft = (int)(specLeft + (iconSize * textAlpha));
                    }
                }
                // A resting label leaves iconSize free on the right for the right-hand icon; a
                // raised label can run up to the inner right padding.
                text = textAlpha > 0.5 ? TextUtils.ellipsize(text, textPaint, borderRect.right - specLeft - iconSize - innerPadding.right, TextUtils.TruncateAt.END) : TextUtils.ellipsize(text, textPaint, borderRect.right - specLeft - innerPadding.right, TextUtils.TruncateAt.END);

                // cover the border line behind the raised label
                float labelWidth = textPaint.measureText(floatingLabelText.toString());
                // A white patch 4dp around the border line erases it behind the raised label; its
                // alpha falls to 0 as f reaches 1. The width is measured with the interpolated
                // text size set just above.
                paint.setColor(Color.WHITE);
                paint.setAlpha(255 - Math.round(textAlpha * 255f));
                float gap = getPixel(4);
                canvas.drawRect(specLeft - gap, borderRect.top - gap, specLeft + labelWidth + gap, borderRect.top + gap, paint);
            } else if(isEmpty && !hintAsPopup && placeholderText != null && !TextUtils.isEmpty(placeholderText)) {
                text = placeholderText;
                textPaint.setAlpha(255);
                textPaint.setColor(getHintTextColors().getDefaultColor());
                textPaint.setTextSize(getTextSize());
                bottom = (int)(bottom + (floatingLabelPadding + getTextSize()));
                specLeft = specLeft + getPixel(16);
                specLeft = specLeft + (hasLeftIcon ? iconSize : 0);
                text = TextUtils.ellipsize(text, textPaint, borderRect.right - specLeft - iconSize - innerPadding.right, TextUtils.TruncateAt.END);
            }

            if(text != null) {
                canvas.drawText(text.toString(), specLeft, bottom, textPaint);
            }
            // The counter sits 4dp above the border, right-aligned to the view's right edge, and
            // shows only while focused. Because it is inside this branch it also needs an enabled
            // label with text.
            if(hasFocus() && hasCharCounter()){
                textPaint.setTextSize(charCounterTextSize);
                textPaint.setColor(borderColorForState(charCounterState));
                textPaint.setAlpha(255);
                float bottomTy = borderRect.top - getPixel(4);
                float startTy = specRight - textPaint.measureText(charCounterText);
                canvas.drawText(charCounterText, startTy, bottomTy, textPaint);
            }
        }

        // Vertical centre shared by the check mark and the clear button: spacing plus half the
        // text size plus 3dp below the border top.
        final float iconTy = borderRect.top + spacing + getTextSize() / 2f + getPixel(3);

        if ( showOkMark && state == ValueState.OK && !isFocused() ) {
            //TODO: need a normal right check icon rather than this artisanally crafted "coifed bird's foot"
            borderPaint.setColor( primaryColor );
            // Alpha grows from 127 to 255 with okMarkFraction, so the mark never fully vanishes
            // while it is drawn.
            borderPaint.setAlpha( (int)(okMarkFraction * 128) + 127 );
            borderPaint.setAntiAlias(true);
            borderPaint.setStrokeJoin(Paint.Join.ROUND);
            borderPaint.setStrokeCap(Paint.Cap.ROUND);
            borderPaint.setStrokeWidth(getPixel(2));

            // Subtracting half of iconSize plus the mark width puts the mark in the middle of the
            // right-hand slot, which is iconSize wide.
            float ox = borderRect.right - (iconSize + okMarkWidth)/2;
            drawOkMark(canvas, ox, iconTy, okMarkFraction, borderPaint);
        } else if ( showClearButton && isFocused() && !isEmpty ) {
            // The colour literal has no alpha byte, so the setAlpha call that follows is what
            // makes the grey visible.
            borderPaint.setColor( 0xAAAAAA );
            borderPaint.setAlpha( 255 );
            borderPaint.setAntiAlias(true);
            borderPaint.setStrokeJoin(Paint.Join.ROUND);
            borderPaint.setStrokeCap(Paint.Cap.ROUND);
            borderPaint.setStrokeWidth(getPixel(1));

            float ox = borderRect.right - (iconSize + clearButtonWidth)/2;
            drawClearButton(canvas, ox, iconTy, borderPaint);
        }
        super.onDraw(canvas);
    }

    /**
     * INVALID gets a translucent tint; OK and every other state share the same opaque grey, and a
     * disabled field always gets a lighter grey.
     */
    private int colorForIconBackground( boolean isEnabled ) {
        int colorBG;
        if ( isEnabled ) {
            switch ( state ) {
                case INVALID:
                    colorBG = 0x7feb5757;
                    break;
                case OK:
                    colorBG = 0xffe7ecee;
                    break;
                default:
                    colorBG = 0xffe7ecee;
                    break;
            }
        }
        else colorBG = 0xffeef2f4;
        return colorBG;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Handles the right-hand slot: the eye at any time, the clear button only while focused. A
        // press that starts in the slot consumes the whole gesture. Leaving the slot cancels the
        // click, but later moves are still consumed. Lifting fires the click only if the finger
        // never left the slot.
        if ( showPasswordEye || ( showClearButton && hasFocus() )) {
            switch ( event.getAction() ) {
                case MotionEvent.ACTION_DOWN:
                    if ( isInsideClearButtonClickArea(event) ) {
                        clearButtonTouched = true;
                        clearButtonClicking = true;
                        return true;
                    }
                    // fall through
                case MotionEvent.ACTION_MOVE:
                    if ( clearButtonClicking && !isInsideClearButtonClickArea(event) ) {
                        clearButtonClicking = false;
                    }
                    if(clearButtonTouched)
                        return true;
                    break;
                case MotionEvent.ACTION_UP:
                    if(clearButtonClicking)
                        performRightButtonClick();
                    clearButtonClicking = false;

                    if(clearButtonTouched) {
                        clearButtonTouched = false;
                        return true;
                    }
                    clearButtonTouched = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    clearButtonTouched = false;
                    clearButtonClicking = false;
                    break;
                default:
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The eye takes priority: with it enabled, a tap only toggles masking and never clears the
     * text.
     */
    private void performRightButtonClick()
    {
        if(showPasswordEye)
            setPasswordVisible(!passwordVisible);
        else if(showClearButton && !TextUtils.isEmpty(getText()))
            setText(null);
    }

    /**
     * The hit area is an iconSize square at the top right of borderRect, in content coordinates,
     * so touch positions get the scroll offset added. It relies on borderRect from the last
     * onDraw.
     */
    private boolean isInsideClearButtonClickArea( MotionEvent event )
    {
        float y = event.getY() + getScrollY();
        if ( y < borderRect.top || y > borderRect.top + iconSize )
            return false;
        float x = event.getX() + getScrollX();
        if ( x > borderRect.right || x < borderRect.right - iconSize )
            return false;
        return true;
    }

    private int colorForBackground( boolean isEnabled )
    {
        int colorBG;

        if ( isEnabled ) {
            colorBG = Color.WHITE;
        }
        else colorBG = 0xFFF6F6F6;
        return colorBG;
    }

    /**
     * OK uses the primary colour only while focused; an unfocused valid field keeps the normal
     * border. Disabled fields always use the normal colour.
     */
    int borderColorForState(ValueState state) {
        if(isEnabled()){
            switch (state){
                case INVALID:
                    return errorColor;
                case OK:
                    if(isFocused()){
                        return primaryColor;
                    } else {
                        return normalBorderColor;
                    }

                case UNKNOWN:
                default:
                    return normalBorderColor;
            }
        } else {
            return normalBorderColor;
        }
    }

    /**
     * Unlike the border, OK maps to the primary colour even without focus.
     */
    int labelColorForState(ValueState state) {
        if(isEnabled()){
            switch (state){
                case INVALID:
                    return errorColor;
                case OK:
                    return primaryColor;
                case UNKNOWN:
                default:
                    return normalBorderColor;
            }
        } else {
            return normalBorderColor;
        }
    }

    @Override
    @Deprecated
    public void setError(final CharSequence error){
    }

    @Override
    @Deprecated
    public CharSequence getError(){
        return null;
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);

        // Single-line mode also caps the field at one line with an end ellipsis; turning it off
        // leaves those settings as they are.
        if (singleLine) {
            setMaxLines(1);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * A null or empty counter text means no counter is drawn.
     */
    boolean hasCharCounter(){
        return !(charCounterText == null || charCounterText.isEmpty());
    }

    //show over floating label which always displays on top
    public void showCharCounter(String text, ValueState state){
        this.charCounterText = text;
        this.charCounterState = state;

        invalidate();
    }

    public void setState(ValueState state){
        setState(state, true);
    }
    /**
     * Does nothing when the state is unchanged. Otherwise it updates the label position and snaps
     * the OK mark without animation. It sets the activated flag only for INVALID, so state-based
     * resources can react, and redraws.
     */
    public void setState(ValueState state, boolean animate) {
        if (this.state != state) {
            this.state = state;
            if(floatingLabelAnimated) {
                updateFloatingLabelFraction(isFocused(), animate);
            }

            if(showOkMark){
                updateOkMarkAppearance(isFocused(), false);
            }

            setActivated(state == ValueState.INVALID);

            invalidate();
        }
    }

    public ValueState getState(){
        return state;
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public void setGravity(int gravity) {
        // Right gravity becomes left gravity, because onDraw places the label from the left. For
        // example, RIGHT|CENTER_VERTICAL (0x15) XORed with RIGHT (0x05) gives 0x10, and OR with
        // LEFT (0x03) gives 0x13, which is LEFT|CENTER_VERTICAL.
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            gravity ^= Gravity.RIGHT;
            gravity |= Gravity.LEFT;
        }

        super.setGravity(gravity);
    }

    //~ Floating label

    public void setPlaceholderText(final CharSequence text){
        // Under a floating label the hint stays cleared and onDraw or the popup shows the text;
        // otherwise the system hint shows it.
        placeholderText = text;

        if(!floatingLabelEnabled){
            setHint(text);
        } else {
            setHint(null);
        }
        isPlaceholderSameAsLabel = (placeholderText != null && floatingLabelText != null && TextUtils.equals(placeholderText.toString(), floatingLabelText.toString()));
        invalidate();
    }

    public void setPlaceholderText(final @StringRes int resId){
        placeholderText = getContext().getString(resId);

        if(!floatingLabelEnabled){
            setHint(resId);
        } else {
            setHint(null);
        }

        invalidate();
    }

    /**
     * Public because animateFloatingLabel's ObjectAnimator sets the floatingLabelFraction property
     * by name; renaming it stops the animation.
     */
    public void setFloatingLabelFraction(float floatingLabelFraction){
        this.floatingLabelFraction = floatingLabelFraction;
        invalidate();
    }

    //~ OK mark

    private boolean showOkMark;
    private int iconSize, iconOuterWidth;
    /**
     * Runs from 0, hidden, to 1, fully drawn, and drives both how far the strokes extend and their
     * alpha in onDraw.
     */
    private float okMarkFraction;

    public void setShowOkMark(boolean showOkMark) {
        this.showOkMark = showOkMark;
        invalidate();
    }

    //~ Common code

    private ValueState state = ValueState.UNKNOWN;
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Written by onDraw on each frame and read by the touch hit test, so touch positions match the
     * last drawn box.
     */
    private RectF borderRect = new RectF(0,0,1,1);
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if(floatingLabelAnimated) {
            updateFloatingLabelFraction(focused, true);
        }

        if(showOkMark){
            updateOkMarkAppearance(focused, true);
        }

        // The popup follows focus only when the placeholder is non-empty and differs from the
        // label.
        if (showHintAsPopup && placeholderText != null && placeholderText.length() > 0 && !isPlaceholderSameAsLabel) {
            if (focused) {
                showPopupHint();
            } else {
                hidePopupHint();
            }
        }
    }

    private float okMarkWidth = getPixel(15);
    private float clearButtonWidth = getPixel(10);
    private boolean clearButtonTouched = false;
    private boolean clearButtonClicking = false;
    private boolean passwordVisible;

    /**
     * @param animate whether to animate the change
     */
    private void updateFloatingLabelFraction(boolean focused, boolean animate) {
        // The label rests (fraction 1) when the field is disabled, or when it is unfocused and
        // empty; otherwise it rises (fraction 0). Immediate updates cancel any running animator
        // and set both values. Animated updates start only if the target changes, so repeated
        // calls while moving do not restart the animation.
        boolean hideFloatingLabel = !(isEnabled() && (focused || (getText() != null && getText().length() != 0)));

        if (hideFloatingLabel) {
          if(floatingLabelFraction < 1.f){
              if (!animate) {
                  if(floatingLabelAnimator != null){
                      try {
                          floatingLabelAnimator.cancel();
                      }catch (Exception e){
                          e.printStackTrace();
                      }
                      floatingLabelAnimator = null;
                  }
                  floatingLabelTargetFraction = 1f;
                  floatingLabelFraction = 1f;
                  invalidate();
              } else if (floatingLabelTargetFraction != 1f) {
                  floatingLabelTargetFraction = 1f;
                  animateFloatingLabel();
              }
          }
        }
        else {
            if(floatingLabelFraction > 0f) {
                if (!animate) {
                    if(floatingLabelAnimator != null) {
                        try {
                            floatingLabelAnimator.cancel();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        floatingLabelAnimator = null;
                    }
                    floatingLabelTargetFraction = 0;
                    floatingLabelFraction = 0;
                    invalidate();
                } else if (floatingLabelTargetFraction != 0f){
                    floatingLabelTargetFraction = 0;
                    animateFloatingLabel();
                }
            }
        }
    }

    private void updateOkMarkAppearance(boolean focused, boolean animate) {
        // The mark shows only when unfocused in the OK state. Like the label, it either snaps to
        // its end value or animates once towards a new target.
        boolean okMarkVisible = !focused && state == ValueState.OK;

        if (okMarkVisible) {
            if(okMarkFraction < 1.f){
                if (!animate) {
                    okMarkFraction = 1f;
                    okMarkTargetFraction = 1f;
                    invalidate();
                } else if (okMarkTargetFraction != 1f) {
                    okMarkTargetFraction = 1f;
                    animateOkMark();
                }
            }
        }
        else {
            if (okMarkFraction > 0f) {
                if (!animate) {
                    okMarkFraction = 0;
                    okMarkTargetFraction = 0;
                    invalidate();
                } else if (okMarkTargetFraction != 0f){
                    okMarkTargetFraction = 0;
                    animateOkMark();
                }
            }
        }
    }

    /**
     * Public because animateOkMark's ObjectAnimator sets the okMarkFraction property by name.
     */
    public void setOkMarkFraction(float okMarkFraction){
        this.okMarkFraction = okMarkFraction;
        invalidate();
    }

    private ObjectAnimator okMarkAnimator;
    private float okMarkTargetFraction = 2f;

    /**
     * Cancels any running animation, then animates from the current fraction to the target over
     * 200ms, so reversing in the middle continues from where the mark is.
     */
    private void animateOkMark() {
        if (okMarkAnimator != null) {
            okMarkAnimator.cancel();
        }

        okMarkAnimator = ObjectAnimator.ofFloat(this, "okMarkFraction", okMarkFraction, okMarkTargetFraction);
        okMarkAnimator.setDuration(200);
        okMarkAnimator.start();
    }

    private void animateFloatingLabel() {
        if (floatingLabelAnimator != null) {
            floatingLabelAnimator.cancel();
        }

        floatingLabelAnimator = ObjectAnimator.ofFloat(this, "floatingLabelFraction", floatingLabelFraction, floatingLabelTargetFraction);
        floatingLabelAnimator.setDuration(200);
        floatingLabelAnimator.start();
    }

    /**
     * After setting non-empty text on an unfocused animated field, the label snaps to its raised
     * position, since no focus change would move it.
     */
    public void setText(CharSequence text, boolean animate) {
        setText(text);

        if( floatingLabelAnimated && text!=null && text.length() > 0 && !isFocused()){
            boolean hasFocus = isFocused();
            updateFloatingLabelFraction(hasFocus, false);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if(enabled && floatingLabelAnimated && getText()!=null && getText().length() > 0 && !isFocused()){
            boolean hasFocus = isFocused();
            updateFloatingLabelFraction(hasFocus, false);
        }
        else if( !enabled ) {
            boolean hasFocus = isFocused();
            updateFloatingLabelFraction(hasFocus, false);
        }
    }

    private void hidePopupHint(){
        if(hintPresenter != null){
            hintPresenter.hidePopup();
            hintPresenter = null;
        }
    }

    private void showPopupHint(){
        // The placeholder and label are compared with CharSequence.equals here, not the string
        // comparison behind isPlaceholderSameAsLabel.
        if(placeholderText != null && !placeholderText.equals(floatingLabelText)){
            if (hintPresenter == null) {
                hintPresenter = new HintPopupPresenter(getContext(), this);
            }

            hintPresenter.setText(placeholderText);
            hintPresenter.showPopup();
        }
    }

    private boolean showHintAsPopup;

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

        hasLeftIcon = left != null;
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        hasLeftIcon = left != null;
    }

    @Override
    public void setCompoundDrawablesRelative(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);

        // The relative setters treat the start drawable as the left icon.
        hasLeftIcon = start != null;
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);

        hasLeftIcon = start != null;
    }

    /**
     * Blends each ARGB channel linearly from color1 at ratio 0 to color2 at ratio 1, truncating
     * towards zero. For example, opaque black to opaque white at 0.5 gives red, green and blue of
     * 127 with alpha 255. Adding the shifted channels works because each one occupies its own
     * byte.
     */
    private int getTransitionColor(int color1, int color2, float ratio) {
        int alpha = (int)((color1 >> 24 & 0x000000ff) + ((color2 >> 24 & 0x000000ff) - (color1 >> 24 & 0x000000ff)) * ratio) << 24;
        int red = (int)((color1 >> 16 & 0x000000ff) + ((color2 >> 16 & 0x000000ff) - (color1 >> 16 & 0x000000ff)) * ratio) << 16;
        int green = (int)((color1 >> 8 & 0x000000ff) + ((color2 >> 8 & 0x000000ff) - (color1 >> 8 & 0x000000ff)) * ratio) << 8;
        int blue = (int)(( color1 & 0x000000ff) + ((color2 & 0x000000ff) - (color1 & 0x000000ff)) * ratio );
        int newColor = alpha + red + green + blue;

        return newColor;
    }

    /**
     * Sets the state from the current text, turns the OK mark off and sets the flag that keeps the
     * TextWatcher updating the state on every edit.
     */
    public void useSimpleValidator(){
        setState(getText() != null && getText().length() != 0 ? ValueState.OK : ValueState.UNKNOWN);
        showOkMark = false;
        isSimpleField = true;
    }

    public void setShowClearButton(boolean show){
        this.showClearButton = show;
        // The right padding is recomputed, though it only changes when the OK mark is also off,
        // since both share one slot.
        this.correctPaddings();
    }

    /**
     * Shows the text in the left badge and forces the badge background on. The paint, with the
     * current text size and bold type, is built only on the first call, and leftTextSize is
     * measured only then, so later calls reuse both.
     */
    public void setTextLeft(String text) {
        leftText = text;
        hasLeftIcon = true;
        showLeftIconBG = true;

        if ( leftTextPaint == null ) {
            leftTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            leftTextPaint.setTextAlign(Paint.Align.CENTER);
            leftTextPaint.setTextSize(getTextSize());
            leftTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            leftTextSize = leftTextPaint.measureText(leftText);
        }
        invalidate();
    }
}
