/*
 * Context helpers that read device flags from boolean resources and launch other apps through
 * implicit intents: browser, share sheet, dialer, store and mail. They also copy text to the
 * clipboard, detect night mode, vibrate and resolve colors. Launchers either catch
 * ActivityNotFoundException and print it, or check resolveActivity first and return false or fall
 * back. The JvmName keeps Java callers on ContextKt.
 */
@file:JvmName("ContextKt")

package ng.jiji.app.ui.util.ext

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.CombinedVibration
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import ng.jiji.app.R

fun Context.isPortraitOrientation(): Boolean = !isLandscapeOrientation()
/**
 * Read from boolean resources, so the value follows the resource variant the current configuration
 * selects; portrait and phone are plain negations.
 */
fun Context.isLandscapeOrientation(): Boolean = resources.getBoolean(R.bool.is_landscape)

fun Context.isPhone(): Boolean = !isTablet()
fun Context.isTablet(): Boolean = resources.getBoolean(R.bool.is_tablet)

fun Context.openUrlInBrowser(url: String) {
	val url = Uri.parse(url)
	val browserIntent = Intent(Intent.ACTION_VIEW, url)
	try {
		startActivity(browserIntent)
	} catch (e: ActivityNotFoundException) {
		e.printStackTrace()
	}
}

fun Context.shareLink(link: String) {
	val shareIntent = Intent()
	shareIntent.action = Intent.ACTION_SEND
	shareIntent.type = "text/plain"
	shareIntent.putExtra(Intent.EXTRA_TEXT, link)
	try {
		// createChooser with a null title shows the system share sheet even when a default handler
		// exists.
		startActivity(Intent.createChooser(shareIntent, null))
	} catch (e: ActivityNotFoundException) {
		e.printStackTrace()
	}
}

fun Context.call(phone: String): Boolean {
	val intent = Intent()
	intent.action = Intent.ACTION_DIAL
	intent.data = Uri.parse("tel:$phone")
	// Returns false without launching when no app handles ACTION_DIAL; the dialer only prefills
	// the number.
	return if (intent.resolveActivity(packageManager) != null) {
		startActivity(intent)
		true
	} else {
		false
	}
}

/**
 * onSuccess is only ever called with true, after setPrimaryClip returns. It is not called when the
 * clipboard service or clip is missing or a SecurityException is caught.
 */
fun Context.copyTextToClip(label: String, text: String, onSuccess: (Boolean) -> Unit) {
	val manager = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
	manager?.let { clipboard ->
		val clip = ClipData.newPlainText(label, text)
		clip?.let {
			try {
				clipboard.setPrimaryClip(clip)
				onSuccess(true)
			} catch (e: SecurityException) {
				e.printStackTrace()
			}
		}
	}
}

fun Context.copyPhoneToClip(phone: String, onSuccess: (Boolean) -> Unit) {
	// The country_phone_code string is put in front, so the copied text is that code followed by
	// the given number.
	copyTextToClip("CLIP_PHONE", getString(R.string.country_phone_code) + phone, onSuccess)
}

fun Context.openPlayMarketApp() {
	val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_link)))
	// No handler for the rate_link URI, so the rate_link_web page opens in a browser instead.
	if (intent.resolveActivity(packageManager) == null) {
		// если прилы маркета нет, открываем подругой батываны
		val link = getString(R.string.rate_link_web)
		openUrlInBrowser(link)
	} else {
		startActivity(intent)
	}
}

fun Context.sendEmail(email: String) {
	val intent = Intent(Intent.ACTION_SENDTO).apply {
                // ACTION_SENDTO with a mailto URI restricts handlers to apps that send messages to
                // that address.
                data = Uri.fromParts("mailto", email, null)
        }
	try {
		startActivity(Intent.createChooser(intent, null))
	} catch (e: ActivityNotFoundException) {
		e.printStackTrace()
	}
}

fun Context.isDarkModeActive(): Boolean =
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
		// API 30 added isNightModeActive; older versions mask uiMode down to its night bits.
		resources.configuration.isNightModeActive
	} else {
		(resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
	}

@Suppress("DEPRECATION")
fun Context.vibrate(timeInMillis: Long = 50L) {
	// API 31+ vibrates through VibratorManager. Older versions use the single Vibrator after
	// checking hasVibrator: a one-shot effect from API 26, the deprecated millisecond overload
	// below it. A missing service returns silently.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
		val vibratorManager = getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
			?: return
		val vibrationEffect = VibrationEffect.createOneShot(timeInMillis, VibrationEffect.DEFAULT_AMPLITUDE)
		val combinedVibration = CombinedVibration.createParallel(vibrationEffect)
		vibratorManager.vibrate(combinedVibration)
	} else {
		val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
		if (!vibrator.hasVibrator()) return
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			vibrator.vibrate(VibrationEffect.createOneShot(timeInMillis, VibrationEffect.DEFAULT_AMPLITUDE))
		} else {
			vibrator.vibrate(timeInMillis)
		}
	}
}

fun Context.getColorCompat(@ColorRes colorId: Int) =
	ContextCompat.getColor(this, colorId)
/**
 * Nullable because ContextCompat.getColorStateList is declared nullable.
 */
fun Context.getColorStateListCompat(@ColorRes colorId: Int): ColorStateList? =
	ContextCompat.getColorStateList(this, colorId)
