/*
 * Stand-in for the app's server, which can't be had here. A small working replacement on the
 * JDK's HTTP server and Gson: it computes every answer from stubs/data.json and what the app
 * sends (categories, books, favourites per user, search, news pages, the version check, device
 * ids and phone sign-up). The SMS service's stand-in is its console: each sign-up code is printed.
 * Run alone: mvn -q test-compile exec:java -Dexec.mainClass=stubs.StubServer -Dexec.classpathScope=test
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class StubServer {

    static final int PAGE = 20;

    final HttpServer server;
    final JsonObject data;
    /** The newest versionCode that the version check compares with; data.json gives the first value. */
    public volatile int newestVersion;
    final Map<String, String> deviceIds = new ConcurrentHashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, String> userIds = new ConcurrentHashMap<>();
    final Map<String, Set<String>> favorites = new ConcurrentHashMap<>();
    final Random random = new Random();
    final byte[] picture;

    public StubServer(int port) throws IOException {
        try (Reader reader = new FileReader("stubs/data.json")) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        newestVersion = data.getAsJsonObject("version").get("code").getAsInt();
        picture = placeholderPicture();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route("/version", this::version);
        route("/check", this::check);
        route("/login", this::login);
        route("/verify", this::verify);
        route("/categories", this::categories);
        route("/books", p -> select(b -> text(b, "GroupID").equals(p.get("groupid")), p));
        route("/book", this::book);
        route("/favorite", this::favorite);
        route("/favorites", p -> select(b -> favoritesOf(p.get("userid")).contains(text(b, "BookID")), p));
        route("/search", this::search);
        route("/news", this::news);
        route("/news/content", this::newsContent);
        server.createContext("/pic/", exchange -> send(exchange, 200, "image/png", picture));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last sent to this phone, as the SMS would show it. */
    public String codeSentTo(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server stand-in on http://localhost:" + stub.port() + "/");
    }

    // ---- the answers

    Object version(Map<String, String> p) {
        JsonObject answer = new JsonObject();
        boolean newer = newestVersion > Integer.parseInt(p.get("version"));
        answer.addProperty("state", newer ? "1" : "0");
        answer.addProperty("msg", newer ? "A new version is available" : "Up to date");
        answer.addProperty("URL", p.get("base") + data.getAsJsonObject("version").get("path").getAsString());
        return answer;
    }

    Object check(Map<String, String> p) {
        JsonObject answer = new JsonObject();
        answer.addProperty("DeviceID", deviceIds.computeIfAbsent(p.get("params"), k -> "D" + (deviceIds.size() + 1)));
        return answer;
    }

    Object login(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        if (!phone.matches("09\\d{9}")) {
            return status("0", "Enter a mobile number such as 09121234567", null);
        }
        String code = String.format(Locale.ROOT, "%05d", random.nextInt(100000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": your code is " + code);
        return status("1", "A code was sent to " + phone, null);
    }

    Object verify(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        String code = codes.get(phone);
        if (code == null || !code.equals(p.get("code"))) {
            return status("0", "The code is wrong", null);
        }
        codes.remove(phone);
        String userId = userIds.computeIfAbsent(phone, k -> String.valueOf(1000 + userIds.size() + 1));
        return status("1", "Welcome", userId);
    }

    Object categories(Map<String, String> p) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            if (!text(category, "ParentID").equals(p.get("parentid"))) {
                continue;
            }
            JsonObject item = category.deepCopy();
            String id = text(category, "GroupID");
            boolean hasChild = false;
            for (JsonElement other : data.getAsJsonArray("categories")) {
                hasChild |= text(other.getAsJsonObject(), "ParentID").equals(id);
            }
            item.addProperty("HasChild", hasChild ? "1" : "0");
            item.addProperty("PicURL", p.get("base") + "pic/category/" + id + ".png");
            answer.add(item);
        }
        return answer;
    }

    Object book(Map<String, String> p) {
        JsonObject book = find(books(), "BookID", p.get("bookid"));
        if (book == null) {
            return null;
        }
        JsonObject answer = summary(book, p);
        for (String key : new String[]{"Content", "Creator", "CreatorContent", "Publisher", "PublisherContent"}) {
            answer.add(key, book.get(key));
        }
        answer.addProperty("IsFavorite", favoritesOf(p.get("userid")).contains(text(book, "BookID")) ? 1 : 0);
        JsonArray related = new JsonArray();
        for (JsonElement id : book.getAsJsonArray("Related")) {
            related.add(summary(find(books(), "BookID", id.getAsString()), p));
        }
        answer.add("RelatedBook", related);
        return answer;
    }

    Object favorite(Map<String, String> p) {
        String bookId = p.get("bookid");
        if (find(books(), "BookID", bookId) == null) {
            return state("0", "No such book");
        }
        Set<String> books = favoritesOf(p.get("userid"));
        if ("1".equals(p.get("state"))) {
            return books.add(bookId) ? state("1", "Added to your favorites") : state("0", "Already in your favorites");
        }
        return books.remove(bookId) ? state("1", "Removed from your favorites") : state("0", "Not in your favorites");
    }

    Object search(Map<String, String> p) {
        String text = p.getOrDefault("text", "").toLowerCase(Locale.ROOT);
        JsonArray found = select(b -> text(b, "Title").toLowerCase(Locale.ROOT).contains(text), p);
        return page(found, Integer.parseInt(p.get("offset")));
    }

    Object news(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("news")) {
            JsonObject article = element.getAsJsonObject().deepCopy();
            article.remove("Content");
            article.addProperty("PicURL", p.get("base") + "pic/news/" + text(article, "ID") + ".png");
            list.add(article);
        }
        JsonObject answer = new JsonObject();
        answer.add("List", page(list, Integer.parseInt(p.get("offset"))));
        return answer;
    }

    Object newsContent(Map<String, String> p) {
        JsonObject article = find(data.getAsJsonArray("news"), "ID", p.get("id"));
        if (article == null || !text(article, "ContentType").equals(p.get("type"))) {
            return null;
        }
        article = article.deepCopy();
        article.addProperty("PicURL", p.get("base") + "pic/news/" + text(article, "ID") + ".png");
        JsonObject answer = new JsonObject();
        answer.add("List", article);
        return answer;
    }

    // ---- helpers

    JsonArray books() {
        return data.getAsJsonArray("books");
    }

    Set<String> favoritesOf(String userId) {
        return favorites.computeIfAbsent(String.valueOf(userId), k -> new LinkedHashSet<>());
    }

    /** The book's list fields: id, title and picture. */
    JsonObject summary(JsonObject book, Map<String, String> p) {
        JsonObject item = new JsonObject();
        item.add("BookID", book.get("BookID"));
        item.add("Title", book.get("Title"));
        item.addProperty("PicURL", p.get("base") + "pic/book/" + text(book, "BookID") + ".png");
        return item;
    }

    /** The list fields of the books that it keeps. */
    JsonArray select(java.util.function.Predicate<JsonObject> keep, Map<String, String> p) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : books()) {
            if (keep.test(element.getAsJsonObject())) {
                answer.add(summary(element.getAsJsonObject(), p));
            }
        }
        return answer;
    }

    static JsonArray page(JsonArray all, int offset) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(offset, 0); i < all.size() && i < offset + PAGE; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (text(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static String text(JsonObject object, String key) {
        return object.get(key).getAsString();
    }

    static JsonObject status(String status, String msg, String userId) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", msg);
        if (userId != null) {
            answer.addProperty("userid", userId);
        }
        return answer;
    }

    static JsonObject state(String state, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("state", state);
        answer.addProperty("msg", msg);
        return answer;
    }

    static byte[] placeholderPicture() throws IOException {
        BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x4D, 0xB6, 0xAC));
        g.fillRect(0, 0, 60, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- HTTP

    void route(String path, Function<Map<String, String>, Object> answer) {
        server.createContext(path, exchange -> {
            if (!exchange.getRequestURI().getPath().equals(path)) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            try {
                Object body = answer.apply(params(exchange));
                if (body == null) {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
                }
            } catch (RuntimeException e) {
                send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /** The query's and the form body's parameters, and "base", this server's address as the app called it. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        List<String> pairs = new ArrayList<>();
        if (exchange.getRequestURI().getRawQuery() != null) {
            pairs.add(exchange.getRequestURI().getRawQuery());
        }
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            pairs.add(new String(body.toByteArray(), StandardCharsets.UTF_8));
        }
        for (String pair : String.join("&", pairs).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        params.put("base", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
        return params;
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
