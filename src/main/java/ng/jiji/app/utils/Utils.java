package ng.jiji.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import ng.jiji.utils.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {
    public static final String[] monthString = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /**
     * Writes at error level under the fixed tag "jiji".
     */
    public static void log(String msg){
        Logger.error("jiji",msg);
    }

    /**
     * The older name of log().
     */
    public static void Log(String msg) {
        log(msg);
    }

    /**
     * Logs where it was called from.
     */
    public static void stackTraceDebug() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        StringBuilder b = new StringBuilder("stack:");
        for (int i = 3; i < trace.length && i < 13; i++) {
            b.append("\n  at ").append(trace[i]);
        }
        log(b.toString());
    }

    /**
     * The whole stream as UTF-8 text; what was read before an error is returned. The stream is
     * not closed.
     */
    public static String readInputStream(InputStream is) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyStream(is, out);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void copyStream(InputStream is, OutputStream os) {
        final byte[] buffer = new byte[8192];
        try {
            int count;
            while ((count = is.read(buffer)) > 0) {
                os.write(buffer, 0, count);
            }
        } catch (IOException e) {
            log(e.toString());
        }
    }

    /**
     * The older name of copyStream().
     */
    public static void CopyStream(InputStream is, OutputStream os) {
        copyStream(is, os);
    }

    /**
     * The day as yyyyMMdd, a number that grows with the date (e.g. 20240131).
     */
    public static int todayInt(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The object as the type, or null when it is not one.
     */
    public static <T> T safeCast(Object o, Class<T> type) {
        return type.isInstance(o) ? type.cast(o) : null;
    }

    /**
     * Each word starts with a capital letter: "used cars" -> "Used Cars".
     */
    public static String capitalizeWords(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder b = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char ch : text.toCharArray()) {
            b.append(wordStart ? Character.toUpperCase(ch) : ch);
            wordStart = Character.isWhitespace(ch);
        }
        return b.toString();
    }

    /**
     * Sets the text at sizeSp, made smaller (down to 12sp) until its one line fits maxWidthPx.
     */
    public static void setSizedText(TextView view, CharSequence text, int sizeSp, float maxWidthPx) {
        float scale = view.getResources().getDisplayMetrics().scaledDensity;
        TextPaint paint = new TextPaint(view.getPaint());
        float size = sizeSp;
        paint.setTextSize(size * scale);
        while (size > 12 && paint.measureText(text, 0, text.length()) > maxWidthPx) {
            size -= 1;
            paint.setTextSize(size * scale);
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        view.setText(text);
    }

    /**
     * Shows the html; a tap on one of its links gives onLink the view with the link's address as
     * its tag.
     */
    public static void setTextViewHTML(TextView view, String html, final View.OnClickListener onLink) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html));
        for (final URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(link), end = text.getSpanEnd(link), flags = text.getSpanFlags(link);
            text.removeSpan(link);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    widget.setTag(link.getURL());
                    onLink.onClick(widget);
                }
            }, start, end, flags);
        }
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The file of a picked or taken picture: the intent's uri (a gallery pick), else the uri the
     * camera wrote to.
     */
    public static String fileFromIntent(Intent data, Context context, Uri cameraUri) {
        Uri uri = data != null && data.getData() != null ? data.getData() : cameraUri;
        if (uri == null) {
            return null;
        }
        String path = "file".equals(uri.getScheme()) ? null : SystemMediaUtils.getRealPathFromURI(context, uri);
        return path != null ? path : uri.getPath();
    }

    /**
     * Slides the view in from height px above (show) or out to there, in durationMs; fillAfter
     * keeps it where the slide ends.
     */
    public static Animation animationY(View view, int height, int durationMs, boolean show, boolean fillAfter) {
        view.clearAnimation();
        Animation animation = show ? new TranslateAnimation(0, 0, -height, 0) : new TranslateAnimation(0, 0, 0, -height);
        animation.setDuration(durationMs);
        animation.setFillAfter(fillAfter);
        return animation;
    }

    /** Slides a view that was slid up out of sight back to its place, in durationMs. */
    public static Animation animationYZero(int durationMs) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(durationMs);
        animation.setFillAfter(true);
        return animation;
    }

    /** The group's views slide in from fromX px to the right, one after another. */
    public static void animateSubViews(ViewGroup group, int fromX) {
        for (int i = 0; i < group.getChildCount(); i++) {
            Animation animation = new TranslateAnimation(fromX, 0, 0, 0);
            animation.setDuration(200);
            animation.setStartOffset(50L * i);
            group.getChildAt(i).startAnimation(animation);
        }
    }

    /**
     * The group's views but kept slide out toX px to the right, one after another, and stay out;
     * returns the ms until the last is out.
     */
    public static int animateSubViewsOut(ViewGroup group, View kept, int toX) {
        int duration = 0;
        for (int i = 0, n = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child == kept) {
                continue;
            }
            Animation animation = new TranslateAnimation(0, toX, 0, 0);
            animation.setDuration(200);
            animation.setStartOffset(50L * n++);
            animation.setFillAfter(true);
            child.startAnimation(animation);
            duration = (int) (animation.getStartOffset() + animation.getDuration());
        }
        return duration;
    }

    /**
     * Attributes come as objects {"name", "value", "unit"} or as arrays [name, value, type, unit].
     */
    private static String[] attribute(Object attr) {
        if (attr instanceof JSONObject) {
            JSONObject o = (JSONObject) attr;
            return new String[]{o.optString("name", ""), o.optString("value", ""), o.optString("unit", "")};
        }
        if (attr instanceof JSONArray) {
            JSONArray a = (JSONArray) attr;
            return new String[]{a.optString(0, ""), a.optString(1, ""), a.isNull(3) ? "" : a.optString(3, "")};
        }
        return null;
    }

    private static List<String[]> attributes(JSONArray attrs) {
        if (attrs == null) {
            return Collections.emptyList();
        }
        List<String[]> list = new ArrayList<>(attrs.length());
        for (int i = 0; i < attrs.length(); i++) {
            String[] attr = attribute(attrs.opt(i));
            if (attr != null && !attr[1].isEmpty()) {
                list.add(attr);
            }
        }
        return list;
    }

    /**
     * "name: <b>value unit</b>" of each attribute, joined by ", ".
     */
    public static String attributesHtmlString(JSONArray attrs) {
        return attributesHtmlStringExcludingValues(attrs, Collections.emptySet());
    }

    /**
     * Like attributesHtmlString, leaving out attributes whose value (lower case) is in the set,
     * e.g. the words of the title.
     */
    public static String attributesHtmlStringExcludingValues(JSONArray attrs, Set<String> excludedValues) {
        StringBuilder b = new StringBuilder();
        for (String[] attr : attributes(attrs)) {
            if (excludedValues.contains(attr[1].toLowerCase(Locale.US))) {
                continue;
            }
            if (b.length() > 0) {
                b.append(", ");
            }
            if (!attr[0].isEmpty()) {
                b.append(attr[0]).append(": ");
            }
            b.append("<b>").append(attr[1]);
            if (!attr[2].isEmpty()) {
                b.append(' ').append(attr[2]);
            }
            b.append("</b>");
        }
        return b.toString();
    }

    /**
     * The value of a "Price", "Salary" or "Expected Salary" attribute (with its unit), or null
     * when there is none.
     */
    public static String listPriceFromAttributes(JSONArray attrs) {
        for (String[] attr : attributes(attrs)) {
            String name = attr[0].trim().toLowerCase(Locale.US);
            if (name.equals("price") || name.equals("salary") || name.equals("expected salary")) {
                return attr[2].isEmpty() ? attr[1] : attr[1] + " " + attr[2];
            }
        }
        return null;
    }

    /**
     * The advert's "price": a plain number gets thousands separators, a formatted text is kept;
     * "Negotiable" when there is no price.
     */
    public static String nicePrice(JSONObject advert) {
        String price = advert == null || advert.isNull("price") ? "" : advert.optString("price", "").trim();
        String digits = price.replaceAll("[^0-9]", "");
        if (digits.isEmpty() || digits.matches("0+")) {
            return "Negotiable";
        }
        if (price.equals(digits) && digits.length() < 19) {
            return String.format(Locale.US, "%,d", Long.parseLong(digits));
        }
        return price;
    }

    /**
     * Shows the advert's price in short form, as the landing cells do: thousands as K and millions
     * as M with one decimal ("350K", "1.2M"); a price that is no plain number reads as nicePrice.
     */
    public static void setCompactPrice(TextView view, JSONObject advert) {
        String price = advert == null || advert.isNull("price") ? "" : advert.optString("price", "").trim();
        if (!price.matches("[0-9]{1,18}") || Long.parseLong(price) == 0) {
            view.setText(nicePrice(advert));
            return;
        }
        long value = Long.parseLong(price);
        if (value >= 1000000) {
            view.setText(compact(value, 1000000) + "M");
        } else if (value >= 1000) {
            view.setText(compact(value, 1000) + "K");
        } else {
            view.setText(String.valueOf(value));
        }
    }

    private static String compact(long value, long unit) {
        String s = String.format(Locale.US, "%.1f", value / (double) unit);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    /** Shows the advert's nice price in the view. */
    public static void setNicePrice(TextView view, JSONObject advert) {
        view.setText(nicePrice(advert));
    }
}
