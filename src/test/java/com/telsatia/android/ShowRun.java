/*
 * Sets up a full app run against a local show server. The constructor copies stubs/show to a
 * temporary folder and serves it, so status and edit can rewrite the served files without changing
 * the originals. The instance helpers move the app through the setup screen to the gallery, or
 * skip setup with pointApp and the bundled session; register and enterShow add a user. The static
 * helpers work with any host, and drag and touch send finger events directly to a view, outside
 * the looper.
 */
package com.telsatia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsatia.android.activities.GalleryActivity;
import com.telsatia.android.activities.InitialActivity;
import com.telsatia.android.activities.InternalBrowserActivity;
import com.telsatia.android.activities.SetupActivity;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.core.StatusStore;
import com.telsatia.android.dialogs.LoadingDialog;
import com.telsatia.android.loaders.LoginCredentialsLoader;
import com.telsatia.android.model.LoginCredentials;
import com.telsatia.android.model.LoginResponse;
import com.telsatia.android.model.Response;
import com.telsatia.android.model.Session;
import com.telsatia.android.model.SocialNetwork;
import com.telsatia.android.services.StatusService;
import com.telsatia.android.social.AppPreferences;
import com.telsatia.android.social.DefaultDataLoader;
import com.telsatia.android.widgets.PageByPageGallery;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.FutureTask;
import java.util.stream.Stream;

import stubs.ShowServer;

/**
 * The show's stand-in server on a temporary copy of stubs/show, the app's host, and the person's
 * part: the setup screen, the show's status, a signed-in or registered user, sliding and pulling.
 */
public class ShowRun {

    public final File folder;
    public final ShowServer server;
    /**
     * Built when the fields are initialised, before the constructor copies the files and starts
     * the server.
     */
    public final AppHost host = new AppHost();

    public ShowRun() throws IOException {
        Path from = Path.of("stubs/show");
        Path to = Files.createTempDirectory("show");
        try (Stream<Path> paths = Files.walk(from)) {
            // Files.walk yields the root first and each directory before its contents, so every
            // directory exists before its files are copied. REPLACE_EXISTING lets the root be
            // copied onto the empty temporary directory that already exists.
            for (Path path : (Iterable<Path>) paths::iterator) {
                Files.copy(path, to.resolve(from.relativize(path).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        folder = to.toFile();
        server = ShowServer.start(0, folder);
    }

    /** Copies status-NAME.json over status.json under a new id, to be polled every second. */
    public void status(String name, long id) throws IOException {
        // showData/42 is the folder of show 42, the show id that setup enters.
        File dir = new File(folder, "showData/42");
        // Only the first match of each pattern is replaced, and it needs exactly one space after
        // the colon. For example, "interval": 30 becomes "interval": 1, and the id is set to the
        // one given.
        String json = Files.readString(new File(dir, "status-" + name + ".json").toPath())
                .replaceFirst("\"interval\": \\d+", "\"interval\": 1")
                .replaceFirst("\"id\": \\d+", "\"id\": " + id);
        // Overwrites the served status.json, so the next poll gets the new content.
        Files.writeString(new File(dir, "status.json").toPath(), json);
    }

    /** Replaces text in a file of the show (showData/42/NAME). */
    public void edit(String name, String text, String by) throws IOException {
        Path file = folder.toPath().resolve("showData/42/" + name);
        // Replaces every occurrence; if the text isn't there, the file is written back unchanged.
        Files.writeString(file, Files.readString(file).replace(text, by));
    }

    /** Starts the app through the setup link and points it at the stand-in on the setup screen. */
    public void start() {
        // setClass makes the view intent go straight to InitialActivity, with no resolution.
        host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("telsatia://start?qa=YOUR_SETUP_CODE"))
                .setClass(host.app, InitialActivity.class));
        setup(host.waitFor(SetupActivity.class, 5000), false);
        // One more step runs the work the apply click posted.
        host.step();
    }

    /** Fills in the stand-in's addresses on the setup screen and applies them. */
    public SetupActivity setup(SetupActivity setup, boolean qa) {
        return setup(setup, server.url(), qa);
    }

    /** Fills in the addresses of the show server at url (show 42) on the setup screen and applies them. */
    public static SetupActivity setup(SetupActivity setup, String url, boolean qa) {
        if (qa) {
            // performClick toggles the check box once, before the fields are filled.
            setup.findViewById(R.id.qaCB).performClick();
        }
        ((EditText) setup.findViewById(R.id.showUrlET)).setText(url);
        ((EditText) setup.findViewById(R.id.showIdET)).setText("42");
        ((EditText) setup.findViewById(R.id.registerUrlET)).setText(url + "/register.php");
        ((EditText) setup.findViewById(R.id.voteCheckUrlET)).setText(url + "/c?vi=%s&u=%s&t=%s");
        ((EditText) setup.findViewById(R.id.voteSubmitUrlET)).setText(url + "/v?vi=%s&u=%s&v=%s&t=%s");
        setup.findViewById(R.id.applyButton).performClick();
        return setup;
    }

    /** Starts the app pointed at the stand-in and waits for the gallery (its full banner closed) and a status. */
    public GalleryActivity openGallery() {
        start();
        // Waits for both conditions at once, because the gallery can appear before the first
        // status arrives.
        host.waitUntil(() -> host.current() instanceof GalleryActivity && StatusStore.getInstance().getStatus() != null, 40000);
        return (GalleryActivity) host.current();
    }

    /** Quicker than start(): the bundled session, with the status and register URLs on the stand-in; waits for a status. */
    public AppHost pointApp() {
        AppConfig config = AppConfig.getInstance();
        config.setStatusUrl(server.url() + "/showData/42/status.json");
        config.setRegisterUrl(server.url() + "/register.php");
        // The URLs and the session are in AppConfig before the next line creates the status
        // service.
        bundledSession(host.app);
        host.service(StatusService.class);
        host.waitUntil(() -> StatusStore.getInstance().getStatus() != null, 10000);
        return host;
    }

    /** Gives the app the session bundled in its assets, as when the show's files can't be had. */
    public static Session bundledSession(Context context) {
        DefaultDataLoader loader = new DefaultDataLoader(context);
        Session session = new Session(loader.loadGallery(), loader.loadTerritoryData(), loader.loadDictionary());
        AppConfig.getInstance().setSession(session);
        return session;
    }

    /** Leaves a user signed in with the network; uid: the show server's id for a registered user, or null. */
    public static LoginCredentials signIn(Context context, SocialNetwork network, String uid) {
        // The social id and name are fixed values. A null uid leaves the user name unset, i.e.
        // signed in but not registered.
        LoginCredentials user = new LoginCredentials();
        user.setSocialNetwork(network);
        user.setSocialId("77");
        user.setName("Eva Stone");
        if (uid != null) {
            user.setUserName(uid);
        }
        new AppPreferences(context).saveLoginCredentials(user);
        return user;
    }

    /**
     * Registers a Facebook user with the stand-in as the picture approval step does, and stores
     * the answer as Navigator.onLoginResponse does. A status must have arrived.
     */
    public LoginResponse register(boolean picApproved) throws Exception {
        signIn(host.app, SocialNetwork.Facebook, null);
        FutureTask<Object> task = new FutureTask<>(
                () -> new LoginCredentialsLoader(host.app, picApproved, "").loadInBackground());
        new Thread(task).start();
        host.waitUntil(task::isDone, 10000);
        @SuppressWarnings("unchecked")
        LoginResponse response = ((Response<LoginResponse>) task.get()).getData();
        // Stored the same way the app stores a login answer, so later screens read this user as
        // registered.
        new AppPreferences(host.app).saveLoginResponse(response);
        return response;
    }

    /** A user enters the show: the gallery and a status, a registration, and the slide on the gallery's slider. */
    public LoginResponse enterShow(boolean picApproved) throws Exception {
        openGallery();
        LoginResponse response = register(picApproved);
        // The slide comes after register, so the app already holds the login answer when it
        // reacts.
        slide(host.current().findViewById(R.id.slideButton));
        host.step();
        return response;
    }

    /** Closes the full banner if it is over the gallery, then enters the show through the gallery's INAPP item. */
    public Activity enterThroughGallery() {
        if (host.current() instanceof InternalBrowserActivity) {
            host.current().findViewById(R.id.closeButton).performClick();
            host.step();
        }
        ((PageByPageGallery) host.current().findViewById(R.id.gallery)).performItemClick(null, 3, 3);
        host.step();
        return host.current();
    }

    /** The text of a TextView on the screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The message of the alert on screen, or null. */
    public static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may already be dismissed, so isShowing is checked; null means no alert
        // is up.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Whether the loading dialog is on screen. */
    public static boolean loading() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing());
    }

    /** Slides a SlideButton's thumb all the way. */
    public static void slide(View slider) {
        // Starts 5 px inside the left padding and moves the full width, so the thumb ends past the
        // right edge.
        drag(slider, slider.getPaddingLeft() + 5, slider.getWidth());
    }

    /** Pulls a PullView all the way in its direction (1 right, -1 left). */
    public static void pull(View view, int direction) {
        // Starts at the middle and moves 1000 px, e.g. -1000 for a pull to the left.
        drag(view, view.getWidth() / 2f, direction * 1000);
    }

    /** An object's private state (a widget's drawing, a service's thread), declared in its class or a superclass. */
    public static Object field(Object object, String name) {
        // Walks up from the object's own class, so a subclass field hides a superclass field of
        // the same name.
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // declared in a superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no field " + name);
    }

    /** A finger's drag from x by dx, past the touch slop, over 600 ms. */
    private static void drag(View view, float x, float dx) {
        // Every event is at the view's vertical middle, so only x changes.
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN, x, y);
        // Ten moves 50 ms apart, each a tenth of dx further. With dx 400 the moves reach x+40 …
        // x+400 by t+500, and UP comes at t+600 at the end point.
        for (int i = 1; i <= 10; i++) {
            touch(view, t + i * 50, MotionEvent.ACTION_MOVE, x + dx * i / 10, y);
        }
        touch(view, t + 600, MotionEvent.ACTION_UP, x + dx, y);
    }

    private static void touch(View view, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool after dispatch, so it must not be kept once
        // dispatchTouchEvent returns.
        event.recycle();
    }
}
