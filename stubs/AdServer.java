// A stand-in for the ad server, which is not rebuilt here: it serves the ad files of a folder over
// HTTP on this machine so that the library can run. Started as
// java stubs/AdServer.java [port] [folder] (defaults 8080 and stubs/ads), or by a test in its JVM.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdServer {
    /** The path of every impression report received, in order. */
    public static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    public static void main(String[] args) throws Exception {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/ads");
        System.out.println("ad server stand-in on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts the stand-in on the port (0 for a free one) and serves the folder's files. */
    public static HttpServer start(int port, final String folder) throws Exception {
        final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String address = "http://localhost:" + server.getAddress().getPort();
            if (path.startsWith("/report/")) {
                System.out.println("report " + path);
                reports.add(path);
                send(exchange, 200, "application/json", "{\"Result\":true}".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/")) {
                File image = new File(folder, "images/" + new File(path).getName());
                if (image.isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            } else {
                String type = query(exchange, "request_type");
                String kind = "3".equals(type) ? "popup" : "2".equals(type) ? "interstitial" : null;
                if (kind == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                    return;
                }
                File ad = new File(folder, kind + "/" + new File(String.valueOf(query(exchange, "spot_key"))).getName() + ".json");
                String body = ad.isFile() ? new String(Files.readAllBytes(ad.toPath()), StandardCharsets.UTF_8)
                        : "{\"Result\":false,\"ResultMsg\":\"no ad\"}";
                send(exchange, 200, "application/json", body.replace("{server}", address).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static String query(HttpExchange exchange, String name) throws java.io.IOException {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws java.io.IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
