// Stand-in for the ad-settings web service (MoreApp/ManageAds): a small local HTTP server that
// answers the app's settings request from data files and serves the promo icons.
package adsettings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Local ad-settings service on 127.0.0.1 and a free port.
 * <p>
 * {@code /MoreApp/ManageAds/Services/ManageAds.php?appid=ID} answers with {@code apps/ID.json},
 * or {@code []} for an unknown id. {@code /MoreApp/ManageAds/AllIcons/NAME} serves
 * {@code icons/NAME}, or 404.
 */
public class AdSettingsServer {
    private static final String SERVICES_PATH = "/MoreApp/ManageAds/Services/ManageAds.php";
    private static final String ICONS_PATH = "/MoreApp/ManageAds/AllIcons/";
    private static final String SAFE_NAME = "[A-Za-z0-9._]+";

    private final HttpServer server;
    private final File dataDir;

    private AdSettingsServer(HttpServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /**
     * Starts the server. dataDir holds the apps/ and icons/ folders.
     */
    public static AdSettingsServer start(File dataDir) throws IOException {
        HttpServer httpServer = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        final AdSettingsServer adSettingsServer = new AdSettingsServer(httpServer, dataDir);
        httpServer.createContext(SERVICES_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                adSettingsServer.handleServices(exchange);
            }
        });
        httpServer.createContext(ICONS_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                adSettingsServer.handleIcon(exchange);
            }
        });
        httpServer.start();
        return adSettingsServer;
    }

    /**
     * The settings URL without the app id, e.g. "http://127.0.0.1:PORT/...ManageAds.php?appid=".
     */
    public String servicesUrl() {
        return baseUrl() + SERVICES_PATH + "?appid=";
    }

    /**
     * The icons folder URL, ending with a slash.
     */
    public String iconsUrl() {
        return baseUrl() + ICONS_PATH;
    }

    /**
     * Stops the server at once.
     */
    public void stop() {
        server.stop(0);
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handleServices(HttpExchange exchange) throws IOException {
        try {
            drainRequestBody(exchange);
            String method = exchange.getRequestMethod();
            if (!method.equals("POST") && !method.equals("GET")) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            if (!exchange.getRequestURI().getPath().equals(SERVICES_PATH)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = "[]".getBytes(StandardCharsets.UTF_8);
            String appId = queryParameter(exchange.getRequestURI().getRawQuery(), "appid");
            if (appId != null && appId.matches(SAFE_NAME)) {
                File dataFile = new File(new File(dataDir, "apps"), appId + ".json");
                if (dataFile.isFile()) {
                    body = Files.readAllBytes(dataFile.toPath());
                }
            }
            send(exchange, 200, "application/json; charset=utf-8", body);
        } finally {
            exchange.close();
        }
    }

    private void handleIcon(HttpExchange exchange) throws IOException {
        try {
            drainRequestBody(exchange);
            if (!exchange.getRequestMethod().equals("GET")) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            String name = exchange.getRequestURI().getPath().substring(ICONS_PATH.length());
            File iconFile = new File(new File(dataDir, "icons"), name);
            if (!name.matches(SAFE_NAME) || !iconFile.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String type = name.endsWith(".png") ? "image/png" : "application/octet-stream";
            send(exchange, 200, type, Files.readAllBytes(iconFile.toPath()));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void drainRequestBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        while (in.read(buffer) != -1) {
            // discard
        }
        in.close();
    }

    /**
     * Returns the decoded value of a query parameter, or null when it is absent.
     */
    private static String queryParameter(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                return URLDecoder.decode(value, StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
