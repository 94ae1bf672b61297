/*
 * Turns SMS Retriever broadcasts into an app-internal broadcast that carries the extracted code. A
 * successfully retrieved message is split into words, one word is chosen as the code and
 * rebroadcast under ACTION_SMS_CODE.
 */
package ng.jiji.app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

import timber.log.Timber

class SmsReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            // The safe cast makes a missing or differently typed status extra null, which skips
            // the message.
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
            if (status != null && status.statusCode == CommonStatusCodes.SUCCESS) {
                // Get SMS message contents
                val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                if (message != null) {
                    Timber.e("onReceive SMS")

                    // The code is the first all-digit word, otherwise the second to last word
                    val words = message.split("\\s+".toRegex())
                    // Example: "Your code 4821 expires soon" gives "4821". "use ab12 now" has no
                    // all-digit word, so it gives "ab12".
                    val code = words.firstOrNull { TextUtils.isDigitsOnly(it) }
                        ?: words.getOrNull(words.size - 2)

                    // The code is null only when no word is all digits and the message has one
                    // word, since getOrNull(-1) returns null.
                    if (code != null) {
                        context.sendBroadcast(Intent(ACTION_SMS_CODE).apply {
                            // setPackage limits delivery to receivers inside this app.
                            setPackage(context.packageName)
                            putExtra(EXTRA_SMS_CODE, code)
                        })
                    }
                }
            }
        }
    }

    companion object {
        const val ACTION_SMS_CODE = "ACTION_SMS_CODE"
        const val EXTRA_SMS_CODE = "EXTRA_SMS_CODE"
    }
}
