/*
 * Holds one header's name and value, both final; toString gives the "name: value" form.
 */
package ng.jiji.networking.http;

public class HttpHeader {

    private final String key;
    private final String value;

    public HttpHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key + ": " + value;
    }
}
