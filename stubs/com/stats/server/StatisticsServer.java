// Stand-in for the statistics and offer server (the code names http://203.0.113.10:8010), which
// can't be had here: a small HTTP server on 127.0.0.1 that answers 200 on the statistics paths,
// records each request's query, and serves the offer list from offers.json beside this file.
package com.stats.server;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StatisticsServer {
    public static final String OFFER_PATH = "/offer/get_offer_list.php";
    private static final List<String> STATISTICS_PATHS = List.of(
            "/offer_statistical/get_offer_statistical_data.php",
            "/user_retention_rates_statistics/get_user_retention_rates_data.php",
            "/install_statistical/get_install_statistical_data.php");

    private final HttpServer server;
    private String previousBase;
    private final List<Map.Entry<String, Map<String, String>>> requests =
            Collections.synchronizedList(new ArrayList<>());

    private StatisticsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(Map.entry(path, parse(exchange.getRequestURI().getRawQuery())));
            byte[] body;
            int status = 200;
            if (OFFER_PATH.equals(path)) {
                body = readOffers();
            } else if (STATISTICS_PATHS.contains(path)) {
                body = "ok".getBytes(StandardCharsets.UTF_8);
            } else {
                status = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1 and points the statistics setting at it. */
    public static StatisticsServer start() throws IOException {
        StatisticsServer server = new StatisticsServer();
        server.previousBase = System.setProperty("statistics.server", server.baseUrl());
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The queries received on a path, oldest first. */
    public List<Map<String, String>> queries(String path) {
        List<Map<String, String>> result = new ArrayList<>();
        synchronized (requests) {
            for (Map.Entry<String, Map<String, String>> request : requests) {
                if (request.getKey().equals(path)) {
                    result.add(request.getValue());
                }
            }
        }
        return result;
    }

    /** Stops the server and points the setting back where it was. */
    public void stop() {
        server.stop(0);
        if (previousBase != null) {
            System.setProperty("statistics.server", previousBase);
        }
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static byte[] readOffers() throws IOException {
        try (InputStream in = StatisticsServer.class.getResourceAsStream("offers.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
