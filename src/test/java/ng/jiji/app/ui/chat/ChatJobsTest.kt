package ng.jiji.app.ui.chat

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.testing.AppJobTest
import ng.jiji.app.testing.SignIn
import ng.jiji.app.ui.chats.ChatsFragment
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 14 through the app's own screens: the chats list opens a conversation, and a reply is sent and kept. */
class ChatJobsTest : AppJobTest() {

    @Test
    fun job14_chatListOpensAConversationAndSendsAMessage() {
        startMain()
        assertTrue(SignIn.`as`(this, "ada@classifieds.example"))
        server.state().chats.send(5001, 1002, 1001, "Is the sedan still for sale?", emptyList(), null, null)
        open(ChatsFragment.makePageRequest())
        assertTrue(waitForText("Is the sedan still for sale?"))
        assertTrue(screenText().contains("Ben Carter"))

        val chats = activity.findViewById<RecyclerView>(R.id.vList)!!
        chats.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cvBackground).performClick()
        assertTrue(waitFor { activity.router.currentRequest()!!.layout_2 == R.layout.fragment_chat })
        assertTrue(waitFor { activity.findViewById<View>(R.id.etChat)?.isShown == true })

        activity.findViewById<EditText>(R.id.etChat)!!.setText("Yes, it is still for sale")
        activity.findViewById<View>(R.id.ivSend)!!.performClick()
        val room = server.state().chats.room(5001, 1001, 1002)
        assertTrue(waitFor { room.last().senderId == 1001 && room.last().text == "Yes, it is still for sale" })
        assertTrue(waitForText("Yes, it is still for sale"))
    }
}
