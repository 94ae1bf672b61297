/*
 * Reads the seller's auction documents from the test server through AuctionDocsConverter and
 * checks how their listed states and the document forms follow what the session posts. Both tests
 * share one signed-in StubSession and the helper documents(), which fetches the list, parses it
 * with the same Gson the converter holds and returns the converted entries. The first test signs
 * the agreement and sends one document, then reads the list again. The second reads a form
 * definition, narrows it to chosen types and sends an invalid form.
 */
package ng.jiji.app.pages.auction_docs

import com.google.gson.Gson
import ng.jiji.app.pages.auction_docs.model.AuctionDocsConverter
import ng.jiji.app.pages.auction_docs.model.AuctionVerifyDocState
import ng.jiji.app.pages.auction_docs.model.AuctionVerifyDocType
import ng.jiji.app.pages.auction_docs.model.api.AuctionAttachFileResponse
import ng.jiji.app.pages.auction_docs.model.api.AuctionSubmitFormResponse
import ng.jiji.app.pages.auction_docs.model.api.AuctionVerifyDocsFormsResponse
import ng.jiji.app.pages.auction_docs.model.api.AuctionVerifyDocsResponse
import ng.jiji.app.testing.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.ApiServer

/**
 * Selling through an auction: the seller's documents as the app lists them, signing the
 * agreement and sending a document, and the rules of the forms (only the document's own types,
 * required fields).
 */
@RunWith(RobolectricTestRunner::class)
class SellerDocumentsRulesTest {

    private val gson = Gson()
    private val converter = AuctionDocsConverter(gson)
    /**
     * JUnit builds a new instance for every test, so each test starts its own server and signs in
     * again, and stop() shuts that server down afterwards.
     */
    private val server = ApiServer.start()
    private val session = StubSession(server).signIn("ben@classifieds.example")

    @After
    fun stop() = server.stop()

    /**
     * Fetches and converts the list anew on every call, so a call made after a post sees the
     * server's state at that moment.
     */
    private fun documents() = converter.fromNetwork(
        gson.fromJson(session.get("/api/v1/auctions/documents/personal.json"), AuctionVerifyDocsResponse::class.java)
    )

    @Test
    fun aSignedAgreementAndASentDocumentChangeTheListedStates() {
        val before = documents()
        // the agreement always leads, then the documents in the server's order
        assertEquals(AuctionVerifyDocType.Agreement, before.first().type)
        assertEquals(listOf("Company registration", "Director's ID"), before.drop(1).map { it.docName })
        assertEquals(setOf(AuctionVerifyDocState.Required), before.map { it.state }.toSet())

        // This post turns the agreement, entry 0, to Verified in the second reading below.
        session.post("/api/v1/auctions/documents/landing/2.json", "{}")
        // The upload answers with the stored file's reference in image, which the form then sends
        // as its file field.
        val file = gson.fromJson(session.upload("/api/v1/docs/upload", "image"), AuctionAttachFileResponse::class.java)
        val sent = gson.fromJson(
            session.post("/api/v1/docs/form.json", """{"doc_type": "1", "company_name": "Harbor Motors", "file": "${file.image}"}"""),
            AuctionSubmitFormResponse::class.java
        )
        assertEquals("ok", sent.status)

        val after = documents()
        // Index 0 is the agreement, index 1 the document just sent, now Waiting, and index 2 the
        // untouched one, still Required.
        assertEquals(AuctionVerifyDocState.Verified, after[0].state)
        assertEquals(AuctionVerifyDocState.Waiting, after[1].state)
        assertEquals(AuctionVerifyDocState.Required, after[2].state)
    }

    @Test
    fun aDocumentFormOffersOnlyItsTypesAndRefusesEmptyRequiredFields() {
        val forms = gson.fromJson(session.get("/api/v1/docs/form.json?type=business_verification"), AuctionVerifyDocsFormsResponse::class.java)
        // Passing the types 3 and 4 limits both the doc_type choices and the keys of the forms map
        // to those ids, as the next two assertions check.
        val params = converter.fromNetwork(forms, setOf(3, 4))
        assertEquals(listOf(3, 4), params.main.single { it.name == "doc_type" }.valueList.map { it.id })
        assertEquals(setOf(3, 4), params.forms.keys)
        assertEquals(listOf("document_number", "file"), params.forms.getValue(3).map { it.name })

        // A blank document_number and an unknown file reference each get a message in result,
        // keyed by field name.
        val refused = gson.fromJson(
            session.post("/api/v1/docs/form.json", """{"doc_type": "3", "document_number": " ", "file": "unknown"}"""),
            AuctionSubmitFormResponse::class.java
        )
        assertEquals("error", refused.status)
        assertEquals(
            mapOf("document_number" to "Enter the passport number", "file" to "Upload the file again"),
            refused.result
        )
        // nothing went on review
        assertEquals(AuctionVerifyDocState.Required, documents()[2].state)
    }
}
