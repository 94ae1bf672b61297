/*
 * Checks that ChatPrefs keeps one chat refresh time per conversation status. A status never set
 * reads 0, a stored time is read back only for its own status, and expireConversationsCache resets
 * it to 0.
 */
package ng.jiji.app.config;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ng.jiji.app.pages.user.chat.model.ConversationStatus;

@RunWith(RobolectricTestRunner.class)
public class ChatPrefsTest {

    @Test
    public void keepsSyncTimePerStatusUntilExpired() {
        Context context = RuntimeEnvironment.getApplication();
        ConversationStatus[] statuses = ConversationStatus.values();
        assertEquals(0, ChatPrefs.getChatsRefreshTime(context, statuses[0]));

        ChatPrefs.setChatsRefreshTime(context, statuses[0], 1234L);
        assertEquals(1234L, ChatPrefs.getChatsRefreshTime(context, statuses[0]));
        // The second status is checked only when the enum has more than one value, so the test
        // also holds for a single-status enum.
        if (statuses.length > 1) {
            assertEquals(0, ChatPrefs.getChatsRefreshTime(context, statuses[1]));
        }

        ChatPrefs.expireConversationsCache(context);
        assertEquals(0, ChatPrefs.getChatsRefreshTime(context, statuses[0]));
    }
}
