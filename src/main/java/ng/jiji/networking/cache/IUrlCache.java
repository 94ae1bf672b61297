/*
 * Expiry is decided at read time by the age the caller passes, not fixed when a body is stored.
 */
package ng.jiji.networking.cache;

/**
 * Response bodies kept by a key (usually the request url).
 */
public interface IUrlCache {

    /** The body stored under the key if it is younger than maxAgeMs, else null. */
    String get(String key, long maxAgeMs);

    void put(String key, String body);

    void remove(String key);
}
