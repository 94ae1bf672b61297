/*
 * Implements java.net's CookieStore so that it holds nothing: add drops its argument, every lookup
 * returns an empty list and both removals report false, since no cookie was ever stored.
 */
package ng.jiji.app.api;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * A cookie store of the default java.net cookie handler that keeps no cookie: the app's requests
 * carry their cookies through its own cookie store (net.cookies), so nothing else may hold any.
 */
public class DummyCookieStore implements CookieStore {

    @Override
    public void add(URI uri, HttpCookie cookie) {
        // not kept: see the class comment
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        // Collections.emptyList is immutable, so a caller that tries to add to the returned list
        // gets an UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override
    public List<HttpCookie> getCookies() {
        return Collections.emptyList();
    }

    @Override
    public List<URI> getURIs() {
        return Collections.emptyList();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        return false;
    }

    @Override
    public boolean removeAll() {
        return false;
    }
}
