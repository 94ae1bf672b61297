/*
 * Wraps the platform's default HTTPS socket factory so that every SSLSocket it creates comes back
 * inside NoSSLv3SSLSocket, which filters SSLv3 out of the protocol lists. Each createSocket
 * overload forwards its arguments unchanged to the delegate and only wraps the result.
 */
package ng.jiji.networking.https;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * NoSSLv3Factory wraps created SSL sockets so that SSLv3 is not left enabled.
 */
public class NoSSLv3Factory extends SSLSocketFactory {

    /**
     * Captured once in the constructor, so replacing the default factory afterwards does not
     * affect an existing instance.
     */
    private final SSLSocketFactory delegate;

    public NoSSLv3Factory() {
        this.delegate = HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    /**
     * Sockets that are not SSLSocket instances pass through unwrapped, since the wrapper only
     * applies to sockets whose protocols it can filter.
     */
    private static Socket makeSocketSafe(Socket socket) {
        if (socket instanceof SSLSocket) {
            socket = new NoSSLv3SSLSocket((SSLSocket) socket);
        }
        return socket;
    }

    /**
     * Cipher suites are not filtered; only protocol lists change, through the socket wrapper.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return makeSocketSafe(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return makeSocketSafe(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return makeSocketSafe(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return makeSocketSafe(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return makeSocketSafe(delegate.createSocket(address, port, localAddress, localPort));
    }
}
