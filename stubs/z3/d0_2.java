// Stand-in for the shrunk HTTP request and builder: hands on to OkHttp. When the system property
// push.server is set, l(url) sends a URL of https://push-server.example there.
package z3;

import okhttp3.Request;

public class d0_2 {
    final Request request;

    d0_2(Request request) {
        this.request = request;
    }

    public static class a_2 {
        private final Request.Builder builder = new Request.Builder();

        public a_2 l(String url) {
            String server = System.getProperty("push.server");
            String host = "https://push-server.example/";
            builder.url(server != null && url.startsWith(host) ? server + url.substring(host.length() - 1) : url);
            return this;
        }

        public a_2 f(u_2 body) {
            builder.post(body.body);
            return this;
        }

        public d0_2 a() {
            return new d0_2(builder.build());
        }
    }
}
