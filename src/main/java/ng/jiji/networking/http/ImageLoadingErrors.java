/*
 * Builds RuntimeException values that describe why loading a URL failed, either by status code or
 * by the kind of exception caught. The per-code methods share one format and take the code as an
 * argument, so the text shows the code passed in, not the one in the method name. Locale.US keeps
 * the digits in ASCII form.
 */
package ng.jiji.networking.http;

import java.util.Locale;

public class ImageLoadingErrors {

    public static Throwable http400(String url, int code) {
        // Example: http404("u", 404) produces the message "http-404: u"; the exception is
        // returned, not thrown.
        return new RuntimeException(String.format(Locale.US, "http-%d: %s", code, url));
    }

    public static Throwable http401(String url, int code) {
        return new RuntimeException(String.format(Locale.US, "http-%d: %s", code, url));
    }

    public static Throwable http403(String url, int code) {
        return new RuntimeException(String.format(Locale.US, "http-%d: %s", code, url));
    }

    public static Throwable http404(String url, int code) {
        return new RuntimeException(String.format(Locale.US, "http-%d: %s", code, url));
    }

    public static Throwable http412(String url, int code) {
        return new RuntimeException(String.format(Locale.US, "http-%d: %s", code, url));
    }

    public static Throwable http500(String url, int code) {
        return new RuntimeException(String.format(Locale.US, "http-%d: %s", code, url));
    }

    public static Throwable http502(String url, int code) {
        return new RuntimeException(String.format(Locale.US, "http-%d: %s", code, url));
    }

    public static Throwable http503(String url, int code) {
        return new RuntimeException(String.format(Locale.US, "http-%d: %s", code, url));
    }

    public static Throwable http504(String url, int code) {
        return new RuntimeException(String.format(Locale.US, "http-%d: %s", code, url));
    }

    public static Throwable http422(String url, int code) {
        return new RuntimeException(String.format(Locale.US, "http-%d: %s", code, url));
    }

    /**
     * The client-side builders use the same format as the HTTP ones, so http1400("u", 1400) reads
     * "http-1400: u" with nothing marking it as a client-side code.
     */
    public static Throwable http1400(String url, int code) {
        return new RuntimeException(String.format(Locale.US, "http-%d: %s", code, url));
    }

    public static Throwable http1500(String url, int code) {
        return new RuntimeException(String.format(Locale.US, "http-%d: %s", code, url));
    }

    /**
     * The message-based builders put the URL first and the caught message second, e.g.
     * unknownHost("u", "m") gives "Unknown host: u. m"; a null message prints as "null".
     */
    public static Exception unknownHost(String url, String message) {
        return new RuntimeException(String.format(Locale.US, "Unknown host: %s. %s", url, message));
    }

    public static Exception socketTimeout(String url, String message) {
        return new RuntimeException(String.format(Locale.US, "Socket timeout: %s. %s", url, message));
    }

    public static Exception socketException(String url, String message) {
        return new RuntimeException(String.format(Locale.US, "Socket exception: %s. %s", url, message));
    }

    public static Exception securityException(String url, String message) {
        return new RuntimeException(String.format(Locale.US, "Security exception: %s. %s", url, message));
    }

    public static Exception fileNotFoundException(String url, String message) {
        return new RuntimeException(String.format(Locale.US, "File exception: %s. %s", url, message));
    }

    public static Exception ioException(String url, String message) {
        return new RuntimeException(String.format(Locale.US, "IO exception: %s. %s", url, message));
    }

    /**
     * Takes the caught Throwable itself and names its fully qualified class, so an
     * IllegalStateException with message "m" gives "Other java.lang.IllegalStateException: u. m".
     */
    public static Exception otherException(String url, Throwable exception) {
        return new RuntimeException(String.format(Locale.US, "Other %s: %s. %s", exception
                .getClass().getName(), url, exception.getMessage()));
    }


}
