/*
 * Maps each listed app feature to the string key that getName returns; the enum is deprecated.
 */
package ng.jiji.app.presentations;

@Deprecated
public enum AppFeature {

    CHAT_VOICE_STICKER("chat_voice_sticker");

    private final String name;

    AppFeature(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
