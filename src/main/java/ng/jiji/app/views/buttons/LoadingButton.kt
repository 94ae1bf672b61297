/*
 * A FrameLayout-based button that shows a progress spinner in place of its label when tapped, and
 * later shows a result. The init block inflates a layout holding the progress bar, then builds a
 * styled TextView from the XML attributes and inserts it at index 0, beneath the layout's own
 * children. The first tap calls setLoadingState and then the listener's onActiveButtonClick.
 * setLoadedState, called by the owner, swaps the click handler so later taps go to
 * onLoadedResultClick. setListener must run before the first tap, because the listener is a
 * lateinit property.
 */
package ng.jiji.app.views.buttons

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import ng.jiji.app.R

class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val button: TextView
    private val progressBar: ProgressBar

    private lateinit var listener: OnClickListenerLoadingButton

    init {
        inflate(context, R.layout.view_loading_button, this)
        val array = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton)
        try {
            val buttonStyle = array.getResourceId(
                R.styleable.LoadingButton_loading_button_style,
                R.style.OrangeRoundedButton
            )
            // The loading_button_style attribute picks the TextView's style resource, falling back
            // to OrangeRoundedButton. Size, colour and text come from the same attributes, with
            // the text4 dimension and white_or_black colour as defaults.
            button = TextView(context, attrs, 0, buttonStyle).apply {
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    array.getDimension(
                        R.styleable.LoadingButton_loading_button_text_size,
                        resources.getDimension(R.dimen.text4)
                    )
                )
                setTextColor(
                    array.getColor(
                        R.styleable.LoadingButton_loading_button_text_color,
                        ContextCompat.getColor(context, R.color.white_or_black)
                    )
                )
                text = array.getString(R.styleable.LoadingButton_loading_button_text)
                setOnClickListener {
                    setLoadingState()
                    listener.onActiveButtonClick()
                }
            }
            addView(button, 0)
            progressBar = findViewById(R.id.progress_bar)
        } finally {
            array.recycle()
        }
    }

    fun setListener(listener: OnClickListenerLoadingButton) {
        this.listener = listener
    }

    private fun setLoadingState() {
        button.text = ""
        button.isClickable = false
        progressBar.visibility = VISIBLE
    }

    fun setLoadedState(background: Int, text: String) {
        button.setOnClickListener {
            listener.onLoadedResultClick()
        }
        button.text = text
        button.background = ContextCompat.getDrawable(context, background)
        button.isClickable = true
        progressBar.visibility = GONE
    }
}
