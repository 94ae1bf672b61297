/*
 * Runs account and settings requests against ApiServer in two ways: through the JijiApi interface,
 * built with the app's Gson adapter and NetworkResult call adapter, and as raw OkHttp calls for
 * endpoints that Api.java sends. Both go through one OkHttpClient. Its cookie jar keeps cookies by
 * name in a map, so a session set by login or register is sent on later calls. signIn and signUp
 * clear that map first, so each of them starts signed out. A fresh server is started before every
 * test and stopped after it. Tests also read and edit the server's state directly, to fetch
 * one-time codes and set account flags.
 */
package ng.jiji.app.ui.settings

import com.google.gson.GsonBuilder
import kotlinx.coroutines.runBlocking
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.ConfirmPhoneRequest
import ng.jiji.app.api.model.request.LoginRequest
import ng.jiji.app.api.model.request.MapRequest
import ng.jiji.app.api.model.request.MapRequestSerializer
import ng.jiji.app.api.model.request.ProfileBusinessDetailsStoreRequest
import ng.jiji.app.api.model.request.ProfileSettingsRequest
import ng.jiji.app.api.model.request.RegisterRequest
import ng.jiji.app.api.model.request.SettingsPhoneAddSmsRequest
import ng.jiji.app.api.model.request.TruecallerRequest
import ng.jiji.app.api.model.request.toRequest
import ng.jiji.app.api.model.response.ProfileAlertsResponse
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse
import ng.jiji.app.api.model.response.ProfileBusinessDetailsStoreResponse
import ng.jiji.app.api.model.response.ProfileBusinessDetailsStoresResponse
import ng.jiji.app.api.model.response.ProfileUserSettingsResponse
import ng.jiji.app.api.response.ProfileNotificationsResponse
import ng.jiji.app.fields.fields.InputStringField
import ng.jiji.app.fields.fields.MapSnapshotStream
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.net.retrofit.NetworkResultCallAdapterFactory
import ng.jiji.app.ui.util.toReferrerParams
import ng.jiji.bl_entities.fields.AttributeFieldParams
import ng.jiji.bl_entities.fields.ValidatorNew
import ng.jiji.utils.json.JSON
import ng.jiji.views.fields.inputs.IInputFieldView
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.ApiServer

/**
 * The account and its settings against the stand-in server: the calls go through the app's
 * JijiApi as its Retrofit builds it (or, for the Api.java pages, with the paths and bodies Api
 * builds, the bodies written by the pages' form fields), and the answers are read by the app's
 * response models.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    private lateinit var server: ApiServer
    private lateinit var api: JijiApi
    /**
     * MapRequestSerializer is registered so that bodies made with toRequest are written as the app
     * writes them. The same instance parses the raw calls' answers.
     */
    private val gson = GsonBuilder().registerTypeAdapter(MapRequest::class.java, MapRequestSerializer()).create()
    /**
     * Keyed by cookie name only, so a later cookie with the same name replaces the earlier one
     * whatever its domain or path.
     */
    private val cookies = mutableMapOf<String, Cookie>()
    private val client = OkHttpClient.Builder().cookieJar(object : CookieJar {
        // Inside this method the parameter `cookies` hides the property, so the outer map has to
        // be named explicitly.
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) = cookies.forEach { this@AccountJobsTest.cookies[it.name] = it }
        // Here `cookies` is the class's map, so every stored cookie goes out with every request,
        // whatever the url.
        override fun loadForRequest(url: HttpUrl) = cookies.values.toList()
    }).build()

    @Before
    fun start() {
        server = ApiServer.start()
        // Retrofit needs a base url ending in "/". NetworkResultCallAdapterFactory turns answers
        // into NetworkResult values, so failures such as a 401 come back as NetworkResult.Error
        // instead of being thrown.
        api = Retrofit.Builder().baseUrl(server.baseUrl() + "/").client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(NetworkResultCallAdapterFactory.create())
            .build().create(JijiApi::class.java)
    }

    @After
    fun stop() = server.stop()

    /** A call as Api.java sends it: JSON body (empty for a bodiless POST). */
    private fun call(method: String, path: String, body: String? = null): String {
        // A given body is sent as JSON. A bodiless GET sends none, and any other method gets an
        // empty body, because OkHttp refuses POST without a request body.
        val json = body?.toRequestBody("application/json".toMediaType()) ?: if (method == "GET") null else ByteArray(0).toRequestBody()
        // The response is closed after its text is read, and that text is returned whatever the
        // status code.
        return client.newCall(Request.Builder().url(server.baseUrl() + path).method(method, json).build()).execute().use { it.body!!.string() }
    }

    private fun signIn(login: String, password: String = "secret123") = runBlocking {
        cookies.clear()
        // The cookie map is emptied so the previous session is not sent. The result string is one
        // of "ok", "error" or "otp_request", as the tests below show.
        api.login("push", emptyMap(), LoginRequest(login, password)).result!!.result
    }

    private fun signUp(email: String, phone: String) = runBlocking {
        cookies.clear()
        // Returns the whole response, so callers can check both isSuccess and the per-field
        // errors.
        api.register("push", emptyMap(), RegisterRequest(email, "secret99", "Eve", "Stone", phone)).result!!
    }

    /**
     * Anything other than Success fails the test with a ClassCastException at this cast.
     */
    private fun <T> NetworkResult<T>.ok(): T = (this as NetworkResult.Success).result

    /** The stored install referrer's pairs go with the sign-up as named params; no referrer gives none. */
    @Test
    fun installReferrerPairsBecomeTheSignUpsParams() {
        // The percent-encoded referrer becomes two name/value pairs, and a null referrer gives an
        // empty map.
        assertEquals(
            mapOf("utm_source" to "google-play", "utm_medium" to "organic"),
            "utm_source%3Dgoogle-play%26utm_medium%3Dorganic".toReferrerParams()
        )
        assertEquals(emptyMap<String, String>(), (null as String?).toReferrerParams())
    }

    @Test
    fun signUpThenSignInWithWhatWasStoredAndAOneTimeCodeWhenAsked() = runBlocking {
        assertTrue(signUp("eve@classifieds.example", "+10000000077").isSuccess)
        // signIn drops the sign-up's session, so reading the email back shows that logging in by
        // phone with the stored password worked.
        assertEquals("ok", signIn("+10000000077", "secret99"))
        assertEquals("eve@classifieds.example", api.profileSettings().ok().settings!!.email)

        val state = server.state()
        // The flag is set on Eve's account while holding the state's lock.
        synchronized(state) { state.accounts.of(state.userByLogin("eve@classifieds.example")).otpRequired = true }
        assertEquals("otp_request", signIn("eve@classifieds.example", "secret99"))
        // After otp_request there is no signed-in session yet; only agentOtpAuth with the code the
        // server last issued for Eve's phone gives "ok".
        assertFalse(api.profileSettings() is NetworkResult.Success)
        assertNotEquals("ok", api.agentOtpAuth(mapOf("code" to "not-the-code").toRequest()).ok().result)
        val code = state.accounts.lastCode("+10000000077")
        assertEquals("ok", api.agentOtpAuth(mapOf("code" to code).toRequest()).ok().result)
        assertEquals("Eve", api.profileSettings().ok().settings!!.firstName)
    }

    @Test
    fun refusedSignUpFieldsWrongPasswordAndProvidersThatNeverSignIn() = runBlocking {
        // Ada's email is already taken and "12" is not a usable phone, so both fields come back
        // with errors.
        val refused = signUp("ada@classifieds.example", "12")
        assertFalse(refused.isSuccess)
        assertEquals(setOf("email", "phone"), refused.errors!!.keys)
        assertEquals("error", signIn("ada@classifieds.example", "wrong-password"))
        assertEquals(401, (api.profileSettings() as NetworkResult.Error).code)

        // A made-up Truecaller payload is not accepted, and it leaves no session either: settings
        // still answer 401.
        assertFalse(api.truecallerAuth("push", emptyMap(), TruecallerRequest("payload", "sig", "SHA512withRSA")).ok().isSuccess)
        assertEquals(401, (api.profileSettings() as NetworkResult.Error).code)
    }

    @Test
    fun dashboardAlertsCloseOrGoOnceThePhoneIsConfirmedAndHelpIsAskedOnce() = runBlocking {
        signUp("eve@classifieds.example", "+10000000077")
        val alerts = gson.fromJson(call("GET", "/api/v1/profile/alerts"), ProfileAlertsResponse::class.java).alerts!!
        // A fresh account starts with two alerts, and its phone needs confirming.
        assertEquals(2, alerts.size)
        assertEquals(true, api.profileInfo("account_info").ok().accountInfo!!.phoneNeedConfirm)

        // Closes the first alert that may be closed, by id, with a bodiless POST.
        call("POST", "/api/v1/profile/alerts/close/${alerts.first { it.canClose }.id}")
        api.sendConfirmCode("+10000000077")
        // The confirm code is read from the server's state for that phone. After the phone is
        // confirmed, no alerts remain and phoneNeedConfirm becomes false.
        assertTrue(api.confirmPhone("+10000000077", ConfirmPhoneRequest(server.state().accounts.lastCode("+10000000077"))).ok().isSuccess)
        assertTrue(gson.fromJson(call("GET", "/api/v1/profile/alerts"), ProfileAlertsResponse::class.java).alerts!!.isEmpty())
        assertEquals(false, api.profileInfo("account_info").ok().accountInfo!!.phoneNeedConfirm)

        assertTrue(api.profileInfo("managers_help").ok().managersHelp!!.canRequestHelp)
        assertTrue(api.requestHelp(reason = "profile").ok().isSuccess)
        val help = api.profileInfo("managers_help").ok().managersHelp!!
        // After one request, help is marked as requested and can't be asked for again.
        assertTrue(help.isHelpRequested && !help.canRequestHelp)
    }

    @Test
    fun notificationsListedAndAReadOneStaysRead() {
        signIn("ada@classifieds.example")
        val list = gson.fromJson(call("GET", "/api/v1/profile/notifications"), ProfileNotificationsResponse::class.java).notifications!!
        // Ada starts with three supported notifications, all with status 0.
        assertEquals(3, list.size)
        assertTrue(list.all { it.isSupported && it.status == 0 })

        // as Api.userTrackNotifications2 sends one id
        call("POST", "/api/v1/profile/notifications/track", """{"notification_ids": [${list[0].id}]}""")
        val after = gson.fromJson(call("GET", "/api/v1/profile/notifications"), ProfileNotificationsResponse::class.java).notifications!!
        // Only the tracked notification changes status, to 1, and it keeps that status when the
        // list is read again.
        assertEquals(listOf(1, 0, 0), after.map { it.status })
        signIn("ben@classifieds.example")
        // Ben sees none of Ada's notifications.
        assertTrue(gson.fromJson(call("GET", "/api/v1/profile/notifications"), ProfileNotificationsResponse::class.java).notifications!!.isEmpty())
    }

    @Test
    fun settingsSavedAreReadBackAndAPasswordChangeChecksTheCurrentOne() = runBlocking {
        signIn("ada@classifieds.example")
        assertTrue(api.saveProfile(ProfileSettingsRequest(email = "ada.lee@classifieds.example")).ok().isSuccess)
        assertEquals("ada.lee@classifieds.example", api.profileSettings().ok().settings!!.email)
        // Ben's email is taken, so the save is refused as an email error, with the error keyed by
        // "email".
        val taken = api.saveProfile(ProfileSettingsRequest(email = "ben@classifieds.example")).ok()
        assertFalse(taken.isSuccess)
        assertEquals(ProfileUserSettingsResponse.ERROR_TYPE_EMAIL, taken.type)
        assertTrue(taken.getErrors()!!.containsKey("email"))

        // the change-password page's fields write its body, and read the server's errors back
        val fields = listOf("curr_pwd", "pwd", "pwd1").map {
            InputStringField<IInputFieldView>(AttributeFieldParams(it, it, it, null, "input", "str", ValidatorNew.Required("Required"), ValidatorNew.Min("Too short", 6)))
        }
        fields[0].value = "wrong-password"; fields[1].value = "newsecret1"; fields[2].value = "newsecret1"
        assertTrue(fields.all { it.validateValue() })
        // The fields write themselves into a JSONObject through MapSnapshotStream, and that text
        // is posted as the body.
        fun send(): JSONObject = JSONObject().also { MapSnapshotStream(JSON.wrap(it)).writeList(fields) }
            .let { JSONObject(call("POST", "/api/v1/profile/change_current_password", it.toString())) }
        // The "errors" object is turned into a map so that each field can look up its own error.
        val errors = send().getJSONObject("errors").let { e -> e.keys().asSequence().associateWith { e.get(it) } }
        // Only curr_pwd reads back an error; the two new-password fields do not.
        assertEquals(listOf(true, false, false), fields.map { it.readValidationError(errors) })
        fields[0].value = "secret123"
        assertEquals("ok", send().getString("status"))
        // The email changed by the earlier save is used. The old password now fails and the new
        // one signs in.
        assertEquals("error", signIn("ada.lee@classifieds.example"))
        assertEquals("ok", signIn("ada.lee@classifieds.example", "newsecret1"))
    }

    @Test
    fun phoneAddedIsConfirmedOnlyWithTheServersCodeThenDeleted() = runBlocking {
        signIn("ada@classifieds.example")
        val phone = "+10000000055"
        assertFalse(api.settingsPhoneAdd("+10000000002").ok().isSuccess)  // Ben's number
        // A free number is offered SMS confirmation.
        assertEquals("sms", api.settingsPhoneAdd(phone).ok().confirmType)
        assertTrue(api.settingsPhoneAddSms(phone).ok().isSuccess)
        val wrong = api.settingsPhoneAddCode(phone, SettingsPhoneAddSmsRequest("not-the-code")).ok()
        assertFalse(wrong.isSuccess)
        // One wrong code leaves 2 attempts.
        assertEquals(2, wrong.restOfAttempts)
        assertTrue(api.settingsPhoneAddCode(phone, SettingsPhoneAddSmsRequest(server.state().accounts.lastCode(phone))).ok().isSuccess)

        // single fails if the number is missing or listed twice.
        val added = api.settingsPhones().ok().userPhones.single { it.phone == phone }
        assertTrue(added.confirmed && added.status == "active")
        assertTrue(api.settingsPhoneDelete(added.id).ok().isSuccess)
        assertTrue(api.settingsPhones().ok().userPhones.none { it.phone == phone })
    }

    @Test
    fun preferencesSavedAreReadBack() = runBlocking {
        signIn("ada@classifieds.example")
        // The save's answer is not checked; the values read back below show what was kept.
        api.saveProfile(ProfileSettingsRequest(isFeedbackEnabled = false, whatsAppPhone = "+10000000001", enableWhatsApp = true))
        val profile = api.profileSettings().ok().settings!!
        assertEquals(listOf(false, true), listOf(profile.isFeedbackEnabled, profile.whatsAppEnabled))
        assertEquals("+10000000001", profile.whatsAppPhone)
        // Ada may set her WhatsApp number herself: the settings offer the number, not a manager's call
        assertEquals(true, profile.canSwitchWhatsApp)
    }

    @Test
    fun storeFormRulesThenTheSavedStoreIsListed() {
        signIn("ada@classifieds.example")
        // The store form's field rules come from the server.
        val form = gson.fromJson(call("GET", "/api/v1/profile/business-details/store.json"), ProfileBusinessDetailsDeliveryResponse::class.java).fields!!
        val name = form.single { it.name == "name" }
        // what StoreViewModel.getErrors checks before sending
        assertTrue(name.isRequired && name.getErrors("").isNotEmpty() && name.getErrors("Ada's shop").isEmpty())
        assertTrue(form.single { it.name == "region_id" }.isRequired)
        val region = 11  // chosen in the app's region picker

        // With only the name empty, the refusal names just that field.
        val refused = gson.fromJson(call("POST", "/api/v1/profile/business-details/store.json", gson.toJson(ProfileBusinessDetailsStoreRequest(name = "", regionId = region, address = "1 Main St"))), ProfileBusinessDetailsStoreResponse::class.java)
        assertFalse(refused.isSuccess)
        assertEquals(setOf("name"), refused.errors!!.keys)
        val saved = gson.fromJson(call("POST", "/api/v1/profile/business-details/store.json", gson.toJson(ProfileBusinessDetailsStoreRequest(name = "Ada's shop", regionId = region, address = "1 Main St", workingTime = listOf("09:00", "18:00"), workingDays = setOf(0, 1, 2)))), ProfileBusinessDetailsStoreResponse::class.java)
        assertTrue(saved.isSuccess)
        // single also checks that exactly one store exists after the save.
        val store = gson.fromJson(call("GET", "/api/v1/profile/business-details/stores.json"), ProfileBusinessDetailsStoresResponse::class.java).stores.single()
        assertEquals(listOf("Ada's shop", "1 Main St"), listOf(store.name, store.address))
        assertEquals(listOf("09:00", "18:00"), store.workingTime)
    }
}
