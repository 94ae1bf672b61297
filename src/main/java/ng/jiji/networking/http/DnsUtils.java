/*
 * Resolves a URL's host to every address the resolver returns, as one comma-separated string such
 * as "a,b". Any exception during parsing or lookup yields an empty string.
 */
package ng.jiji.networking.http;

import android.net.Uri;

import java.net.InetAddress;

class DnsUtils {

    static String resolveIPs(String url) {
        String resultIPs = "";

        try {
            InetAddress[] addresses = InetAddress.getAllByName(Uri.parse(url).getHost());
            StringBuilder sb = new StringBuilder();
            for (InetAddress address : addresses) {
                if (sb.length() > 0) sb.append(",");
                sb.append(address.getHostAddress());
            }
            resultIPs = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultIPs;
    }

}
