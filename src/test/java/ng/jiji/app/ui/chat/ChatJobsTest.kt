/*
 * Drives chat through the app's own screens against the server. A message is first placed in the
 * server's chat state, then the chats list is opened and a conversation tapped. A reply or an
 * offer is sent and checked both in the server's room and, for the reply, on screen. Each test
 * checks the signed-in user's id as the sender of the last message in the room for 5001.
 */
package ng.jiji.app.ui.chat

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.testing.AppJobTest
import ng.jiji.app.testing.SignIn
import ng.jiji.app.ui.chats.ChatsFragment
import ng.jiji.app.ui.dialog.MakeOfferDialog
import org.junit.Assert.assertTrue
import org.junit.Test

/** Chat through the app's own screens: the chats list opens a conversation, and a reply is sent and kept. */
class ChatJobsTest : AppJobTest() {

    @Test
    fun chatListOpensAConversationAndSendsAMessage() {
        startMain()
        assertTrue(SignIn.`as`(this, "ada@classifieds.example"))
        // The conversation is seeded before the list opens, so the list's first load already holds
        // it.
        server.state().chats.send(5001, 1002, 1001, "Is the sedan still for sale?", emptyList(), null, null)
        open(ChatsFragment.makePageRequest())
        assertTrue(waitForText("Is the sedan still for sale?"))
        assertTrue(screenText().contains("Ben Carter"))

        // Row 0 holds the seeded chat; the click goes to its cvBackground view rather than to the
        // row itself.
        val chats = activity.findViewById<RecyclerView>(R.id.vList)!!
        chats.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cvBackground).performClick()
        // Typing waits until the router has reached the chat layout and the input field is shown.
        assertTrue(waitFor { activity.router.currentRequest()!!.layout_2 == R.layout.fragment_chat })
        assertTrue(waitFor { activity.findViewById<View>(R.id.etChat)?.isShown == true })

        activity.findViewById<EditText>(R.id.etChat)!!.setText("Yes, it is still for sale")
        activity.findViewById<View>(R.id.ivSend)!!.performClick()
        val room = server.state().chats.room(5001, 1001, 1002)
        // The wait polls the room's last message until it is the reply sent by user 1001.
        assertTrue(waitFor { room.last().senderId == 1001 && room.last().text == "Yes, it is still for sale" })
        assertTrue(waitForText("Yes, it is still for sale"))
    }

    /** A buyer's offer from the chat's "Make an offer" suggestion is sent; no limit was given, so none refuses it. */
    @Test
    fun buyerMakesAnOfferFromTheChatSuggestion() {
        startMain()
        assertTrue(SignIn.`as`(this, "ben@classifieds.example"))
        server.state().chats.send(5001, 1001, 1002, "Hello Ben", emptyList(), null, null)
        open(ChatsFragment.makePageRequest())
        assertTrue(waitForText("Hello Ben"))
        activity.findViewById<RecyclerView>(R.id.vList)!!.findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.cvBackground).performClick()
        assertTrue(waitForText("Make an offer"))
        val suggests = activity.findViewById<RecyclerView>(R.id.rvSuggests)!!
        // Taps the first suggestion, which the test takes for the offer entry awaited above.
        suggests.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val chat = activity.supportFragmentManager.fragments.first { it is ChatFragment }
        // The dialog is a child of the chat fragment under the tag MAKE_OFFER_DIALOG. Waiting for
        // its view keeps requireView below from throwing.
        assertTrue(waitFor { chat.childFragmentManager.findFragmentByTag("MAKE_OFFER_DIALOG")?.view != null })
        val dialog = chat.childFragmentManager.findFragmentByTag("MAKE_OFFER_DIALOG") as MakeOfferDialog
        dialog.requireView().findViewById<EditText>(R.id.etBid).setText("5000")
        dialog.requireView().findViewById<View>(R.id.bSend).performClick()
        val room = server.state().chats.room(5001, 1001, 1002)
        // Only the digits are compared, so 5000 matches however the offer text formats it.
        assertTrue(waitFor { room.last().senderId == 1002 && room.last().text.filter { it.isDigit() } == "5000" })
    }
}
