/*
 * Shows a fullscreen prompt to update the app. The update button opens the store app, and a second
 * button that just closes the screen appears only when the caller passes enableLater = true
 * through start.
 */
package ng.jiji.app.windows

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.button.MaterialButton

import ng.jiji.app.R
import ng.jiji.app.ui.util.ext.fullscreen
import ng.jiji.app.ui.util.ext.openPlayMarketApp
import ng.jiji.app.ui.util.ext.setOnClick

class UpdateAppActivity : AppCompatActivity() {

    companion object {

        private const val ARG_ENABLE_LATER = "ARG_ENABLE_LATER"

        /**
         * Puts the flag into the same extra key that onCreate reads back, so callers should launch
         * the screen through this method rather than building the intent themselves.
         */
        fun start(context: Context, enableLater: Boolean) {
            context.startActivity(
                Intent(context, UpdateAppActivity::class.java)
                    .apply {
                        this.putExtra(ARG_ENABLE_LATER, enableLater)
                    }
            )
        }

    }

    private lateinit var bUpdate: MaterialButton
    private lateinit var bLater: MaterialButton
    private var enableLater: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_app)
        fullscreen()

        intent.apply {
            // A missing extra defaults to false, which hides the later button and leaves updating
            // as the only action.
            enableLater = getBooleanExtra(ARG_ENABLE_LATER, false)
        }

        bUpdate = findViewById(R.id.bUpdate)
        bLater = findViewById(R.id.bLater)

        bUpdate.setOnClick {
            openPlayMarketApp()
        }

        bLater.apply {
            visibility = if (!enableLater) View.GONE else View.VISIBLE

            setOnClick {
                finish()
            }
        }
    }

}
