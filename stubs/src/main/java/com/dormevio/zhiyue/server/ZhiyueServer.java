/*
 * Stand-in for the app's own backend server, which can't be had here: a small HTTP server on this
 * machine that keeps its records in memory, starts with a small seed, and answers only the calls
 * the app makes, each computed from what it holds and what it is sent. Every call is a form POST
 * to /<path>; the answer is JSON, or an error status with the message as its body.
 */
package com.dormevio.zhiyue.server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public class ZhiyueServer {

    public interface Route {
        Object handle(Map<String, String> params) throws ApiError;
    }

    /** A refused call: its status and message go back to the app. */
    public static class ApiError extends Exception {
        final int status;

        public ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final ObjectMapper json = new ObjectMapper();
    /** Who is signed in: the other parts of the server ask it. */
    final UserRoutes users = new UserRoutes();
    /** The tickets by id, which several parts of the server share. */
    public final Map<Long, Map<String, Object>> tickets;

    public ZhiyueServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        servePlaceholderImages();
        AppRoutes apps = new AppRoutes();
        apps.register(this);
        users.register(this);
        TicketRoutes ticketRoutes = new TicketRoutes(users, port);
        ticketRoutes.register(this);
        tickets = ticketRoutes.tickets;
        ticketCreate = new TicketCreateRoutes(users, ticketRoutes);
        ticketCreate.register(this);
        ShareRoutes share = new ShareRoutes(users);
        share.register(this);
        new HelpRoutes(users, share).register(this);
        fixNav = new FixNavRoutes(users, apps, share.articles);
        fixNav.register(this);
        new OrderRoutes(users).register(this);
        new RegionRoutes(users).register(this);
        new CorporateRoutes(users, share, ticketRoutes).register(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public ZhiyueServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        try {
            Route route = routes.get(exchange.getRequestURI().getPath().substring(1));
            if (route == null) {
                throw new ApiError(404, "no such call: " + exchange.getRequestURI().getPath());
            }
            body = json.writeValueAsBytes(route.handle(params(exchange)));
        } catch (ApiError e) {
            status = e.status;
            body = e.getMessage().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 400;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(buffer);
        }
        String form = buffer.toString(StandardCharsets.UTF_8.name());
        String query = exchange.getRequestURI().getRawQuery();
        for (String part : (form + "&" + (query == null ? "" : query)).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** The usual answer of an action: its code (0 done) and message. */
    static Map<String, Object> message(int code, String message) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("code", code);
        out.put("message", message);
        return out;
    }

    static int intParam(Map<String, String> params, String name, int defaultValue) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value);
    }

    /** Metres between two "lng,lat" points. */
    static double distance(String lbsA, String lbsB) {
        String[] a = lbsA.split(",");
        String[] b = lbsB.split(",");
        double lat1 = Math.toRadians(Double.parseDouble(a[1]));
        double lat2 = Math.toRadians(Double.parseDouble(b[1]));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(Double.parseDouble(b[0]) - Double.parseDouble(a[0]));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18650;
        new ZhiyueServer(port).start();
        System.out.println("server on 127.0.0.1:" + port);
    }

    /** The clips, locations, thanks and messages (FixNavRoutes). */
    final FixNavRoutes fixNav;
    /** The tickets' forms and the images uploaded for them (TicketCreateRoutes). */
    private TicketCreateRoutes ticketCreate;

    /**
     * Serves /image/<name>: an uploaded image as it was uploaded; else a placeholder PNG in one solid
     * colour that the name picks, for the images the records name (the seed holds no pictures).
     */
    void servePlaceholderImages() {
        http.createContext("/image/", exchange -> {
            String name = exchange.getRequestURI().getPath();
            if (routes.containsKey(name.substring(1))) {
                serve(exchange);
                return;
            }
            byte[] uploaded = ticketCreate.images.get(name.substring("/image/".length()));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            if (uploaded != null) {
                png.write(uploaded);
            } else {
                BufferedImage image = new BufferedImage(64, 64,
                        BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(new Color(0x404040 | (name.hashCode() & 0xBFBFBF)));
                g.fillRect(0, 0, 64, 64);
                g.dispose();
                ImageIO.write(image, "png", png);
                exchange.getResponseHeaders().set("Content-Type", "image/png");
            }
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        });
    }
}
