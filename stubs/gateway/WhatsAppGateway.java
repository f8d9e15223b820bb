/*
 * Stand-in for the WhatsApp gateway server that the app reaches at https://<Domain>/api/...: a small
 * HTTPS server on 127.0.0.1 that answers create_instance, get_paircode, reconnect and send from its
 * own state. It accepts the access tokens it is started with; an instance counts as paired once a
 * pair code was issued for it. Its TLS key pair comes from the build (target/gateway-key.p12, or the
 * gateway.keystore system property).
 *
 * On its own: java -cp target/classes gateway.WhatsAppGateway <port> <token>...
 */
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves the gateway endpoints under /api/ from in-memory state, handling each exchange under the
 * object's lock so that tokens, instances, paired ids and the recorded requests and messages
 * change one call at a time. Each call first logs its endpoint, then reads access_token and
 * instance_id from the decoded query. A caller owns an instance only if its token is accepted and
 * created that instance. create_instance and get_paircode share one counter starting at 1000, so a
 * fresh server answers INST1001, then PAIR-1002. Refusals answer 200 with status error, except
 * send's 401 and an unknown endpoint's 404.
 */
public class WhatsAppGateway {
    private final HttpsServer server;
    private final Set<String> tokens;
    /** Instance id to the token that created it. */
    private final Map<String, String> instances = new HashMap<>();
    private final Set<String> paired = new HashSet<>();
    private final List<Map<String, String>> messages = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final AtomicInteger counter = new AtomicInteger(1000);

    public WhatsAppGateway(int port, String... tokens) throws IOException, GeneralSecurityException {
        this.tokens = new HashSet<>(Arrays.asList(tokens));
        String keystorePath = System.getProperty("gateway.keystore", "target/gateway-key.p12");
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystorePath)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The messages that send accepted, each with number, type, message and media_url. */
    public synchronized List<Map<String, String>> getMessages() {
        return new ArrayList<>(messages);
    }

    /** The endpoints called, in order, e.g. "reconnect" then "send". */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/api/".length());
        requests.add(endpoint);
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String token = query.get("access_token");
        String instanceId = query.get("instance_id");
        boolean tokenAccepted = token != null && tokens.contains(token);
        boolean ownInstance = tokenAccepted && token.equals(instances.get(instanceId));

        switch (endpoint) {
            case "create_instance":
                if (!tokenAccepted) {
                    reply(exchange, 200, error("Invalid access token"));
                    return;
                }
                String newId = "INST" + counter.incrementAndGet();
                instances.put(newId, token);
                reply(exchange, 200, "{\"status\":\"success\",\"instance_id\":\"" + newId + "\"}");
                return;
            case "get_paircode":
                if (!ownInstance || query.get("phone") == null) {
                    reply(exchange, 200, error("Instance ID or access token is invalid"));
                    return;
                }
                paired.add(instanceId);
                reply(exchange, 200, "{\"status\":\"success\",\"code\":\"PAIR-" + counter.incrementAndGet() + "\"}");
                return;
            case "reconnect":
                if (!instances.containsKey(instanceId)) {
                    reply(exchange, 200, error("Instance ID Invalidated"));
                } else if (ownInstance && paired.contains(instanceId)) {
                    reply(exchange, 200, "{\"status\":\"success\",\"message\":\"Success\"}");
                } else {
                    reply(exchange, 200, error("Instance is not connected"));
                }
                return;
            case "send":
                if (!ownInstance || !paired.contains(instanceId)) {
                    reply(exchange, 401, error("Instance is not connected"));
                    return;
                }
                Map<String, String> message = new LinkedHashMap<>();
                for (String field : new String[]{"number", "type", "message", "media_url"}) {
                    message.put(field, query.get(field));
                }
                messages.add(message);
                System.out.println("gateway: sent " + message);
                reply(exchange, 200, "{\"status\":\"success\",\"message\":\"Message sent\"}");
                return;
            default:
                reply(exchange, 404, error("Unknown endpoint"));
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String error(String message) {
        return "{\"status\":\"error\",\"message\":\"" + message + "\"}";
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        WhatsAppGateway gateway = new WhatsAppGateway(Integer.parseInt(args[0]),
                Arrays.copyOfRange(args, 1, args.length));
        System.out.println("gateway: listening on https://localhost:" + gateway.getPort() + "/api/");
    }
}
