// Stand-in for the servers the app calls, which this machine does not have: the fund host
// (m.fundhost.example: /hc/logincheck.jsp and /hc/setuser.jsp), the portfolio host
// (m.portfolio-host.example: /hc/logincheck.jsp) and the password host
// (restws.passwordhost.example: /mobileWS.svc/getPassword/{input}/{bid}). It answers over HTTPS on
// 443 and HTTP on 80 of 127.0.0.1, checks sign-ins against the users file and appends sign-up requests
// to the requests file. The hosts file beside it points those names here.
// Run: java stubs/fundhost/FundHost.java <keystore.p12> <storepass> <users file> <requests file>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FundHost {

    static Path users, requests;

    public static void main(String[] args) throws Exception {
        char[] password = args[1].toCharArray();
        users = Path.of(args[2]);
        requests = Path.of(args[3]);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext("/", FundHost::handle);
            server.start();
        }
        System.out.println("fund host stand-in on 127.0.0.1:443 and :80");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String answer;
        if (path.equals("/hc/logincheck.jsp")) {
            String user = query.get("user");
            String[] known = find(user);
            answer = known != null && known[0].equals(user) && known[1].equals(query.get("password"))
                    ? json("uid", user, "bid", query.get("bid"), "flag", "Y")
                    : json("uid", user, "flag", "N");
        } else if (path.equals("/hc/setuser.jsp")) {
            boolean complete = !query.getOrDefault("name", "").isEmpty() && !query.getOrDefault("email", "").isEmpty();
            if (complete) {
                String line = query.get("name") + "\t" + query.get("email") + "\t" + query.getOrDefault("mobile", "") + "\t" + query.get("bid") + "\n";
                Files.writeString(requests, line, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            answer = json("flag", complete ? "Y" : "N");
        } else if (path.startsWith("/mobileWS.svc/getPassword/")) {
            String input = URLDecoder.decode(path.split("/")[3], StandardCharsets.UTF_8);
            String[] known = find(input);
            answer = json("getPasswordResult", known != null
                    ? "Your password has been sent to " + known[2]
                    : "No user is registered as " + input);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The users file's line (user id, password, e-mail) whose user id or e-mail is the given one. */
    static String[] find(String idOrEmail) throws IOException {
        List<String> lines = Files.readAllLines(users);
        for (String line : lines) {
            String[] fields = line.split("\t");
            if (fields.length == 3 && !line.startsWith("#") && (fields[0].equals(idOrEmail) || fields[2].equalsIgnoreCase(idOrEmail))) {
                return fields;
            }
        }
        return null;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    static String json(String... keysAndValues) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (i > 0) json.append(", ");
            json.append(quote(keysAndValues[i])).append(": ").append(quote(keysAndValues[i + 1]));
        }
        return json.append("}").toString();
    }

    static String quote(String text) {
        return "\"" + String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
