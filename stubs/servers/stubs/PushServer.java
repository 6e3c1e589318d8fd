/*
 * Stand-in for the push SDK's server (MelrerelManager.baseUrl): the JSON actions MelrerelServerApi posts to apiUrl
 * (<base>/api/: getApplicationConfiguration, RegisterDevice, getServerTime, getDeviceMessages,
 * ReportDeviceMessageActionOpen, ReportDevicePushOpen), the feedback page (feedbackUrl) and the more-apps page
 * (moreAppsUrl + app id). It holds the devices, the inbox messages, the reports and the feedback in memory;
 * addMessage() or POST <base>/admin/message {"title":..,"description":..,"link":..} adds a message for every device.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PushServer extends StubServer {

    /** A ReportDeviceMessageActionOpen or ReportDevicePushOpen call. */
    public record Report(String action, String key, long messageGroupId) {}

    /** What getApplicationConfiguration answers; a test may change it. */
    public final JsonObject configuration = JsonParser.parseString("{\"AppID\": 1, \"mailboxTitle\": \"Inbox\", \"RTL\": false,"
            + " \"moreAppsEnabled\": true, \"feedbackEnabled\": true, \"android\": {\"projectId\": \"100000000001\"}}").getAsJsonObject();
    private final Map<String, JsonObject> devices = Collections.synchronizedMap(new HashMap<>());
    private final List<JsonObject> messages = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Set<Long>> delivered = new HashMap<>();
    private final List<Report> reports = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());
    /** The publisher's other apps the more-apps page lists: name to link. */
    public final Map<String, String> moreApps = Collections.synchronizedMap(new HashMap<>());

    public static PushServer start(int port) throws IOException {
        PushServer server = new PushServer();
        server.listen(port);
        return server;
    }

    /** RegisterDevice parameters by device key (the Android id). */
    public Map<String, JsonObject> devices() {
        return devices;
    }

    /** The messages held, in the form getDeviceMessages sends them. */
    public List<JsonObject> messages() {
        return messages;
    }

    public List<Report> reports() {
        return reports;
    }

    /** Feedback form posts: appID, key and text. */
    public List<Map<String, String>> feedback() {
        return feedback;
    }

    /** Adds a Regular message posted now for every device; a null link becomes this server's page of the message. */
    public synchronized long addMessage(String title, String description, String link) {
        long id = messages.size() + 1;
        String now = now();
        JsonObject message = new JsonObject();
        message.addProperty("MessageID", id);
        message.addProperty("MessageGroupID", id);
        message.addProperty("AppID", configuration.get("AppID").getAsLong());
        message.addProperty("type", "Regular");
        message.addProperty("MessageLink", link != null ? link : url() + "/message/" + id);
        message.addProperty("MessageHeader", title);
        message.addProperty("MessageDescription", description);
        message.addProperty("MessagePostDate", now);
        message.addProperty("MessageUpdateDate", now);
        messages.add(message);
        return id;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    @Override
    void serve(HttpExchange exchange, String path, Map<String, String> query, String body) throws IOException {
        if (path.equals("/api/") || path.equals("/api")) {
            JsonObject call = JsonParser.parseString(body).getAsJsonObject();
            send(exchange, 200, "application/json", new Gson().toJson(action(call)));
        } else if (path.equals("/admin/message")) {
            JsonObject m = JsonParser.parseString(body).getAsJsonObject();
            long id = addMessage(m.get("title").getAsString(), m.get("description").getAsString(), m.has("link") ? m.get("link").getAsString() : null);
            send(exchange, 200, "application/json", "{\"MessageID\": " + id + "}");
        } else if (path.startsWith("/message/") && path.substring(9).matches("\\d+") && Integer.parseInt(path.substring(9)) <= messages.size()) {
            JsonObject m = messages.get(Integer.parseInt(path.substring(9)) - 1);
            page(exchange, m.get("MessageHeader").getAsString(), "<p>" + escape(m.get("MessageDescription").getAsString()) + "</p>");
        } else if (path.equals("/AppBoxWebClient/feedback/feedback.aspx")) {
            Map<String, String> form = "POST".equals(exchange.getRequestMethod()) ? form(body) : query;
            if (form.containsKey("text")) {
                feedback.add(form);
                page(exchange, "Thank you", "<p>Thank you for your feedback.</p><p><a href=\"melrerel://closeWindow\">Close</a></p>");
            } else {
                page(exchange, "Feedback", "<form method=\"post\"><input type=\"hidden\" name=\"appID\" value=\"" + escape(query.getOrDefault("appID", ""))
                        + "\"><input type=\"hidden\" name=\"key\" value=\"" + escape(query.getOrDefault("key", ""))
                        + "\"><textarea name=\"text\" rows=\"6\" style=\"width:100%\"></textarea><p><input type=\"submit\" value=\"Send\"></p></form>"
                        + "<p><a href=\"melrerel://closeWindow\">Close</a></p>");
            }
        } else if (path.startsWith("/MoreApps/")) {
            StringBuilder list = new StringBuilder("<ul>");
            synchronized (moreApps) {
                moreApps.forEach((name, link) -> list.append("<li><a href=\"").append(escape(link)).append("\">").append(escape(name)).append("</a></li>"));
            }
            page(exchange, "More apps", moreApps.isEmpty() ? "<p>No other apps yet.</p>" : list.append("</ul>").toString());
        } else {
            send(exchange, 404, "text/plain", "not found: " + path);
        }
    }

    private JsonObject action(JsonObject call) {
        JsonObject auth = call.getAsJsonObject("auth");
        String action = call.has("action") ? call.get("action").getAsString() : "";
        JsonObject params = call.has(action) ? call.getAsJsonObject(action) : new JsonObject();
        JsonObject answer = new JsonObject();
        if (auth == null || !auth.has("AppSDKKey") || !auth.has("signature")) {
            return error("missing auth", 401);
        }
        switch (action) {
            case "getApplicationConfiguration":
                answer.add("result", configuration);
                break;
            case "RegisterDevice":
                devices.put(params.get("key").getAsString(), params);
                break;
            case "getServerTime":
                answer.addProperty("result", now());
                break;
            case "getDeviceMessages":
                answer.add("result", messagesFor(params.get("key").getAsString(), params.get("latestMessageDate").getAsString(),
                        params.get("queryType").getAsString()));
                break;
            case "ReportDeviceMessageActionOpen":
            case "ReportDevicePushOpen":
                long group = params.get("messageGroupID").getAsLong();
                if (messages.stream().noneMatch(m -> m.get("MessageGroupID").getAsLong() == group)) {
                    return error("unknown message group " + group, 404);
                }
                reports.add(new Report(action, params.get("key").getAsString(), group));
                break;
            default:
                return error("unknown action " + action, 400);
        }
        answer.addProperty("response", "Success");
        return answer;
    }

    /** The messages of this type updated since latest (the dates sort as text) that this device has not had yet. */
    private synchronized JsonArray messagesFor(String key, String latest, String type) {
        JsonArray result = new JsonArray();
        Set<Long> had = delivered.computeIfAbsent(key, k -> new HashSet<>());
        for (JsonObject m : new ArrayList<>(messages)) {
            if (m.get("type").getAsString().equals(type) && m.get("MessageUpdateDate").getAsString().compareTo(latest) >= 0
                    && had.add(m.get("MessageID").getAsLong())) {
                result.add(m);
            }
        }
        return result;
    }

    private static JsonObject error(String message, int code) {
        JsonObject error = new JsonObject();
        error.addProperty("response", "Error");
        error.addProperty("message", message);
        error.addProperty("code", Integer.toString(code));
        return error;
    }

    private static void page(HttpExchange exchange, String title, String body) throws IOException {
        send(exchange, 200, "text/html", "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>" + escape(title)
                + "</title></head><body style=\"font-family:sans-serif\"><h1>" + escape(title) + "</h1>" + body + "</body></html>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Argument: port, e.g. 8081. */
    public static void main(String[] args) throws IOException {
        PushServer server = start(Integer.parseInt(args[0]));
        System.out.println("Push SDK server at " + server.url() + " (MelrerelManager.baseUrl " + server.url() + "/, apiUrl "
                + server.url() + "/api/, feedbackUrl " + server.url() + "/AppBoxWebClient/feedback/feedback.aspx, moreAppsUrl "
                + server.url() + "//MoreApps/)");
    }
}
