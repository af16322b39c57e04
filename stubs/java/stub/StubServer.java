/*
 * Stand-in for the app's servers, which can't be had here. It serves, from the data files in
 * stubs/data:
 *   GET /main/BaseData                        the base data (base_data.json), with main's board
 *                                             address set to this server's own board path
 *   GET /board/index.php?pg=N&come_idx=X      page N of the tips board (posts.tsv, one post a
 *                                             line: title, link, info), for the come_idx that
 *                                             the base data names
 * Run: StubServer [port [data folder]]; the port defaults to the one in the app's base_url.
 */
package stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    public static final int PAGE_SIZE = 15;
    private static final String BOARD = "/board/";

    public static HttpServer start(int port, Path dataDir) throws IOException {
        JsonObject baseData = JsonParser.parseString(
                new String(Files.readAllBytes(dataDir.resolve("base_data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        String comeIdx = baseData.getAsJsonObject("main").get("inven_come_idx").getAsString();
        List<String[]> posts = new ArrayList<>();
        for (String line : Files.readAllLines(dataDir.resolve("posts.tsv"), StandardCharsets.UTF_8)) {
            if (!line.isEmpty()) {
                posts.add(line.split("\t"));
            }
        }

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/main/BaseData", exchange -> {
            JsonObject body = baseData.deepCopy();
            String host = exchange.getRequestHeaders().getFirst("Host");
            body.getAsJsonObject("main").addProperty("inven_url", "http://" + host + BOARD);
            send(exchange, "application/json; charset=utf-8", body.toString());
        });
        server.createContext(BOARD + "index.php", exchange -> {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            int page = Integer.parseInt(query.getOrDefault("pg", "1"));
            List<String[]> board = comeIdx.equals(query.get("come_idx")) ? posts : new ArrayList<>();
            int from = Math.min((page - 1) * PAGE_SIZE, board.size());
            int to = Math.min(from + PAGE_SIZE, board.size());

            StringBuilder html = new StringBuilder("<html><body><div class=\"tableTypeCert2\"><table><tbody>\n");
            for (String[] post : board.subList(from, to)) {
                html.append("<tr><td><a href=\"").append(escape(post[1])).append("\">").append(escape(post[0]))
                        .append("</a></td><td><span class=\"info\">").append(escape(post[2])).append("</span></td></tr>\n");
            }
            html.append("</tbody></table></div>\n<div class=\"pagingType1\"><ul>");
            if (to < board.size()) {
                html.append("<li class=\"nexttext\"><a href=\"index.php?pg=").append(page + 1)
                        .append("&amp;come_idx=").append(escape(comeIdx)).append("\">다음</a></li>");
            } else {
                html.append("<li class=\"nexttext disabled\">다음</li>");
            }
            html.append("</ul></div></body></html>\n");
            send(exchange, "text/html; charset=utf-8", html.toString());
        });
        server.start();
        return server;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port;
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        } else {
            String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
            Matcher matcher = Pattern.compile("name=\"base_url\">[^<]*:(\\d+)/").matcher(strings);
            if (!matcher.find()) {
                throw new IllegalStateException("no port in the app's base_url");
            }
            port = Integer.parseInt(matcher.group(1));
        }
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println("Stub server listening on 127.0.0.1:" + port);
    }
}
