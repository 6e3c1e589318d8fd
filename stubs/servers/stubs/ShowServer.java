/*
 * Stand-in for the show's servers (content CDN, accounts and ballot hosts of Navigator.applyDefaultConfig), on one
 * address: the show's files from a folder (stubs/show: <base>/showData/<id>/status.json, data.json... and the
 * images and pages they name; "${base}" in a JSON file becomes this server's address, "${self}" the file's own URL),
 * <base>/register.php (LoginRequest), <base>/c?vi=&u=&t= (VoteCheckRequest) and <base>/v?vi=&u=&v=&t=
 * (VoteSubmitRequest). The status is the file status.json (statusqa.json in QA mode): copy another sample over it.
 */
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ShowServer extends StubServer {

    /** A registered user: the uid and the current auth token given out, and every field of the last register call. */
    public record User(String uid, String authToken, Map<String, String> fields) {}

    public record CheckIn(long voteId, String uid) {}

    public record Vote(long voteId, String uid, boolean pass) {}

    private final File folder;
    private final Map<String, User> users = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, String> uidBySocialId = new HashMap<>();
    private final List<CheckIn> checkIns = Collections.synchronizedList(new ArrayList<>());
    private final List<Vote> votes = Collections.synchronizedList(new ArrayList<>());

    private ShowServer(File folder) {
        this.folder = folder;
    }

    /** Serves the show in folder (e.g. stubs/show) on port (0 for any free one). */
    public static ShowServer start(int port, File folder) throws IOException {
        ShowServer server = new ShowServer(folder);
        server.listen(port);
        return server;
    }

    /** Users by uid. */
    public Map<String, User> users() {
        return users;
    }

    public List<CheckIn> checkIns() {
        return checkIns;
    }

    public List<Vote> votes() {
        return votes;
    }

    @Override
    void serve(HttpExchange exchange, String path, Map<String, String> query, String body) throws IOException {
        if (path.endsWith("/register.php")) {
            register(exchange, query);
        } else if (path.equals("/c") || path.equals("/v")) {
            ballot(exchange, path.equals("/c"), query);
        } else {
            file(exchange, path);
        }
    }

    private synchronized void register(HttpExchange exchange, Map<String, String> query) throws IOException {
        String socialId = query.get("socialId");
        if (socialId == null || socialId.isEmpty()) {
            json(exchange, 400, Map.of("result", "ERROR"));
            return;
        }
        String uid = uidBySocialId.computeIfAbsent(query.get("socialNetwork") + ":" + socialId,
                key -> Integer.toString(1001 + uidBySocialId.size()));
        User user = new User(uid, UUID.randomUUID().toString().replace("-", ""), query);
        users.put(uid, user);
        json(exchange, 200, Map.of("uid", uid, "result", "SUCCESS", "authToken", user.authToken()));
    }

    /** Check-in (c) or vote (v) of a known uid with its current token; the app reads only the HTTP status. */
    private void ballot(HttpExchange exchange, boolean checkIn, Map<String, String> query) throws IOException {
        User user = users.get(query.get("u"));
        String v = query.get("v");
        if (user == null || !user.authToken().equals(query.get("t"))) {
            json(exchange, 403, Map.of("result", "ERROR", "message", "unknown user or token"));
        } else if (!query.getOrDefault("vi", "").matches("\\d+") || !checkIn && !"1".equals(v) && !"2".equals(v)) {
            json(exchange, 400, Map.of("result", "ERROR", "message", "bad vote"));
        } else {
            long voteId = Long.parseLong(query.get("vi"));
            if (checkIn) {
                checkIns.add(new CheckIn(voteId, user.uid()));
            } else {
                votes.add(new Vote(voteId, user.uid(), "1".equals(v)));
            }
            json(exchange, 200, Map.of("result", "SUCCESS"));
        }
    }

    private void file(HttpExchange exchange, String path) throws IOException {
        File file = new File(folder, path).getCanonicalFile();
        if (!file.isFile() || !file.getPath().startsWith(folder.getCanonicalPath() + File.separator)) {
            send(exchange, 404, "text/plain", "not found: " + path);
        } else if (path.endsWith(".json")) {
            String text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
            send(exchange, 200, "application/json", text.replace("${base}", url()).replace("${self}", url() + path));
        } else {
            String type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html; charset=UTF-8" : "application/octet-stream";
            send(exchange, 200, type, Files.readAllBytes(file.toPath()));
        }
    }

    private static void json(HttpExchange exchange, int code, Object body) throws IOException {
        send(exchange, code, "application/json", new Gson().toJson(body));
    }

    /** Arguments: port and show folder, e.g. 8080 stubs/show. */
    public static void main(String[] args) throws IOException {
        ShowServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Show server at " + server.url() + " serving " + args[1]
                + " (show URL " + server.url() + ", register URL " + server.url() + "/register.php, vote check URL "
                + server.url() + "/c?vi=%s&u=%s&t=%s, vote submit URL " + server.url() + "/v?vi=%s&u=%s&v=%s&t=%s)");
    }
}
