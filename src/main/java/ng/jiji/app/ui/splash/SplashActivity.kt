/*
 * Hosts the splash flow and turns each SplashViewModel event into navigation: the language dialog,
 * the user-type fragment, a recreate, a browser URL, or starting JijiActivity and finishing. The
 * activity only renders. It reports each resume through onShow and the chosen language through a
 * fragment result, and the view model decides what comes next.
 */
package ng.jiji.app.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import kotlinx.coroutines.launch
import ng.jiji.app.JijiActivity
import ng.jiji.app.R
import ng.jiji.app.api.model.response.LanguagesResponse
import ng.jiji.app.helper.LocaleHelper
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModel.OpenBrowser
import ng.jiji.app.pages.base.BaseViewModel.RecreateActivity
import ng.jiji.app.ui.dialog.ChangeLanguageDialog
import ng.jiji.app.ui.splash.SplashViewModel.ShowChooseLanguageDialog
import ng.jiji.app.ui.splash.SplashViewModel.ShowChooseUserTypeFragment
import ng.jiji.app.ui.splash.SplashViewModel.ShowMainActivity
import ng.jiji.app.ui.util.ext.fullscreen
import ng.jiji.app.ui.util.ext.openUrlInBrowser
import ng.jiji.app.utils.DebugUtils

class SplashActivity : AppCompatActivity() {

	private val viewModel: SplashViewModel by viewModels()

	override fun attachBaseContext(newBase: Context) {
		// The locale is applied to the base context before anything inflates, and a recreate
		// passes through here again.
		super.attachBaseContext(LocaleHelper.setLocale(newBase))
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_splash)
		fullscreen()

		initForTests()
		initData()
		initResults()
	}

	private fun initData() {
		lifecycleScope.launch {
			// Collection pauses below STARTED and resumes on restart, so navigation never runs
			// while the activity is in the background.
			viewModel.events
				.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
				.collect {
					consumeEvent(it)
				}
		}
	}

	override fun onResume() {
		super.onResume()
		// Called on every resume, not only the first, so the view model sees each return to this
		// screen.
		viewModel.onShow()
	}

	private fun initResults() {
		supportFragmentManager.setFragmentResultListener(
			"change_language_dialog",
			this
		) { _, bundle ->
			val lang = bundle.getString("result_selected_language").orEmpty()
			viewModel.onLanguageSelected(lang)
		}
	}

	@VisibleForTesting(otherwise = VisibleForTesting.NONE)
	internal fun consumeEvent(event: BaseViewModel.Event) {
		when (event) {
			is ShowChooseUserTypeFragment -> showChooseUserTypeFragment()
			is ShowChooseLanguageDialog -> showChooseLanguageDialog(event.languages)
			is RecreateActivity -> recreate()
			is ShowMainActivity -> showMainActivity()
			is OpenBrowser -> openUrlInBrowser(event.url)
		}
	}

	private fun showMainActivity() {
		val intent = Intent(this, JijiActivity::class.java).apply {
			flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
		}
		startActivity(intent)
		// Finishing removes the splash from the back stack, so pressing back on the main screen
		// does not return here.
		finish()
	}

	private fun showChooseLanguageDialog(languages: List<LanguagesResponse.Language>) {
		val dialog = ChangeLanguageDialog().apply {
			arguments = bundleOf(
				"arg_languages" to languages,
				"arg_title" to this@SplashActivity.getString(R.string.splash_which_language)
			)
		}
		dialog.show(
			supportFragmentManager,
			"change_language_dialog"
		)
	}

	private fun showChooseUserTypeFragment() {
		// Replace without a back stack entry, so a repeated event swaps the fragment instead of
		// stacking copies, and back does not undo it.
		supportFragmentManager.beginTransaction()
			.replace(
				R.id.fragment_container_view,
				ChooseUserTypeFragment()
			)
			.commit()
	}

	private fun initForTests() {
		DebugUtils.parseIntentForTesting(intent)
	}
}
