// A small working stand-in for the app's push server (https://push-server.example), which can't be
// had here, on the JDK's com.sun.net.httpserver. Registrations are kept in memory.
package pushserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class PushServer {
    /** Each registered device by appid and pushid: its device id and national id. */
    private final Map<String, String[]> devices = new ConcurrentHashMap<>();
    private final AtomicInteger requests = new AtomicInteger();
    private final HttpServer server;

    /** Starts on 127.0.0.1 at port, or at a free port when port is 0. */
    public PushServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public int requests() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] answer = new byte[0];
        if (path.equals("/push/register")) {
            status = missing(form, "pushid", "appid") ? 400 : 200;
            if (status == 200) {
                devices.put(form.get("appid") + "\n" + form.get("pushid"), new String[]{form.get("deviceid"), null});
            }
        } else if (path.equals("/push/update")) {
            String[] device = devices.get(form.get("appid") + "\n" + form.get("pushid"));
            status = missing(form, "pushid", "appid", "nationalid", "devicetype") ? 400 : device == null ? 404 : 200;
            if (status == 200) {
                device[1] = form.get("nationalid");
            }
        } else if (path.equals("/srv01/webservice/WebServ.php")) {
            answer = check(form).getBytes(UTF_8);
        } else {
            status = 404;
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    private String check(Map<String, String> form) {
        String[] device = devices.get(form.get("app_id") + "\n" + form.get("push_id"));
        String msg = !"check_id".equals(form.get("type")) ? "unknown type"
                : device == null ? "push_id not registered"
                : device[1] == null || !device[1].equals(form.get("national_id")) ? "national_id does not match"
                : "registered";
        boolean success = msg.equals("registered");
        return new JSONObject(Map.of("state", success ? "success" : "fail", "msg", msg,
                "data", success ? String.valueOf(device[0]) : "")).toString();
    }

    private static boolean missing(Map<String, String> form, String... names) {
        for (String name : names) {
            if (form.getOrDefault(name, "").isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
