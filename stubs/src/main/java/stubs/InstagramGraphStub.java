/*
 * Runs a loopback HTTP server whose single context parses each query string into a map and writes
 * either a JSON token or a 400 error.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Instagram Graph server, which cannot be reached here: a loopback HTTP server
 * with only its token refresh endpoint. GET /refresh_access_token?grant_type=ig_refresh_token
 * &access_token=T answers a new long-lived token of its own making; a wrong grant_type or a missing
 * access_token gets an error answer.
 */
public class InstagramGraphStub {

    public static final long EXPIRES_IN = 5184000;

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/refresh_access_token", exchange -> {
            Map<String, String> params = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] nameValue = pair.split("=", 2);
                params.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
            }
            String accessToken = params.get("access_token");
            int status = 200;
            String body = "{\"access_token\":\"IG" + UUID.randomUUID().toString().replace("-", "") + "\",\"token_type\":\"bearer\",\"expires_in\":" + EXPIRES_IN + "}";
            // Any non-empty token passes here, unlike the Instagram Graph API, which also rejects
            // invalid or expired tokens.
            if (!"ig_refresh_token".equals(params.get("grant_type")) || accessToken == null || accessToken.isEmpty()) {
                status = 400;
                body = "{\"error\":{\"message\":\"Invalid grant_type or missing access_token\",\"type\":\"OAuthException\",\"code\":100}}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
