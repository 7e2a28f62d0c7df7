// Stand-in for the web portal at BaseAPI.BASE_URL: a small HTTP server on 127.0.0.1 that records what the app sends.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers the app's posts (sendProgramData, sendConfiguration, sendGeo, formsIdentifiers) with the
 * JSON it parses, and GET forms with a tiny HTML page. Every request needs a Basic authorisation
 * header of the form user:password, or it gets 401.
 */
public class PortalStandIn {

    private final List<Request> mReceived = new CopyOnWriteArrayList<>();
    private volatile int mFormCount = 2;
    private HttpServer mServer;

    /**
     * Starts on a free port and returns the base URL, ending in "/", to put in BaseAPI.BASE_URL.
     */
    public String start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        mServer.start();
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * Every request received so far, in order, including those refused with 401.
     */
    public List<Request> received() {
        return mReceived;
    }

    /**
     * How many form identifiers formsIdentifiers answers ("form1", "form2", ...).
     */
    public void setFormCount(int formCount) {
        mFormCount = formCount;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String body = readBody(exchange.getRequestBody());
        mReceived.add(new Request(method, path, authorization, body));

        if (!isBasicAuthorization(authorization)) {
            send(exchange, 401, "application/json", "{\"res\":false,\"error\":\"unauthorized\"}");
        } else if ("GET".equals(method) && path.equals("/forms")) {
            send(exchange, 200, "text/html", "<html><body><h1>Questionnaires</h1><p>" + mFormCount + " forms</p></body></html>");
        } else if ("POST".equals(method) && path.equals("/formsIdentifiers")) {
            StringBuilder identifiers = new StringBuilder();
            for (int i = 1; i <= mFormCount; i++) {
                identifiers.append(i > 1 ? "," : "").append("\"form").append(i).append('"');
            }
            send(exchange, 200, "application/json", "{\"res\":true,\"datas\":{\"identifiers\":[" + identifiers + "]}}");
        } else if ("POST".equals(method) && (path.equals("/sendProgramData") || path.equals("/sendConfiguration") || path.equals("/sendGeo"))) {
            send(exchange, 200, "application/json", "{\"res\":true,\"success\":\"saved\"}");
        } else {
            send(exchange, 404, "application/json", "{\"res\":false,\"error\":\"not found\"}");
        }
    }

    private static boolean isBasicAuthorization(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return false;
        }
        try {
            String credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
            return credentials.indexOf(':') > 0 && credentials.indexOf(':') < credentials.length() - 1;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * One request as the portal received it.
     */
    public static class Request {

        public final String method;
        public final String path;
        public final String authorization;
        public final String body;

        Request(String method, String path, String authorization, String body) {
            this.method = method;
            this.path = path;
            this.authorization = authorization;
            this.body = body;
        }
    }
}
