/*
 * Three states a conversation can have: active, archived or spam.
 */
package ng.jiji.app.pages.user.chat.model;

public enum ConversationStatus {
    ACTIVE, ARCHIVE, SPAM;
}
