/*
 * Checks that the API models read the JSON the app receives through one Gson with the custom
 * adapters registered, and that a few model helpers behave. Each test parses a literal JSON text
 * built with trimMargin, which removes the leading | marks before parsing, then asserts on the
 * typed fields. The AttrValue test calls its adapter directly and checks both reading and writing.
 */
package ng.jiji.app.api.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import ng.jiji.app.api.model.request.MapRequest
import ng.jiji.app.api.model.request.MapRequestSerializer
import ng.jiji.app.api.model.request.toQueryParams
import ng.jiji.app.api.model.request.toRequest
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.AttrValue
import ng.jiji.app.api.model.response.AttrValueTypeAdapter
import ng.jiji.app.api.model.response.ChatsResponse
import ng.jiji.app.api.model.response.ConfigResponse
import ng.jiji.app.api.model.response.FilterValueId
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The models read the JSON the app gets, through a Gson set up with the app's adapters.
 */
class ModelParsingTest {

    /**
     * Only AttrValue, FilterValueId, the Field value types and MapRequest get custom handling.
     * Every other type is read with Gson's reflection defaults.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(AttrValue::class.java, AttrValueTypeAdapter())
        .registerTypeAdapter(FilterValueId::class.java, FilterValueIdDeserializer())
        .registerTypeAdapter(Field.PossibleValue::class.java, ValueDeserializer())
        .registerTypeAdapter(Field.FieldsOrValue::class.java, FieldsOrValueDeserializer())
        .registerTypeAdapter(MapRequest::class.java, MapRequestSerializer())
        .create()

    @Test
    fun configKeepsEveryValueAsTextAndDropsNulls() {
        // Every value under result is turned into text. The number 512 becomes the string 512,
        // true becomes true, the array keeps its JSON text, and the null entry is dropped.
        val config = gson.fromJson(
            """{"status":"ok","hash":"h1","result":{"currency":"NGN","app_current_version":512,
               |"premium_services_enabled":true,"banners_list":[{"id":1}],"empty":null}}""".trimMargin(),
            ConfigResponse::class.java
        )
        assertTrue(config.isSuccess)
        assertEquals("h1", config.hash)
        // result is nullable in the model, hence the !!; it is present in this JSON.
        val params = config.result!!
        assertEquals("NGN", params["currency"])
        assertEquals("512", params["app_current_version"])
        assertEquals("true", params["premium_services_enabled"])
        assertEquals("""[{"id":1}]""", params["banners_list"])
        assertFalse(params.containsKey("empty"))
        // the prefs take special keys out before storing the rest
        assertEquals("512", params.remove("app_current_version"))
    }

    @Test
    fun advertReadsPageFieldsAndDiscount() {
        // snake_case keys such as fav_count and price_obj, and nested objects such as discount,
        // land in the camel-case model fields.
        val response = gson.fromJson(
            """{"status":"ok","result":{"id":42,"guid":"g","title":"Toyota Corolla","is_fav":true,
               |"fav_count":3,"price_obj":{"value":900000,"view":"₦ 900,000"},"is_user_ad":false,
               |"contact_buttons":[{"type":"chat","text":"Chat"},{"type":"show_phone","text":"Call"}],
               |"attributes":[{"group_type":"value","title":"Mileage","value":"10 km"}],
               |"blocks":{"start_chat":false},"actions":["edit","top"],
               |"discount":{"percent":10,"old_price":{"value":1000000},"date_start":1000,"date_end":260200}}}""".trimMargin(),
            AdvertResponse::class.java
        )
        assertTrue(response.isSuccess)
        val advert = response.result
        assertEquals(42L, advert.id)
        assertTrue(advert.isFav)
        assertEquals(3, advert.favCount)
        assertEquals(900000L, advert.priceObj!!.value)
        // contact_buttons keep their JSON order, so the last one is show_phone.
        assertEquals("show_phone", advert.contactButtons!!.last().type)
        assertEquals("Mileage", advert.attributes.single().title)
        assertEquals(false, advert.blocks!!.startChat)
        // userPhones is absent from the JSON and reads as an empty list, not null.
        assertTrue(advert.userPhones.isEmpty())
        val discount = advert.discount!!
        assertEquals(1000000L, discount.oldPrice.value)
        // duration counts whole days from date_start to date_end: 260200 − 1000 = 259200 seconds,
        // and 259200 / 86400 = 3.
        assertEquals(3, discount.duration)

        // the page changes these flags in place through either form
        advert.setFav(false)
        // favCount is set as a property and isFav through setFav, and both change the same object.
        advert.favCount = 2
        assertFalse(advert.isFav)
        assertEquals(2, advert.favCount)
    }

    @Test
    fun chatsReadRoomsWithTheirLastMessage() {
        // Fields missing from a room keep their defaults, so the second room's lastMessage is
        // null.
        val response = gson.fromJson(
            """{"status":"ok","chats_unread":1,"total_unread_count":4,"has_more":true,"chats":[
               |{"room_id":7,"user_id":15,"user_name":"Ada","new":true,"unread_count":2,
               | "advert":{"id":42,"title":"Toyota"},
               | "last_message":{"id":99,"sender_id":15,"status":"sent","text":"Hi"}},
               |{"room_id":8,"user_id":16,"user_name":"Bo","blocked":true}]}""".trimMargin(),
            ChatsResponse::class.java
        )
        assertEquals(4, response.totalUnreadCount)
        assertTrue(response.hasMore)
        // Destructuring takes the first two chats in their JSON order.
        val (first, second) = response.chats
        assertTrue(first.new)
        assertEquals(42L, first.advert!!.id)
        assertEquals(99L, first.lastMessage!!.id)
        assertEquals(15, first.lastMessage!!.senderId)
        assertTrue(second.blocked)
        assertNull(second.lastMessage)
        // marking a room read locally
        assertEquals("seen", first.copy(lastMessage = first.lastMessage!!.copy(status = "seen")).lastMessage!!.status)
    }

    @Test
    fun abuseTypeFollowsItsCategoryLists() {
        // abuseTypes is nullable in the model; this JSON contains it.
        val types = gson.fromJson(
            """{"abuse_types":[{"db":1,"title":"Fraud"},{"db":2,"title":"Sold","only_for":[5]},
               |{"db":3,"title":"Wrong price","exclude_for":[47]}]}""".trimMargin(),
            AbuseTypesResponse::class.java
        ).abuseTypes!!
        // only_for limits type 2 to category 5, and exclude_for removes type 3 from category 47.
        // Type 1 has neither list, so it applies everywhere.
        assertEquals(listOf(1, 2, 3), types.filter { it.isSupported(5) }.map { it.db })
        assertEquals(listOf(1), types.filter { it.isSupported(47) }.map { it.db })
        // With no category, a type with only_for is left out and a type with exclude_for is kept,
        // giving 1 and 3.
        assertEquals(listOf(1, 3), types.filter { it.isSupported(null) }.map { it.db })
    }

    @Test
    fun attrValueFollowsTheJsonShape() {
        val adapter = AttrValueTypeAdapter()
        // A whole number reads as IntValue, a decimal stays as text, and a quoted string reads as
        // StringValue. A boolean reads as BoolValue, and an array reads as IdList with every
        // element turned into a string, whatever its JSON type.
        assertEquals(AttrValue.IntValue(2012), adapter.fromJson("2012"))
        assertEquals(AttrValue.StringValue("1.6"), adapter.fromJson("1.6"))
        assertEquals(AttrValue.StringValue("Petrol"), adapter.fromJson("\"Petrol\""))
        assertEquals(AttrValue.BoolValue(true), adapter.fromJson("true"))
        assertEquals(AttrValue.IdList(listOf("4", "7")), adapter.fromJson("[4,\"7\"]"))
        // Writing an IdList produces a JSON array of strings, so 4 comes back quoted.
        assertEquals("[\"4\",\"7\"]", adapter.toJson(AttrValue.IdList(listOf("4", "7"))))
    }

    @Test
    fun businessFieldChecksItsRules() {
        // Each validation rule carries its own error message, and errors are returned in rule
        // order.
        val field = gson.fromJson(
            """{"name":"address","title":"Address","validation":[
               |{"type":"DataRequired","error_message":"Required"},
               |{"type":"MinLength","value":"5","error_message":"Too short"},
               |{"type":"Pattern","value":"[^<>]*","error_message":"No tags"}]}""".trimMargin(),
            ProfileBusinessDetailsDeliveryResponse.Field::class.java
        )
        // A field with a DataRequired rule gets a star after its title.
        assertEquals("Address*", field.titleFormatted)
        // An empty value yields only the Required error; MinLength and Pattern add nothing for it.
        assertEquals(listOf("Required"), field.getErrors(""))
        // <b> has 3 characters, below the minimum of 5, and it contains < and >, which the pattern
        // [^<>]* rejects.
        assertEquals(listOf("Too short", "No tags"), field.getErrors("<b>"))
        // A value of at least 5 characters with no angle brackets passes all three rules.
        assertTrue(field.getErrors("12 Allen Avenue").isEmpty())
    }

    @Test
    fun requestsKeepTheirPairs() {
        // MapRequestSerializer writes the map's pairs as one flat JSON object.
        assertEquals("""{"code":"1234"}""", gson.toJson(mapOf("code" to "1234").toRequest(), MapRequest::class.java))
        // toQueryParams keeps repeated keys and their order, so f appears twice.
        val query = listOf("f" to "a", "f" to "b", "g" to "c").toQueryParams()
        assertEquals(listOf("f=a", "f=b", "g=c"), query.entries.map { "${it.key}=${it.value}" })
        // formatTimeLeft shows days and hours: 5 × 86400 seconds is 5d 0h, and zero gives an empty
        // string.
        assertEquals("5d 0h", AdvertResponse.Discount.formatTimeLeft(5 * 86400L))
        assertEquals("", AdvertResponse.Discount.formatTimeLeft(0))
    }
}
