/*
 * Stand-in for the mediation config server: answers POST /config/union/v1/getmedconfig with the
 * config of app id "ai" from mediation-configs.json beside this file; not the real server.
 */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.ad.common.network.f;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Config server on 127.0.0.1: {@link #start(int)} (0 for an ephemeral port), {@link #baseUrl()},
 * {@link #stop()}; or run main with an optional port.
 */
public class ConfigServer {
    /** The data file, from the project's directory: app id to its config. */
    public static final String DATA_FILE = "stubs/configserver/mediation-configs.json";
    public static final String PATH = "/config/union/v1/getmedconfig";

    public final HttpServer server;
    /** The form of the last request received, field by field. */
    public volatile Map<String, String> lastForm;
    private final JSONObject configs;

    private ConfigServer(HttpServer server, JSONObject configs) {
        this.server = server;
        this.configs = configs;
    }

    public static ConfigServer start(int port) throws IOException, JSONException {
        JSONObject configs = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ConfigServer configServer = new ConfigServer(http, configs);
        http.createContext(PATH, configServer::handle);
        http.start();
        return configServer;
    }

    /** "http://127.0.0.1:port/", the value for the library's server property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "");
            return;
        }
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        lastForm = form;
        String appId = form.get("ai");
        JSONObject config = appId == null ? null : configs.optJSONObject(appId);
        if (config == null) {
            send(exchange, 404, "");
            return;
        }
        try {
            send(exchange, 200, new JSONObject().put("md5", md5Hex(config.toString())).put("config", config).toString());
        } catch (JSONException ex) {
            send(exchange, 500, "");
        }
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        ConfigServer configServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Config server up: -D" + f.SERVER_PROPERTY + "=" + configServer.baseUrl());
    }
}
