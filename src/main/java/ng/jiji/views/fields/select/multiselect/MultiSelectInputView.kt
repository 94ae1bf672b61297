/*
 * Shows a set of options either as one text field listing the chosen labels, which opens a picker
 * when tapped, or as an inline list of checkboxes. Compact appearance settings, or inline mode
 * being switched off, force the text-field form. showValue rebuilds whichever form is active from
 * the full option list and the selected ids. Each checkbox's view id is set to its option id, so
 * onCheckedChanged keeps the selected-id set in step and passes it to the value listener after
 * every toggle. initSubviews must run before the methods that force-unwrap the found views.
 */
package ng.jiji.views.fields.select.multiselect

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Pair

import com.annimon.stream.Stream

import ng.jiji.app.R
import ng.jiji.views.edittext.MaterialEditText
import ng.jiji.app.views.fields.AppearanceSettings
import ng.jiji.app.views.fields.IFieldViewClearbleDelegate
import ng.jiji.app.views.fields.IFieldViewPickerDelegate
import ng.jiji.views.fields.OnValueChangedListener
import ng.jiji.views.fields.SimpleInputView
import ng.jiji.views.fields.ValueState
import ng.jiji.app.views.fields.select.multiselect.IMultiSelectPickerFieldView
import ng.jiji.utils.texts.Strings
import ng.jiji.utils.texts.TextUtils

// shows either a single select-like field or an inline list of checkboxes
@Suppress("deprecation")
class MultiSelectInputView : SimpleInputView, IMultiSelectPickerFieldView, OnCheckedChangeListener {

    private var text: MaterialEditText? = null
    private var labelView: TextView? = null
    private var multiSelectContainer: LinearLayout? = null
    private var baseSelectContainer: View? = null
    private var loading: View? = null

    /**
     * True shows the text-field form and false shows the checkbox list; updateView applies
     * whichever is set.
     */
    private var isBaseSelectView = true

    /**
     * Holds the ids currently selected. The value listener receives this same mutable set, not a
     * copy.
     */
    private val currentValueIds: MutableSet<Int> = HashSet()
    private var onValuesChangedListener: OnValueChangedListener<Set<Int>>? = null
    private var label: CharSequence? = null
    private var settings: AppearanceSettings? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleRes: Int) : super(context, attrs, defStyleRes)

    override fun layoutRes(): Int {
        return R.layout.view_input_multi_select
    }

    override fun initSubviews(context: Context) {
        super.initSubviews(context)

        // Both forms start hidden until updateView or showValue picks one.
        baseSelectContainer = findViewById(R.id.base_select_container)
        baseSelectContainer?.visibility = GONE
        multiSelectContainer = findViewById(R.id.multi_select_container)
        multiSelectContainer?.visibility = GONE
        labelView = findViewById(R.id.label)
        text = findViewById(R.id.text)
        loading = findViewById(R.id.loading)
    }

    override fun showPlaceholder(hint: CharSequence) {
        // In compact mode the stored label is used as the placeholder instead of the hint; label
        // stays null until showLabel runs.
        if (settings != null && settings!!.isCompact) {
            text?.setPlaceholderText(label)
        } else {
            text?.setPlaceholderText(hint)
        }
    }

    override fun showLabel(value: CharSequence) {
        label = value
        text?.setFloatingLabelText(value)
        updateLabelView()
    }

    private fun updateLabelView() {
        labelView?.text = label
    }

    override fun setDelegate(listener: IFieldViewPickerDelegate?) {
        // The listener is captured here; a click while the view is disabled, or with a null
        // listener, does nothing.
        text?.setOnClickListener {
            if (isEnabled && listener != null) listener.openPicker()
        }
    }

    override fun setSingleLineMode(singleLine: Boolean) {
        super.setSingleLineMode(singleLine)
        text?.apply {
            isSingleLine = singleLine
            showFloatingLabel(false)
        }
    }

    override fun showLoadingState(isLoading: Boolean) {
        loading!!.visibility = if (isLoading) VISIBLE else GONE
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        text?.isEnabled = enabled
        // to disable all buttons
        multiSelectContainer!!.let {
            for (i in it.childCount - 1 downTo 0) {
                it.getChildAt(i).isEnabled = enabled
            }
        }
    }

    override fun clearValue() {
        // Only the displayed text is cleared; currentValueIds keeps its selection.
        text?.text = null
    }

    override fun setListener(listener: OnValueChangedListener<Set<Int>>) {
        onValuesChangedListener = listener
    }

    private fun updateView() {
        if (isBaseSelectView) {
            baseSelectContainer!!.visibility = VISIBLE
            multiSelectContainer!!.visibility = GONE
            labelView!!.visibility = GONE
        } else {
            baseSelectContainer!!.visibility = GONE
            multiSelectContainer!!.visibility = VISIBLE
            labelView!!.visibility = VISIBLE
        }
    }

    override fun setInlinePickModeEnabled(inlinePickModeEnabled: Boolean) {
        // && binds tighter than ||, so compact settings win over the argument. For example,
        // isCompact true with inline mode enabled still gives the text-field form.
        isBaseSelectView = settings != null && settings!!.isCompact || !inlinePickModeEnabled
        updateView()
    }

    override fun showValue(allValues: List<Pair<Int, String>>?, valueIds: Set<Int>?) {
        // The selection is replaced rather than merged on every call.
        updateView()
        currentValueIds.clear()
        if (valueIds != null) currentValueIds.addAll(valueIds)
        // Without an option list the text-field form is shown empty whatever isBaseSelectView
        // holds, and the flag itself is left unchanged.
        if (allValues == null) {
            baseSelectContainer!!.visibility = VISIBLE
            multiSelectContainer!!.visibility = GONE
            labelView!!.visibility = GONE
            text?.text = null
        } else if (isBaseSelectView) {
            // Collects the labels of selected options in list order. For example, options
            // (1,"red"), (2,"blue"), (3,"green") with ids {3,1} give "red, green".
            val current = Stream.of(allValues)
                .filter { value: Pair<Int, String> -> valueIds?.contains(value.first) ?: false }
                .map { value: Pair<Int, String> -> value.second }
                .toList()
            // An empty selection sets null text rather than an empty string.
            text?.setText(if (current.isNotEmpty()) Strings.join(", ", current) else null, false)
        } else {
            // Old rows are removed before every option is inflated again, so repeated calls do not
            // duplicate rows.
            multiSelectContainer!!.removeAllViews()
            val inflater = LayoutInflater.from(context)
            for (value in allValues) {
                val item =
                    inflater.inflate(R.layout.view_input_checkbox_item, multiSelectContainer, false)
                val radio = item.findViewById<CheckBox>(R.id.radio)
                radio.text = TextUtils.capitalizeWords(value.second)
                // The option id becomes the view id, which onCheckedChanged reads back as the
                // selected value.
                radio.id = value.first
                val checked = valueIds != null && valueIds.contains(value.first)
                // The checked state is set before the listener is attached, so building rows
                // neither fires onCheckedChanged nor notifies the value listener.
                radio.isChecked = checked
                radio.setOnCheckedChangeListener(this)
                multiSelectContainer!!.addView(item)
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            currentValueIds.add(buttonView.id)
        } else {
            currentValueIds.remove(buttonView.id)
        }
        // The listener is notified after both adding and removing, each time with the whole
        // current set.
        if (onValuesChangedListener != null) onValuesChangedListener!!.onValueChanged(currentValueIds)
    }

    override fun showFieldState(state: ValueState) {
        // Does nothing until initSubviews has found the text field.
        if (text == null) {
            return
        }
        text!!.setState(state)
    }

    override fun showError(error: CharSequence?) {
        super.showError(error)
        // A null error leaves the field state as it was; only a non-null error marks it INVALID.
        if (error != null) {
            text?.setState(ValueState.INVALID)
        }
    }

    override fun setClearDelegate(listener: IFieldViewClearbleDelegate?) {
        // not supports
    }

    override fun setAppearanceSettings(settings: AppearanceSettings) {
        this.settings = settings
        text?.apply {
            setShortFilterView()
        }
        // Compact mode fixes the text-field form here, and setInlinePickModeEnabled keeps it while
        // the settings stay compact.
        if (settings.isCompact) {
            isBaseSelectView = true
            updateView()
        }
        // The loading view is pinned to the right edge, vertically centred and with a margin, only
        // when it sits in a FrameLayout.
        if (loading!!.layoutParams is FrameLayout.LayoutParams) {
            val lp = loading!!.layoutParams as FrameLayout.LayoutParams
            lp.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            lp.rightMargin = resources.getDimensionPixelSize(R.dimen.dp_16_or_24)
            loading!!.layoutParams = lp
        }
        if (settings.isStateHighlightable) {
            text?.setHighlightableState()
        }
    }

    override fun setStartIcon(icon: Int) {
        val startIcon = ResourcesCompat.getDrawable(context.resources, icon, null)
        val arrow = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_select_mark, null)
        // The given icon goes at the start and the select arrow at the end, replacing any end
        // drawable set before.
        text?.setCompoundDrawablesWithIntrinsicBounds(startIcon, null, arrow, null)
    }
}
