/*
 * Lets the user pick buyer, seller or both, and shows a terms and privacy line with tappable
 * links. Every tap, close included, goes to the SplashViewModel shared with the host activity,
 * which decides what happens next. Beyond the view binding, which is valid only between
 * onCreateView and onDestroyView, the fragment keeps no state.
 */
package ng.jiji.app.ui.splash

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import ng.jiji.app.R
import ng.jiji.app.config.HintsPrefs.UserAppUsageType
import ng.jiji.app.databinding.FragmentChooseUserTypeBinding
import ng.jiji.app.ui.util.Truss
import ng.jiji.app.ui.util.ext.getColorCompat

class ChooseUserTypeFragment : Fragment(R.layout.fragment_choose_user_type) {

	private var _binding: FragmentChooseUserTypeBinding? = null
	/**
	 * Throws if read before onCreateView or after onDestroyView, so use it only while the view
	 * exists.
	 */
	private val binding get() = _binding!!

	/**
	 * Scoped to the activity, so this is the same instance that SplashActivity collects events
	 * from.
	 */
	private val viewModel: SplashViewModel by activityViewModels()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = FragmentChooseUserTypeBinding.inflate(
			inflater, container, false
		)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		initViews()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Drops the views so the fragment, which can outlive them, does not keep them alive.
		_binding = null
	}

	private fun initViews() {
		// Closing the screen falls back to both buyer and seller
		binding.ivClose.setOnClickListener {
			viewModel.onUserTypeSelected(UserAppUsageType.BUYER_AND_SELLER)
		}

		binding.bBuy.setOnClickListener {
			viewModel.onUserTypeSelected(UserAppUsageType.BUYER)
		}
		binding.bSell.setOnClickListener {
			viewModel.onUserTypeSelected(UserAppUsageType.SELLER)
		}

		val onTermsClick: ClickableSpan = object : ClickableSpan() {
			override fun onClick(view: View) {
				viewModel.onTermsClick()
			}

			override fun updateDrawState(ds: TextPaint) {
				super.updateDrawState(ds)
				// Runs after super, which applies the link color and underline, so the label keeps
				// the underline but takes text_secondary instead of the link color.
				ds.color = requireContext().getColorCompat(R.color.text_secondary)
			}
		}

		val onPrivacyClick: ClickableSpan = object : ClickableSpan() {
			override fun onClick(view: View) {
				viewModel.onPrivacyClick()
			}

			override fun updateDrawState(ds: TextPaint) {
				super.updateDrawState(ds)
				ds.color = requireContext().getColorCompat(R.color.text_secondary)
			}
		}

		// Each label sits between three pushes and three pops, so bold, underline and the click
		// span cover only that label and the joining words stay plain.
		binding.tvRules.text = Truss()
			.append(getString(R.string.by_continuing_you_agree_to_the))
			.appendSpace()
			.pushSpan(StyleSpan(Typeface.BOLD))
			.pushSpan(UnderlineSpan())
			.pushSpan(onTermsClick)
			.append(getString(R.string.terms_and_conditions))
			.popSpan()
			.popSpan()
			.popSpan()
			.appendSpace()
			.append(getString(R.string.and))
			.appendSpace()
			.pushSpan(StyleSpan(Typeface.BOLD))
			.pushSpan(UnderlineSpan())
			.pushSpan(onPrivacyClick)
			.append(getString(R.string.privacy_policy))
			.popSpan()
			.popSpan()
			.popSpan()
			.build()
		// Without this movement method the TextView ignores taps on ClickableSpan ranges.
		binding.tvRules.movementMethod = LinkMovementMethod.getInstance()
	}
}
