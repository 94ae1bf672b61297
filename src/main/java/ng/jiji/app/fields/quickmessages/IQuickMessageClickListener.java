/*
 * Callback for a tap on a quick message.
 */
package ng.jiji.app.fields.quickmessages;

import ng.jiji.app.common.entities.message.QuickMessage;

public interface IQuickMessageClickListener {
    void onQuickMessageClicked(QuickMessage quickMessage);
}
