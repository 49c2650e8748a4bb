// Stand-in for the game's pay server: a small local HTTP server, not the original server's code.
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Answers GET /vivopay/app2 with {"orderNumber": ..., "accessKey": ...}, or {"msg":"missing <name>"}
 * when a parameter is missing or empty. orderNumber is "VO" + the first 16 hex chars of
 * SHA-256(cpid + order_id); accessKey is the hex SHA-256 of all query parameters (decoded) sorted
 * by name and joined as k=v&..., followed by "&" + appkey. Request lines with an absolute URI
 * (as sent through an HTTP proxy) are handled too.
 */
public class PayServer {

    private static final String[] REQUIRED = {
        "appid", "appkey", "cpid", "order_id", "order_name", "order_amount", "order_desc"
    };

    private final HttpServer server;
    private volatile String lastQuery;

    private PayServer(HttpServer server) {
        this.server = server;
    }

    public static PayServer start(int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final PayServer payServer = new PayServer(httpServer);
        httpServer.createContext("/vivopay/app2", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                payServer.handleApp2(exchange);
            }
        });
        httpServer.start();
        return payServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private void handleApp2(HttpExchange exchange) throws IOException {
        // getRequestURI() is the URI of the request line, absolute or not; the query is the same.
        String query = exchange.getRequestURI().getRawQuery();
        lastQuery = query;
        Map<String, String> params = parseQuery(query);

        String body = null;
        for (String name : REQUIRED) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                body = "{\"msg\":\"missing " + name + "\"}";
                break;
            }
        }
        if (body == null) {
            String orderNumber = "VO" + sha256Hex(params.get("cpid") + params.get("order_id")).substring(0, 16);
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (signed.length() > 0) {
                    signed.append('&');
                }
                signed.append(entry.getKey()).append('=').append(entry.getValue());
            }
            signed.append('&').append(params.get("appkey"));
            String accessKey = sha256Hex(signed.toString());
            body = "{\"orderNumber\":\"" + orderNumber + "\",\"accessKey\":\"" + accessKey + "\"}";
        }

        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new TreeMap<String, String>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        PayServer payServer = start(port);
        System.out.println(payServer.getPort());
    }
}
