// Stand-in for the Graph API server: answers GET /v{version}/{page-id}/posts?limit=N&date_format=U[&after=K]
// with the posts of a data file, limit per page, and a paging.next link to its own next page while posts remain;
// a page with no posts has no paging block.
// Run: java stubs/graph/GraphServer.java PORT [DATA_FILE]   (DATA_FILE: id<TAB>created_time<TAB>message lines;
// default stubs/graph/posts.tsv)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GraphServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        List<String[]> posts = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(args.length > 1 ? args[1] : "stubs/graph/posts.tsv"))) {
            if (!line.isBlank()) {
                posts.add(line.split("\t", 3));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, posts));
        server.start();
        System.out.println("Graph API stand-in on http://127.0.0.1:" + port + "/ with " + posts.size() + " posts");
    }

    private static void answer(HttpExchange exchange, List<String[]> posts) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.matches("/v[0-9.]+/[^/]+/posts")) {
            send(exchange, 404, "{\"error\":{\"message\":\"Unknown path " + escape(path) + "\",\"code\":803}}");
            return;
        }
        // No access_token is checked, while the Graph API refuses a request without one.
        Map<String, String> query = new LinkedHashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        int limit = Integer.parseInt(query.getOrDefault("limit", "25"));
        // after is a plain post index here, not the opaque cursor the Graph API hands out.
        int from = Integer.parseInt(query.getOrDefault("after", "0"));
        int to = Math.min(posts.size(), from + limit);
        StringBuilder body = new StringBuilder("{\"data\":[");
        for (int i = from; i < to; i++) {
            String[] post = posts.get(i);
            // created_time is always Unix seconds whatever date_format says, while the Graph API
            // sends an ISO 8601 string unless date_format=U is asked for.
            body.append(i > from ? "," : "").append("{\"id\":\"").append(escape(post[0]))
                    .append("\",\"message\":\"").append(escape(post[2]))
                    .append("\",\"created_time\":").append(Long.parseLong(post[1])).append('}');
        }
        body.append(from < to ? "],\"paging\":{" : "]"); // a page with no posts has no paging block
        // The paging block holds only next, with no cursors or previous link.
        if (to < posts.size()) {
            query.put("after", String.valueOf(to));
            StringBuilder next = new StringBuilder("http://" + exchange.getRequestHeaders().getFirst("Host") + path);
            for (Map.Entry<String, String> entry : query.entrySet()) {
                next.append(next.indexOf("?") < 0 ? '?' : '&').append(entry.getKey()).append('=').append(entry.getValue());
            }
            body.append("\"next\":\"").append(escape(next.toString())).append('"');
        }
        send(exchange, 200, body.append(from < to ? "}}" : "}").toString());
    }

    private static String escape(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
