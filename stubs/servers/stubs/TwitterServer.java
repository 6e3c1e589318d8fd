/*
 * Stand-in for Twitter's OAuth 1.0a and REST endpoints that twitter4j 4.0.7 uses for sign-in: POST
 * /oauth/request_token, GET /oauth/authorize (or /oauth/authenticate) whose form picks a screen name and redirects to
 * the callback with oauth_token and oauth_verifier (or denied), POST /oauth/access_token, GET
 * /1.1/account/verify_credentials.json, and the users' profile images (<id>_normal.png and the original <id>.png, one
 * picture). Signatures are not checked, only that a consumer key is sent; tokens are issued and remembered. A run points
 * twitter4j here with the system properties main() prints.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwitterServer extends StubServer {

    private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    /** A request token on its way to an access token: the callback, then the verifier and user once authorised. */
    private static class Pending {
        String secret, callback, verifier, screenName;
    }

    private final Map<String, Pending> requestTokens = new ConcurrentHashMap<>();
    /** Access tokens given out, each to the screen name it signs in. */
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    /** Users by screen name. */
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();

    public static TwitterServer start(int port) throws IOException {
        TwitterServer server = new TwitterServer();
        server.listen(port);
        return server;
    }

    /** Users by screen name, as verify_credentials answers them. */
    public Map<String, JsonObject> users() {
        return users;
    }

    /** Access tokens given out, to the screen name each signs in. */
    public Map<String, String> accessTokens() {
        return accessTokens;
    }

    /** The system properties that point twitter4j at this server. */
    public Map<String, String> twitter4jProperties() {
        return Map.of("twitter4j.oauth.requestTokenURL", url() + "/oauth/request_token",
                "twitter4j.oauth.authorizationURL", url() + "/oauth/authorize",
                "twitter4j.oauth.authenticationURL", url() + "/oauth/authenticate",
                "twitter4j.oauth.accessTokenURL", url() + "/oauth/access_token",
                "twitter4j.restBaseURL", url() + "/1.1/");
    }

    @Override
    void serve(HttpExchange exchange, String path, Map<String, String> query, String body) throws IOException {
        Map<String, String> oauth = new HashMap<>(form(body));
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.startsWith("OAuth ")) {
            for (Matcher m = OAUTH_PARAM.matcher(header); m.find(); ) {
                oauth.put(m.group(1), decode(m.group(2)));
            }
        }
        if (path.equals("/oauth/authorize") || path.equals("/oauth/authenticate")) {
            authorize(exchange, query);
        } else if (path.startsWith("/profile_images/") && path.endsWith(".png")) {
            // Every profile image is the same 48 by 48 square in one colour, taken from the hash
            // of the path without "_normal", so the original-size URL gives that same small
            // picture; on Twitter, the original is the uploaded image at its own size.
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[48 * 48];
            Arrays.fill(pixels, path.replace("_normal", "").hashCode() & 0xffffff);
            image.setRGB(0, 0, 48, 48, pixels, 0, 48);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        } else if (!oauth.containsKey("oauth_consumer_key")) {
            error(exchange, 400, 215, "Bad Authentication data.");
        } else if (path.equals("/oauth/request_token")) {
            Pending pending = new Pending();
            pending.secret = newToken();
            pending.callback = oauth.getOrDefault("oauth_callback", "oob");
            String token = newToken();
            requestTokens.put(token, pending);
            send(exchange, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + pending.secret + "&oauth_callback_confirmed=true");
        } else if (path.equals("/oauth/access_token")) {
            Pending pending = requestTokens.get(oauth.getOrDefault("oauth_token", ""));
            if (pending == null || pending.verifier == null || !pending.verifier.equals(oauth.get("oauth_verifier"))) {
                send(exchange, 401, "text/plain", "Invalid request token.");
                return;
            }
            requestTokens.remove(oauth.get("oauth_token"));
            String token = users.get(pending.screenName).get("id_str").getAsString() + "-" + newToken();
            accessTokens.put(token, pending.screenName);
            send(exchange, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + newToken() + "&user_id="
                    + users.get(pending.screenName).get("id_str").getAsString() + "&screen_name=" + pending.screenName);
        } else if (path.equals("/1.1/account/verify_credentials.json")) {
            String screenName = accessTokens.get(oauth.getOrDefault("oauth_token", ""));
            if (screenName == null) {
                error(exchange, 401, 89, "Invalid or expired token.");
            } else {
                send(exchange, 200, "application/json", users.get(screenName).toString());
            }
        } else {
            error(exchange, 404, 34, "Sorry, that page does not exist.");
        }
    }

    /** Without a screen_name (or deny) shows the sign-in form; with one, signs that user in and goes to the callback. */
    private void authorize(HttpExchange exchange, Map<String, String> query) throws IOException {
        String token = query.getOrDefault("oauth_token", "");
        Pending pending = requestTokens.get(token);
        String screenName = query.getOrDefault("screen_name", "");
        if (pending == null) {
            send(exchange, 401, "text/html", "<html><body><h1>This request token is not valid.</h1></body></html>");
        } else if (query.containsKey("deny")) {
            requestTokens.remove(token);
            redirect(exchange, pending.callback, "denied=" + token);
        } else if (!screenName.matches("\\w{1,15}")) {
            send(exchange, 200, "text/html", "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>Authorize app</title></head>"
                    + "<body style=\"font-family:sans-serif\"><h1>Authorize the app to use your account?</h1><form method=\"get\">"
                    + "<input type=\"hidden\" name=\"oauth_token\" value=\"" + token + "\"><p>Username <input name=\"screen_name\" value=\"tester\"></p>"
                    + "<p>Name <input name=\"name\" value=\"Test User\"></p><p><input type=\"submit\" value=\"Authorize app\"> "
                    + "<input type=\"submit\" name=\"deny\" value=\"Cancel\"></p></form></body></html>");
        } else {
            synchronized (users) {
                JsonObject user = users.computeIfAbsent(screenName, s -> newUser(s, 100000 + users.size()));
                user.addProperty("name", query.getOrDefault("name", screenName));
            }
            pending.screenName = screenName;
            pending.verifier = newToken();
            if (pending.callback.equals("oob")) {
                send(exchange, 200, "text/html", "<html><body><h1>PIN: " + pending.verifier + "</h1></body></html>");
                return;
            }
            redirect(exchange, pending.callback, "oauth_token=" + token + "&oauth_verifier=" + pending.verifier);
        }
    }

    private JsonObject newUser(String screenName, long id) {
        // Twitter's form: the _normal size, whose URL without the suffix is the original image
        String image = url() + "/profile_images/" + id + "_normal.png";
        // The user object holds only these fields, with all counts fixed at zero; Twitter's
        // verify_credentials answer also carries further fields, such as the user's latest status
        // and favourites_count.
        return new Gson().toJsonTree(Map.ofEntries(Map.entry("id", id), Map.entry("id_str", Long.toString(id)),
                Map.entry("screen_name", screenName), Map.entry("location", ""), Map.entry("description", ""),
                Map.entry("protected", false), Map.entry("verified", false), Map.entry("followers_count", 0),
                Map.entry("friends_count", 0), Map.entry("statuses_count", 0), Map.entry("lang", "en"),
                Map.entry("created_at", new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date())),
                Map.entry("profile_image_url", image), Map.entry("profile_image_url_https", image))).getAsJsonObject();
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static void redirect(HttpExchange exchange, String callback, String params) throws IOException {
        exchange.getResponseHeaders().set("Location", callback + (callback.contains("?") ? "&" : "?") + params);
        send(exchange, 302, "text/plain", "");
    }

    private static void error(HttpExchange exchange, int status, int code, String message) throws IOException {
        send(exchange, status, "application/json", "{\"errors\":[{\"code\":" + code + ",\"message\":\"" + message + "\"}]}");
    }

    /** Argument: port, e.g. 8082. */
    public static void main(String[] args) throws IOException {
        TwitterServer server = start(Integer.parseInt(args[0]));
        StringBuilder properties = new StringBuilder();
        server.twitter4jProperties().forEach((key, value) -> properties.append(" -D").append(key).append('=').append(value));
        System.out.println("Twitter server at " + server.url() + "; point twitter4j at it with" + properties);
    }
}
