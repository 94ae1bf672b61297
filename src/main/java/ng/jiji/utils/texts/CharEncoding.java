/*
 * Holds the UTF-8 charset constant that TextUtils uses to url-encode parameters.
 */
package ng.jiji.utils.texts;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CharEncoding {

    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    private CharEncoding() { }
}
