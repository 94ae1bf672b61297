/*
 * Adds a tappable info line to the text input whose text is built from the field label, while its
 * visibility and tap action are set separately.
 */
package ng.jiji.app.views.fields.inputs

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.views.fields.inputs.TextInputView

class TextInputWithInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextInputView(context, attrs, defStyleAttr), IInputStringWithInfoFieldView {

    private lateinit var tvInfo: TextView

    override fun layoutRes() = R.layout.view_input_text_with_info

    override fun initSubviews(context: Context) {
        super.initSubviews(context)
        tvInfo = findViewById(R.id.view_input_text_with_info_tv_info)
    }

    override fun showLabel(label: CharSequence?) {
        super.showLabel(label)
        // Each "*" is removed before formatting, so "ID number*" is passed as "ID number"; a null
        // label is passed as null.
        val labelWithoutStar = label?.toString()?.replace("*", "")
        tvInfo.text = context.getString(R.string.documents_where_to_find, labelWithoutStar)
    }

    /**
     * Only whether title is empty matters; its text is never shown.
     */
    override fun showInfo(title: String) {
        tvInfo.visibility = if (title.isEmpty()) GONE else VISIBLE
    }

    fun setListener(listener: OnClickListener) {
        tvInfo.setOnClickListener { listener.onInfoClick() }
    }

    interface OnClickListener {
        fun onInfoClick()
    }
}
