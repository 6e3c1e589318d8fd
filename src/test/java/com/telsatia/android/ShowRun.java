package com.telsatia.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.telsatia.android.activities.GalleryActivity;
import com.telsatia.android.activities.SetupActivity;
import com.telsatia.android.core.StatusStore;
import com.telsatia.android.loaders.LoginCredentialsLoader;
import com.telsatia.android.model.LoginCredentials;
import com.telsatia.android.model.LoginResponse;
import com.telsatia.android.model.Response;
import com.telsatia.android.model.SocialNetwork;
import com.telsatia.android.social.AppPreferences;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stubs.ShowServer;

/**
 * The show's stand-in server on a temporary copy of stubs/show, and the person's part: the setup
 * screen, the show's status, a registered user, sliding and pulling.
 */
public class ShowRun {

    public final File folder;
    public final ShowServer server;

    public ShowRun() throws IOException {
        Path from = Path.of("stubs/show");
        Path to = Files.createTempDirectory("show");
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Files.copy(path, to.resolve(from.relativize(path).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        folder = to.toFile();
        server = ShowServer.start(0, folder);
    }

    /** Copies status-NAME.json over status.json under a new id, to be polled every second. */
    public void status(String name, long id) throws IOException {
        File dir = new File(folder, "showData/42");
        String json = Files.readString(new File(dir, "status-" + name + ".json").toPath())
                .replaceFirst("\"interval\": \\d+", "\"interval\": 1")
                .replaceFirst("\"id\": \\d+", "\"id\": " + id);
        Files.writeString(new File(dir, "status.json").toPath(), json);
    }

    /** Points the app at the stand-in through the setup screen. */
    public SetupActivity setup(boolean qa) {
        return setup(Robolectric.buildActivity(SetupActivity.class).setup().get(), qa);
    }

    public SetupActivity setup(SetupActivity setup, boolean qa) {
        String url = server.url();
        if (qa) {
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

    /**
     * Registers a Facebook user with the stand-in as the picture approval step does, and stores
     * the answer as Navigator.onLoginResponse does. A status must have arrived.
     */
    public LoginResponse register(AppHost host, boolean picApproved) throws Exception {
        AppPreferences preferences = new AppPreferences(host.app);
        LoginCredentials credentials = new LoginCredentials();
        credentials.setSocialNetwork(SocialNetwork.Facebook);
        credentials.setSocialId("fb-77");
        credentials.setName("Eva Stone");
        preferences.saveLoginCredentials(credentials);
        FutureTask<Object> task = new FutureTask<>(
                () -> new LoginCredentialsLoader(host.app, picApproved, "").loadInBackground());
        new Thread(task).start();
        host.waitUntil(task::isDone, 10000);
        @SuppressWarnings("unchecked")
        LoginResponse response = ((Response<LoginResponse>) task.get()).getData();
        preferences.saveLoginResponse(response);
        return response;
    }

    /**
     * A user enters the show: the gallery (its full banner closed) and a status, a registration,
     * and the slide on the gallery's slider.
     */
    public LoginResponse enterShow(AppHost host, boolean picApproved) throws Exception {
        host.waitUntil(() -> host.current() instanceof GalleryActivity && StatusStore.getInstance().getStatus() != null, 30000);
        LoginResponse response = register(host, picApproved);
        slide(host.current().findViewById(R.id.slideButton));
        host.step();
        return response;
    }

    /** Slides a SlideButton's thumb all the way. */
    public static void slide(View slider) {
        drag(slider, slider.getPaddingLeft() + 5, slider.getWidth());
    }

    /** Pulls a PullView all the way in its direction (1 right, -1 left). */
    public static void pull(View view, int direction) {
        drag(view, view.getWidth() / 2f, direction * 1000);
    }

    /** Draws the view frame by frame, as the screen would, while the app runs. */
    public static boolean drawUntil(AppHost host, View view, BooleanSupplier condition) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        return host.waitUntil(() -> {
            view.draw(canvas);
            return condition.getAsBoolean();
        }, 5000);
    }

    /** A widget's private state, for what it only draws. */
    public static Object field(Object object, String name) {
        try {
            java.lang.reflect.Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A finger's drag from x by dx, past the touch slop, over 600 ms. */
    private static void drag(View view, float x, float dx) {
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            touch(view, t + i * 50, MotionEvent.ACTION_MOVE, x + dx * i / 10, y);
        }
        touch(view, t + 600, MotionEvent.ACTION_UP, x + dx, y);
    }

    private static void touch(View view, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
