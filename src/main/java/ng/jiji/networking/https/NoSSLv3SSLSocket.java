/*
 * Wraps an SSLSocket so SSLv3 is filtered from the protocol lists it reports and accepts. On
 * construction it tries to turn on session tickets through a setUseSessionTickets(boolean) method
 * found by reflection; other behaviour is inherited from DelegateSSLSocket.
 */
package ng.jiji.networking.https;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * NoSSLv3SSLSocket is used in combination with NoSSLv3Factory
 */
public class NoSSLv3SSLSocket extends DelegateSSLSocket {

    NoSSLv3SSLSocket(SSLSocket delegate) {
        super(delegate);

        // enable session tickets via reflection on socket implementations that support it
        if(!delegate.getClass().getCanonicalName().equals("org.apache.harmony.xnet.provider.jsse.OpenSSLSocketImpl")) {
            try {
                // getMethod finds only public methods, including inherited ones; a missing method
                // or a failed call is ignored, leaving tickets as they were.
                Method setUseSessionTickets = delegate.getClass().getMethod("setUseSessionTickets", boolean.class);
                if(setUseSessionTickets != null) setUseSessionTickets.invoke(delegate, true);
            } catch (NoSuchMethodException e) {
            } catch (InvocationTargetException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }

    @Override
    public String[] getEnabledProtocols() {
        // SSLv3 is dropped only when another protocol remains, e.g. {TLSv1, SSLv3} reports {TLSv1}
        // while {SSLv3} alone is reported as is.
        String[] protocols = super.getEnabledProtocols();
        if (protocols != null && protocols.length > 1) {
            for (String it : protocols) {
                if (it.equalsIgnoreCase("SSLv3")) {
                    List<String> newProtocols = new ArrayList<String>(Arrays.asList(protocols));
                    newProtocols.remove("SSLv3");
                    return newProtocols.toArray(new String[newProtocols.size()]);
                }
            }
        }
        return protocols;
    }

    @Override
    public void setEnabledProtocols(String[] protocols) {
        // Only a request for SSLv3 alone is rewritten, into the currently enabled list minus
        // SSLv3: with {TLSv1, SSLv3} enabled, setting {SSLv3} enables {TLSv1}. Other arrays pass
        // straight through.
        if (protocols != null && protocols.length == 1) {
            final String SSLv3 = "SSLv3";
            if (SSLv3.equals(protocols[0])) {
                List<String> newProtocols = new ArrayList<String>(Arrays.asList(delegate.getEnabledProtocols()));
                if (newProtocols.size() > 1) {
                    newProtocols.remove(SSLv3);
                }
                protocols = newProtocols.toArray(new String[newProtocols.size()]);
            }
        }
        super.setEnabledProtocols(protocols);
    }
}
