/*
 * Fills "{key}" placeholders in a fixed template from either a plain map or an IReadableMap. Both
 * format methods scan the template with the same pattern, look each key up and rebuild the text
 * with every match replaced. The first key without a value aborts with an exception, so a result
 * is either complete or not returned at all.
 */
package ng.jiji.utils.texts;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ng.jiji.utils.json.IReadableMap;

/**
 * A text with "{key}" placeholders, e.g. "I offer {price} for it", filled from a map of values.
 */
public class TemplateString {

    /**
     * Captures text between braces that holds no brace itself: "{}" is left as is, and in
     * "{{price}}" only the inner "{price}" is replaced.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^{}]+)\\}");

    private final String template;

    public TemplateString(String template) {
        this.template = template == null ? "" : template;
    }

    /**
     * Every placeholder is replaced with its value's text.
     *
     * @throws IllegalArgumentException when a placeholder has no value
     */
    public CharSequence format(Map<String, ?> values) {
        Matcher matcher = PLACEHOLDER.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String key = matcher.group(1);
            Object value = values == null ? null : values.get(key);
            if (value == null) {
                throw new IllegalArgumentException("No value for {" + key + "} in \"" + template + "\"");
            }
            // quoteReplacement makes "$" and "\" in the value literal, so a price such as "$5" is
            // not read as a group reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(value.toString()));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * @throws IllegalArgumentException when a placeholder has no value
     */
    public CharSequence format(IReadableMap values) {
        Matcher matcher = PLACEHOLDER.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String key = matcher.group(1);
            // A key is read only when the map has it; a value read as null is reported as missing.
            String value = values == null || !values.has(key) ? null : values.getString(key);
            if (value == null) {
                throw new IllegalArgumentException("No value for {" + key + "} in \"" + template + "\"");
            }
            matcher.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    @Override
    public String toString() {
        return template;
    }
}
