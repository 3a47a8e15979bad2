// Stand-in for the company's account server (billing and sign-in): answers the app's ntexv2/*.php
// requests in plain text from stubs/accounts.txt; caller ID updates are kept in memory. See README.md.
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class AccountServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Path.of("stubs/accounts.txt"));
    }

    public static HttpServer start(int port, Path accountsFile) throws IOException {
        Map<String, String[]> byCard = new HashMap<>(); // id_cc_card -> card, username, password, balance, cid, name
        for (String line : Files.readAllLines(accountsFile)) {
            if (!line.startsWith("#")) {
                String[] a = line.trim().split("\\s+", 6);
                byCard.put(a[0], a);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ntexv2/", exchange -> {
            Map<String, String> q = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(kv[0], kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            String script = exchange.getRequestURI().getPath().substring(8);
            String answer = "Invalid username or password.";
            synchronized (byCard) {
                String[] card = byCard.get(q.get("id_cc_card"));
                for (String[] a : byCard.values()) {
                    if (a[1].equals(q.get("username")) && a[2].equals(q.get("password"))) {
                        if (script.equals("login_android.php")) answer = a[0];
                        if (script.equals("balance_android.php")) answer = "Your balance is $" + a[3];
                        if (script.equals("mydetails_android.php")) answer = "Name: " + a[5] + "\nUser name: " + a[1]
                                + "\nCard: " + a[0] + "\nCaller ID: " + a[4];
                        if (script.equals("calleridupdate_android.php") && a == card) {
                            answer = "Caller ID has been updated successfully.";
                            a[4] = q.getOrDefault("cid", "");
                        }
                    }
                }
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
