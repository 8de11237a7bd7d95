/*
 * Points push server addresses at a test server when one is configured, and otherwise leaves them
 * unchanged.
 */
package app.push;

final class ServerUrl {
    // The system property push.server (such as http://127.0.0.1:8080) takes the place of
    // https://push-server.example in the push server's addresses.
    static String of(String url) {
        String server = System.getProperty("push.server");
        String host = "https://push-server.example/";
        // Subtracting 1 keeps the host's trailing slash, so the path /push/register is appended to
        // server as "/push/register".
        return server != null && url.startsWith(host) ? server + url.substring(host.length() - 1) : url;
    }
}
