/*
 * Turns html and plain strings into styled text for Android views. Html is rendered through
 * html(), and the link helpers copy the result into a SpannableStringBuilder where every URLSpan
 * is swapped for a LinkSpan that reports taps to an ILinkClickListener. The phone variant then
 * adds LinkSpans over phone numbers that no link already covers. Highlighting escapes the user
 * text before wrapping the match in template markup; the other helpers are standalone case, digit,
 * tag and url-encoding conversions.
 */
package ng.jiji.utils.texts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Html rendering, links and small text transformations for the views.
 */
public final class TextUtils {

    /** Phone numbers as written in ad texts: optional +, then 7 to 15 digits with spaces or dashes. */
    private static final Pattern PHONE_NUMBER = Pattern.compile("\\+?\\d[\\d\\- ]{5,17}\\d");

    /**
     * The slots are the text before the match, the match itself and the rest; only the middle one
     * is bold.
     */
    private static final String DEFAULT_HIGHLIGHT_TEMPLATE = "%s<b>%s</b>%s";

    private TextUtils() { }

    /**
     * Receives the url of a tapped link, or a "tel:" link built for a phone number.
     */
    public interface ILinkClickListener {
        void onLinkClicked(String link);
    }

    /** Renders html markup; null gives an empty text. */
    public static Spanned html(String text) {
        // Legacy mode separates block elements such as paragraphs with blank lines.
        return HtmlCompat.fromHtml(text == null ? "" : text, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /** String.format with the arguments, then rendered as html. */
    public static Spanned htmlFormat(String format, Object... args) {
        if (format == null) return html(null);
        // Without arguments the format is used as is, so a literal "%" in the html is not read as
        // a specifier; Locale.US keeps numbers in ASCII digits whatever the device locale.
        return html(args == null || args.length == 0 ? format : String.format(Locale.US, format, args));
    }

    public static Spanned parseHtml(String text) {
        return html(text);
    }

    /** Text of html with its entities decoded and tags dropped, e.g. "Tom &amp; Jerry" -> "Tom & Jerry". */
    public static String decodeHtml(String text) {
        return text == null ? null : html(text).toString();
    }

    /** A url tag ("toyota-camry") as the words it stands for ("toyota camry"). */
    public static String decodeTag(String tag) {
        if (tag == null) return null;
        // Each dash, plus and underscore becomes a space, and trim drops the ones at the ends,
        // e.g. "-honda_civic-" gives "honda civic".
        return tag.replace('-', ' ').replace('+', ' ').replace('_', ' ').trim();
    }

    /** Url-encodes a query parameter value as UTF-8; null gives an empty string. */
    public static String encodeParam(String value) {
        if (value == null) return "";
        try {
            // Form encoding: spaces become "+" and reserved characters are percent-escaped, e.g.
            // "a b&c" gives "a+b%26c".
            return URLEncoder.encode(value, CharEncoding.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback to the raw
            // value is not expected to run.
            return value;
        }
    }

    /** "hello world" -> "Hello world" */
    public static String capitalizeString(String text) {
        if (text == null || text.isEmpty()) return text;
        // Only the first character changes, cased in the device's default locale.
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    /** "Hello world" -> "hello world" */
    public static String uncapitalizeString(String text) {
        if (text == null || text.isEmpty()) return text;
        return text.substring(0, 1).toLowerCase(Locale.getDefault()) + text.substring(1);
    }

    /** "john SMITH-jones" -> "John SMITH-jones": the first letter of every space-separated word is raised. */
    public static String capitalizeWords(String text) {
        if (text == null || text.isEmpty()) return text;
        StringBuilder sb = new StringBuilder(text.length());
        // wordStart is true at the start and after each whitespace character, so in "ann  lee"
        // both "a" and "l" are raised; a dash is no break, so "smith-jones" keeps its lower "j".
        boolean wordStart = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return sb.toString();
    }

    /** "+234 (801) 234-56" -> "23480123456"; null gives an empty string. */
    public static String leaveOnlyDigits(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only ASCII digits are kept; everything else, including "+", is dropped.
            if (c >= '0' && c <= '9') sb.append(c);
        }
        return sb.toString();
    }

    /** The first case-insensitive match of search in text is shown bold. */
    public static Spanned highlightedText(String text, String search) {
        return highlightedText(text, search, DEFAULT_HIGHLIGHT_TEMPLATE);
    }

    /**
     * The template takes three strings: the text before the first case-insensitive match, the
     * match and the rest, e.g. "%s<font color=#62a53a>%s</font>%s". Without a match the text is
     * shown as is.
     */
    public static Spanned highlightedText(String text, String search, String template) {
        if (text == null) return html(null);
        // Both strings are lower-cased in the same locale before the search, e.g. text "Toyota
        // Camry" with search "cam" gives index 7, end 10, and the parts "Toyota ", "Cam" and "ry".
        int index = search == null || search.isEmpty()
                ? -1 : text.toLowerCase(Locale.getDefault()).indexOf(search.toLowerCase(Locale.getDefault()));
        if (index < 0) {
            // Escaped so the text's own "<" or "&" show literally instead of being read as markup.
            return html(escapeHtml(text));
        }
        int end = index + search.length();
        // Each part is escaped separately so only the template's own markup is rendered.
        return html(String.format(template,
                escapeHtml(text.substring(0, index)),
                escapeHtml(text.substring(index, end)),
                escapeHtml(text.substring(end))));
    }

    /** Joins the parts, each in its color resource. */
    public static Spanned formColoredSpannable(List<Pair<CharSequence, Integer>> parts, Context context) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (parts == null) return sb;
        for (Pair<CharSequence, Integer> part : parts) {
            // Parts with null text are skipped; a part with a null color is appended without a
            // span.
            if (part.first == null) continue;
            int start = sb.length();
            sb.append(part.first);
            if (part.second != null) {
                // part.second is a color resource id, resolved through the context; the span
                // covers only this part's characters.
                sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, part.second)),
                        start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }

    /** Every occurrence of marker in text is drawn as the drawable, sized to the text line. */
    public static CharSequence replaceStringWithImage(Context context, String text, String marker, int drawableRes) {
        if (text == null) return "";
        SpannableString result = new SpannableString(text);
        // With no marker the text comes back as a spannable without images.
        if (marker == null || marker.isEmpty()) return result;
        int index = text.indexOf(marker);
        while (index >= 0) {
            Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
            // The drawable is fetched again for every occurrence; if it cannot be loaded, the
            // remaining occurrences stay as text.
            if (drawable == null) break;
            // Bounds are the drawable's intrinsic size, and ALIGN_BASELINE puts its bottom on the
            // text baseline.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            result.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
                    index, index + marker.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the whole marker, so occurrences never overlap: "**" in
            // "***" is replaced once.
            index = text.indexOf(marker, index + marker.length());
        }
        return result;
    }

    /** Html whose links report to the listener instead of opening a browser. */
    public static Spanned htmlWithLinks(String htmlText, ILinkClickListener listener) {
        return withLinks(html(htmlText), listener, true);
    }

    public static void setTextViewHTMLWithLinks(TextView view, String htmlText, ILinkClickListener listener) {
        setTextViewHTMLWithLinks(view, htmlText, true, listener);
    }

    /** Shows html in the view; clicks on its links go to the listener. */
    public static void setTextViewHTMLWithLinks(TextView view, String htmlText, boolean underlineLinks,
                                                ILinkClickListener listener) {
        view.setText(withLinks(html(htmlText), listener, underlineLinks));
        // LinkMovementMethod is what delivers taps on the ClickableSpans to onClick; without it
        // the links don't respond.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows html in the view with its links and every phone number clickable; a number is
     * reported to the listener as "tel:" and its digits.
     */
    public static void setTextViewHtmlWithPhoneNumber(TextView view, String htmlText, ILinkClickListener listener) {
        // Html links are converted first so the check below can skip numbers that lie inside them.
        SpannableStringBuilder sb = withLinks(html(htmlText), listener, true);
        Matcher matcher = PHONE_NUMBER.matcher(sb.toString());
        while (matcher.find()) {
            // getSpans returns every span overlapping the match, so a number touching an existing
            // link is left alone.
            if (sb.getSpans(matcher.start(), matcher.end(), ClickableSpan.class).length > 0) continue;
            String number = matcher.group();
            // E.g. "+234 801-234-5678" becomes "tel:+2348012345678"; without a leading "+" only
            // the digits remain.
            String link = "tel:" + (number.startsWith("+") ? "+" : "") + leaveOnlyDigits(number);
            sb.setSpan(new LinkSpan(link, listener, true), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(sb);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Copies the text and puts a LinkSpan over each URLSpan's range with the same flags, so taps
     * reach the listener instead of the default url handling.
     */
    private static SpannableStringBuilder withLinks(Spanned text, ILinkClickListener listener, boolean underline) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        for (URLSpan span : sb.getSpans(0, sb.length(), URLSpan.class)) {
            int start = sb.getSpanStart(span);
            int end = sb.getSpanEnd(span);
            int flags = sb.getSpanFlags(span);
            // The URLSpan is removed so only the LinkSpan handles a tap on that range.
            sb.removeSpan(span);
            sb.setSpan(new LinkSpan(span.getURL(), listener, underline), start, end, flags);
        }
        return sb;
    }

    private static String escapeHtml(String text) {
        return android.text.TextUtils.htmlEncode(text);
    }

    /**
     * A ClickableSpan that hands its link to the listener; with a null listener a tap does
     * nothing.
     */
    private static class LinkSpan extends ClickableSpan {
        private final String link;
        private final ILinkClickListener listener;
        private final boolean underline;

        LinkSpan(String link, ILinkClickListener listener, boolean underline) {
            this.link = link;
            this.listener = listener;
            this.underline = underline;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (listener != null) {
                listener.onLinkClicked(link);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super applies the link color and underline; the underline is then set from this
            // span's flag.
            super.updateDrawState(ds);
            ds.setUnderlineText(underline);
        }
    }
}
