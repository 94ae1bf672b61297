/*
 * Packages a KYC verification job and posts it to the partner's verification endpoint. makeConfig
 * turns the server's job fields into a Config and picks enrol or authenticate when no type is
 * given. makeNetworkRequest gives a NetworkRequest on the application context, on which callers
 * set listeners and then call submit. submit finds the newest selfie file in the image cache,
 * sends one multipart request on a background thread, and posts the parsed answer or the error
 * back to the main thread. Listeners are read only at delivery, so they must be set before the
 * answer arrives.
 */
package ng.jiji.app.pages.blocked_user.kyc_submit

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.melvadex.libsmileid.exception.SIDException
import com.melvadex.libsmileid.model.SIDNetData
import java.io.File
import javax.inject.Inject
import ng.jiji.app.net.ApiPrefs
import ng.jiji.utils.images.FileCache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject

/**
 * Sends the identity check of a KYC form to the verification partner: the partner job the
 * server prepared (its id, type, user and callback), the details typed into the form, the
 * photographed ID document and the last selfie taken. The partner answers whether the check
 * passed; it also reports the outcome to the job's callback url on the server.
 */
class KycService @Inject constructor(
    private val context: Context,
) {

    companion object {
        /**
         * Job type codes sent as job_type; when an answer is delivered, any other value is treated
         * as a document verification.
         */
        const val JOB_TYPE_ENROLL = 1
        const val JOB_TYPE_AUTHENTICATE = 2
        /**
         * Selfie files in the image cache start with this prefix, and submit sends the newest one.
         */
        const val SELFIE_PREFIX = "kyc_selfie_"
        /**
         * The selfie and the ID image are both labelled with this media type, whatever the files
         * hold.
         */
        private val JPEG = "image/jpeg".toMediaType()
    }

    /** One verification job; see [makeConfig]. */
    data class Config(
        val countryCode: String?,
        val idType: String?,
        val idNumber: String?,
        val firstName: String?,
        val lastName: String?,
        val dob: String?,
        val jobType: Int,
        val jobId: String?,
        val userId: String,
        val callbackUrl: String?,
        val docImageUri: Uri?,
        val useEnrolledSelfie: Boolean,
    )

    /** The partner's answer: [resultCodeState] is its result code, [resultText] its wording. */
    data class Result(
        val isSuccess: Boolean,
        val resultText: String?,
        val resultCodeState: Int,
    )

    fun interface OnCompleteListener { fun onComplete() }
    fun interface OnResultListener { fun onResult(result: Result) }
    fun interface OnErrorListener { fun onError(e: SIDException) }

    /**
     * The job to send: [selfieFilePaths] is the server's "entered" flag, true when the user's selfie
     * is already enrolled with the partner, so the new selfie authenticates against it. Without a
     * job type from the server an enrolled user is authenticated, anyone else enrolled.
     */
    fun makeConfig(
        countryCode: String?,
        idType: String?,
        idNumber: String?,
        firstName: String?,
        lastName: String?,
        dob: String?,
        jobType: Int?,
        jobId: String?,
        userId: String,
        callbackUrl: String?,
        docImageUri: Uri?,
        selfieFilePaths: Boolean?,
    ): Config {
        // Only an explicit true counts as enrolled, so null or false means enrol. For example,
        // jobType null with the flag true gives JOB_TYPE_AUTHENTICATE and use_enrolled_image true.
        // A job type from the server is kept as given.
        val enrolled = selfieFilePaths == true
        return Config(
            countryCode = countryCode,
            idType = idType,
            idNumber = idNumber,
            firstName = firstName,
            lastName = lastName,
            dob = dob,
            jobType = jobType ?: if (enrolled) JOB_TYPE_AUTHENTICATE else JOB_TYPE_ENROLL,
            jobId = jobId,
            userId = userId,
            callbackUrl = callbackUrl,
            docImageUri = docImageUri,
            useEnrolledSelfie = enrolled,
        )
    }

    /**
     * Holds the application context rather than the injected one, so a pending request never keeps
     * an Activity alive.
     */
    fun makeNetworkRequest(): NetworkRequest = NetworkRequest(context.applicationContext)

    /**
     * Sends a job on a worker thread and reports on the main thread: the result goes to the
     * listener of the job's type (enrolment, authentication, or else document verification), a
     * failure to the error listener, and the completion listener runs last either way.
     */
    class NetworkRequest(private val context: Context) {

        // Every listener is optional; an unset one is skipped when its moment comes.
        private var onComplete: OnCompleteListener? = null
        private var onEnrolled: OnResultListener? = null
        private var onAuthenticated: OnResultListener? = null
        private var onDocVerification: OnResultListener? = null
        private var onError: OnErrorListener? = null
        // deliver always runs through this main-looper handler, so listeners may touch views.
        private val main = Handler(Looper.getMainLooper())

        fun setOnCompleteListener(listener: OnCompleteListener) { onComplete = listener }
        fun setOnEnrolledListener(listener: OnResultListener) { onEnrolled = listener }
        fun setOnAuthenticatedListener(listener: OnResultListener) { onAuthenticated = listener }
        fun setOnDocVerificationListener(listener: OnResultListener) { onDocVerification = listener }
        // The only way to receive failures; without it an error reaches just the completion
        // listener.
        fun set0nErrorListener(listener: OnErrorListener) { onError = listener }

        /** Throws when there is no selfie to send; the job itself is sent in the background. */
        @Throws(SIDException::class)
        fun submit(config: Config) {
            // Checked on the calling thread, so a missing selfie throws from submit itself and no
            // listener runs.
            val selfie = latestSelfie()
                ?: throw SIDException(SIDException.ERROR_CAPTURE_FAILED, "No selfie was taken")
            // The ID photo is optional: a URI without a path, or a path with no file behind it,
            // sends the job without an id_card part.
            val idImage = config.docImageUri?.path?.let { File(it) }?.takeIf { it.exists() }
            // Built on the caller's thread; its partner id, URLs and auth values are read later on
            // the worker.
            val netData = SIDNetData(context, SIDNetData.Environment.PROD)
            // Each submit runs on its own thread named kyc-submit. Catching Exception turns
            // network, HTTP and JSON failures alike into an Outcome.
            Thread({
                val outcome = try {
                    Outcome(send(netData, config, selfie, idImage))
                } catch (e: Exception) {
                    Outcome(null, e)
                }
                // Delivery is posted, so listeners run on the main thread in a later message,
                // after submit has returned.
                main.post { deliver(config, outcome) }
            }, "kyc-submit").start()
        }

        // Exactly one of answer and error is set: the parsed result, or the exception that stopped
        // send.
        private class Outcome(val answer: Result?, val error: Exception? = null)

        private fun deliver(config: Config, outcome: Outcome) {
            val answer = outcome.answer
            if (answer == null) {
                // Other exceptions, such as an IOException or a JSONException from a malformed
                // body, are wrapped with code 0 and their message, or the default text when they
                // have none.
                val e = outcome.error as? SIDException
                    ?: SIDException(0, outcome.error?.message ?: "Verification failed", outcome.error)
                onError?.onError(e)
            } else {
                // The listener is chosen by the job's type, not by the answer. For example,
                // jobType 2 with success false still goes to onAuthenticated, and only isSuccess
                // tells it failed.
                when (config.jobType) {
                    JOB_TYPE_ENROLL -> onEnrolled
                    JOB_TYPE_AUTHENTICATE -> onAuthenticated
                    else -> onDocVerification
                }?.onResult(answer)
            }
            /**
             * Runs after the result or error listener in both branches.
             */
            onComplete?.onComplete()
        }

        // Picks the newest file with the selfie prefix by modification time; gives null when the
        // cache directory is missing or holds no such file.
        private fun latestSelfie(): File? =
            FileCache.imageDir(context)
                ?.listFiles { file -> file.name.startsWith(SELFIE_PREFIX) }
                ?.maxByOrNull { it.lastModified() }

        private fun send(netData: SIDNetData, config: Config, selfie: File, idImage: File?): Result {
            // JSONObject.put with a null value removes the key, so form fields that are null are
            // left out of info rather than sent as null.
            val info = JSONObject()
                .put("partner_id", netData.partnerId)
                .put("user_id", config.userId)
                .put("job_id", config.jobId)
                .put("job_type", config.jobType)
                .put("country", config.countryCode)
                .put("id_type", config.idType)
                .put("id_number", config.idNumber)
                .put("first_name", config.firstName)
                .put("last_name", config.lastName)
                .put("dob", config.dob)
                .put("callback_url", config.callbackUrl)
                .put("use_enrolled_image", config.useEnrolledSelfie)
            // A multipart form with the JSON as the info part and the selfie file; the ID image
            // part is added after it only when present.
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("info", info.toString())
                .addFormDataPart("selfie", selfie.name, selfie.asRequestBody(JPEG))
            idImage?.let { body.addFormDataPart("id_card", it.name, it.asRequestBody(JPEG)) }
            // The QA host chosen for testing (DebugUtils) stands in for the partner too.
            val url = ApiPrefs.DEBUG_HOST?.let { host ->
                netData.idVerificationUrl.replace(netData.lambdaUrl.trimEnd('/'),
                    if (ApiPrefs.IS_HTTP) host.replace("https://", "http://") else host)
            } ?: netData.idVerificationUrl
            // Authorization is set first, and an entry of the same name in authHeaders replaces
            // it, because header() overwrites an existing name.
            val request = Request.Builder()
                .url(url)
                .header("Authorization", netData.authToken)
                .apply { netData.authHeaders.forEach { (name, value) -> header(name, value) } }
                .post(body.build())
                .build()
            // A new OkHttpClient for each call; use closes the response even when reading or
            // parsing throws.
            OkHttpClient().newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                // A non-2xx answer throws with the HTTP code and the body. When the body is empty,
                // the status message is used instead.
                if (!response.isSuccessful) {
                    throw SIDException(response.code, text.ifEmpty { response.message })
                }
                // A 2xx body that is not a JSON object throws here and is delivered as an error.
                // Missing fields default to success false, a null resultText, and ResultCode 0.
                val json = JSONObject(text)
                return Result(
                    isSuccess = json.optBoolean("success", false),
                    resultText = json.optString("ResultText").takeIf { it.isNotEmpty() },
                    resultCodeState = json.optInt("ResultCode", 0),
                )
            }
        }
    }
}
