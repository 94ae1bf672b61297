package ng.jiji.app.pages.settings.delete_user

import ng.jiji.app.fields.fields.InputStringField
import ng.jiji.app.fields.fields.MapSnapshotStream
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.ApiServer

/**
 * Job 30 against the stand-in server: the delete page's body as UserDeleteAccountPresenter writes
 * it (the chosen reason, then its fields through MapSnapshotStream), read back by the page's
 * parsers; a deleted account can't sign in again.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountJobTest {

    private lateinit var server: ApiServer
    private val cookies = mutableMapOf<String, Cookie>()
    private val client = OkHttpClient.Builder().cookieJar(object : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) = cookies.forEach { this@DeleteAccountJobTest.cookies[it.name] = it }
        override fun loadForRequest(url: HttpUrl) = cookies.values.toList()
    }).build()

    @Before
    fun start() {
        server = ApiServer.start()
    }

    @After
    fun stop() = server.stop()

    private fun call(method: String, path: String, body: JSONObject? = null): String {
        val json = body?.toString()?.toRequestBody("application/json".toMediaType())
        return client.newCall(Request.Builder().url(server.baseUrl() + path).method(method, json).build()).execute().use { it.body!!.string() }
    }

    private fun signIn(password: String = "secret123"): String {
        cookies.clear()
        return JSONObject(call("POST", "/api/v1/profile/login", JSONObject().put("login", "ada@classifieds.example").put("password", password))).getString("result")
    }

    private fun field(name: String, vararg rules: ValidatorNew) =
        InputStringField<IInputFieldView>(AttributeFieldParams(name, name, name, null, "input", "str", *rules))

    /** As the presenter's validate/delete: the reason id, then the fields the reason asks for. */
    private fun send(path: String, reason: AccountDeleteReason, vararg fields: InputStringField<*>): DeleteAccountResponse {
        val data = JSONObject().put("reason", reason.id)
        val stream = MapSnapshotStream(JSON.wrap(data))
        fields.forEach { stream.write(it) }
        return DeleteAccountResponse.Parser().parse(call("POST", path, data), emptyList())
    }

    @Test
    fun job30_deletionChecksPasswordAndDetailsThenTheAccountCannotSignIn() {
        signIn()
        val reasons = AccountDeleteReasonsResponse.Parser().parse(call("GET", "/api/v1/profile/delete"), emptyList())
        assertTrue(reasons.isPasswordRequired)
        val sold = reasons.reasons.first { !it.isDetailsNeeded }
        val other = reasons.reasons.single { it.isDetailsNeeded }

        val password = field("pwd", ValidatorNew.Required("Required"), ValidatorNew.Min("Too short", 6))
        assertFalse(password.validateValue())  // an empty required field is not sent
        password.value = "wrong-password"
        val wrong = send("/api/v1/profile/delete?validate=1", sold, password)
        assertFalse(wrong.isStatusOk)
        assertEquals(setOf("pwd"), wrong.validationErrors.keys)
        val details = field("text").apply { value = "short" }
        password.value = "secret123"
        assertEquals(setOf("text"), send("/api/v1/profile/delete?validate=1", other, details, password).validationErrors.keys)
        assertTrue(send("/api/v1/profile/delete?validate=1", sold, password).isStatusOk)
        assertEquals("ok", signIn())  // validating deletes nothing

        val deleted = send("/api/v1/profile/delete", sold, password)
        assertTrue(deleted.isStatusOk && deleted.isConfirmTypeDirect)
        assertEquals("error", signIn())
    }
}
