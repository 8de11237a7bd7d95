// Stand-in for the shrunk HTTP client, its call, response and body: hands on to OkHttp.
package z3;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class b0_2 {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public e_2 v(d0_2 request) {
        return new e_2(CLIENT.newCall(request.request));
    }

    public static class e_2 {
        private final Call call;

        e_2(Call call) {
            this.call = call;
        }

        /** Executes the call; the answer is read whole, so the connection is freed at once. */
        public f0_2 a() throws IOException {
            try (Response response = call.execute()) {
                return new f0_2(response.code(), new g0_2(response.body().string()));
            }
        }
    }

    public static class f0_2 {
        private final int code;
        private final g0_2 body;

        f0_2(int code, g0_2 body) {
            this.code = code;
            this.body = body;
        }

        public g0_2 a() {
            return body;
        }

        public int p() {
            return code;
        }
    }

    public static class g0_2 {
        private final String text;

        g0_2(String text) {
            this.text = text;
        }

        public String p() throws IOException {
            return text;
        }
    }
}
