// Stand-in for the shrunk HTTP form body and builder: hands on to OkHttp, which refuses a null value.
package z3;

import okhttp3.FormBody;

public class u_2 {
    final FormBody body;

    u_2(FormBody body) {
        this.body = body;
    }

    public static class a_2 {
        private final FormBody.Builder builder = new FormBody.Builder();

        public a_2 a(String name, String value) {
            builder.add(name, value);
            return this;
        }

        public u_2 b() {
            return new u_2(builder.build());
        }
    }
}
