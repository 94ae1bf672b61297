/*
 * Receives a finished quick message text and the values it was filled from.
 */
package ng.jiji.app.fields.quickmessages;

import ng.jiji.app.common.entities.message.QuickMessage;

import org.json.JSONObject;

public interface IQuickMessageReadyListener {
    void onQuickMessageReady(QuickMessage quickMessage, String buffer, JSONObject data);
}
