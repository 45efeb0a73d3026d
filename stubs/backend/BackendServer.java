// Replaces the app's PHP backend (backend.example, api.example, app-backend.example), which can't
// be had here. It keeps in memory what is posted and answers the get* calls from that. Each call
// is a POST with the form field renJSON, a one-element JSON array; a call that lacks a key the
// endpoint stores answers 500, an unknown path 404.
// Run: java -cp gson.jar stubs/backend/BackendServer.java KEYSTORE.p12 PORT
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    private static final Gson GSON = new Gson();
    private static final List<Map<String, String>> subscriptions = new ArrayList<>();
    private static final List<Map<String, String>> messages = new ArrayList<>();
    private static final List<Map<String, String>> chats = new ArrayList<>();
    private static final List<Map<String, String>> parties = new ArrayList<>();
    private static final List<Map<String, String>> votes = new ArrayList<>();
    private static final List<Map<String, String>> chatVotes = new ArrayList<>();
    private static final List<Map<String, String>> reports = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", BackendServer::handle);
        server.start();
        System.out.println("backend replacement listening on port " + args[1]);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/app/images/iconhouse.png")) {
                reply(exchange, 200, "image/png", placeholderImage());
                return;
            }
            Map<String, String> in = "POST".equals(exchange.getRequestMethod()) ? request(exchange) : null;
            Object out = in == null ? null : answer(path, in);
            if (out == null) {
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 200, "application/json", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException e) {
            reply(exchange, 500, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** What an endpoint answers, or null for an unknown path. */
    private static synchronized Object answer(String path, Map<String, String> in) {
        switch (path) {
            case "/asilk/subscribe.php":
                return store(subscriptions, in, "mysub", "email", "country");
            case "/asilk/sendmessage.php":
                return store(messages, in, "message", "tox", "fromx", "toname", "fromname");
            case "/app/sendchat.php":
                return store(chats, in, "message", "tox", "fromx", "toname", "fromname");
            case "/asilk/postpartycat.php":
                return store(parties, in, "party", "country", "category");
            case "/asilk/postvotecat.php":
                return store(votes, in, "vote", "email", "country", "category");
            case "/app/myvote.php":
                return store(chatVotes, in, "myvote", "myvoter");
            case "/app/report.php":
                return store(reports, in, "myvote", "myvoter");
            case "/asilk/getmessages.php":
                return latestMessages(require(in, "useremail"), Integer.parseInt(require(in, "messagenumber")));
            case "/app/getchatsworldimage.php":
                return worldChats(require(in, "useremail"));
            case "/asilk/getvotescatall.php":
                return voteShares(require(in, "xcountry"), require(in, "xcategory"), false);
            case "/app/getvotescat.php":
                return voteShares(require(in, "xcountry"), require(in, "xcategory"), true);
            default:
                return null;
        }
    }

    private static String store(List<Map<String, String>> table, Map<String, String> in, String... keys) {
        for (String key : keys) {
            require(in, key);
        }
        Map<String, String> row = new LinkedHashMap<>(in);
        row.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        table.add(row);
        return "stored";
    }

    /** The user's latest messages, sent to or by the email, newest first. */
    private static List<Map<String, String>> latestMessages(String email, int count) {
        List<Map<String, String>> out = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && out.size() < count; i--) {
            Map<String, String> m = messages.get(i);
            if (email.equalsIgnoreCase(m.get("tox")) || email.equalsIgnoreCase(m.get("fromx"))) {
                out.add(fields(m, "date", "message", "tox", "fromx", "toname", "fromname"));
            }
        }
        return out;
    }

    /** The chats posted to the country, oldest first; a chat posted without a picture has image "". */
    private static List<Map<String, String>> worldChats(String country) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> chat : chats) {
            if (country.equalsIgnoreCase(chat.get("tox"))) {
                out.add(fields(chat, "date", "message", "tox", "fromx", "toname", "fromname", "image"));
            }
        }
        return out;
    }

    /**
     * The parties of the country and category, each with its share of the votes cast there as
     * percentage and its number of votes as status; highest share first when asked.
     */
    private static List<Map<String, String>> voteShares(String country, String category, boolean highestFirst) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, String> party : parties) {
            if (country.equalsIgnoreCase(party.get("country")) && category.equalsIgnoreCase(party.get("category"))) {
                counts.putIfAbsent(party.get("party"), 0);
            }
        }
        int total = 0;
        for (Map<String, String> vote : votes) {
            if (country.equalsIgnoreCase(vote.get("country")) && category.equalsIgnoreCase(vote.get("category"))
                    && counts.containsKey(vote.get("vote"))) {
                counts.put(vote.get("vote"), counts.get(vote.get("vote")) + 1);
                total++;
            }
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map.Entry<String, Integer> party : counts.entrySet()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("name", party.getKey());
            row.put("percentage", (total == 0 ? 0 : Math.round(100f * party.getValue() / total)) + "%");
            row.put("status", String.valueOf(party.getValue()));
            out.add(row);
        }
        if (highestFirst) {
            out.sort((a, b) -> Integer.parseInt(b.get("status")) - Integer.parseInt(a.get("status")));
        }
        return out;
    }

    private static Map<String, String> fields(Map<String, String> row, String... keys) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String key : keys) {
            out.put(key, row.getOrDefault(key, ""));
        }
        return out;
    }

    private static String require(Map<String, String> in, String key) {
        String value = in.get(key);
        if (value == null) {
            throw new IllegalArgumentException("missing " + key);
        }
        return value;
    }

    /** The renJSON form field's one-element array, as a map; empty without one. */
    private static Map<String, String> request(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals("renJSON")) {
                List<Map<String, String>> list = GSON.fromJson(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8),
                        new TypeToken<List<Map<String, String>>>() { }.getType());
                if (list != null && !list.isEmpty()) {
                    return list.get(0);
                }
            }
        }
        return new LinkedHashMap<>();
    }

    private static byte[] placeholderImage() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, 0x1565C0);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
