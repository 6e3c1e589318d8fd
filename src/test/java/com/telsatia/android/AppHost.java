/*
 * Drives Android's lifecycle by hand over Robolectric controllers. start resolves an intent and
 * builds the activity on the live stack. step advances the main looper and then settles services,
 * started activities and finished activities, in that order. launch, waitUntil, drawUntil and run
 * are all built on step. The fields live, stopped, services, created and startIds hold the host's
 * record of what is running; only start, step and service change them, so tests must go through
 * these methods.
 */
package com.telsatia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.telsatia.android.activities.InitialActivity;
import com.telsatia.android.services.StatusService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Plays Android's part for the app under Robolectric: starts the activities and services the app
 * asks for, binds the status service, finishes what the app finishes and lets time pass.
 */
public class AppHost {

    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Simple class names of every activity started, in order, including ones later finished; tests
     * compare the list's toString.
     */
    public final List<String> screens = new ArrayList<>();
    /**
     * Intents that resolved to no activity, or to an activity of another package; they are
     * recorded and never started.
     */
    public final List<Intent> external = new ArrayList<>();
    /**
     * The activity stack, oldest first. Finished entries stay until step destroys them, which is
     * why top() skips them.
     */
    private final List<ActivityController<? extends Activity>> live = new ArrayList<>();
    /**
     * Activities paused and stopped because another started over them; step restarts the top one
     * if it is in here.
     */
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /**
     * One controller per service class. The entry is removed when the service is destroyed, so the
     * next start builds a fresh instance.
     */
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Services whose onCreate has run; service() adds to it and step removes a destroyed service.
     */
    private final Set<ServiceController<? extends Service>> created = new HashSet<>();
    /** The id of each service's latest start, as Android numbers them. */
    private final Map<ServiceController<? extends Service>, Integer> startIds = new HashMap<>();

    public AppHost() {
        // Every screen binds the status service, which Android creates with the first start or bind.
        ServiceController<StatusService> status = Robolectric.buildService(StatusService.class);
        // Only the controller is registered here; the service is created when service() or a start
        // first reaches it.
        services.put(StatusService.class, status);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, StatusService.class),
                new ComponentName(app, StatusService.class), status.get().onBind(null));
    }

    /** The app's service of that type, created if Android would have by now. */
    @SuppressWarnings("unchecked")
    public <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> controller = services.get(type);
        if (controller == null) {
            controller = Robolectric.buildService(type);
            services.put(type, controller);
        }
        // Set.add returns false for a controller already created, so create runs once per
        // instance.
        if (created.add(controller)) {
            controller.create();
        }
        return (T) controller.get();
    }

    /** Starts the app as the launcher does. */
    public Activity launchApp() {
        return launch(new Intent(app, InitialActivity.class).setAction(Intent.ACTION_MAIN));
    }

    public Activity launch(Intent intent) {
        // One step after starting runs the work the new activity posted, and any activity it
        // starts in turn, before current is read.
        start(intent);
        step();
        return current();
    }

    public Activity current() {
        return top() == null ? null : top().get();
    }

    private ActivityController<? extends Activity> top() {
        // Scans from the top down. With [A, B] where B is finishing, current() is already A before
        // step destroys B.
        for (int i = live.size() - 1; i >= 0; i--) {
            if (!live.get(i).get().isFinishing()) {
                return live.get(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T waitFor(Class<T> type, long millis) {
        waitUntil(() -> type.isInstance(current()), millis);
        return (T) current();
    }

    /**
     * Steps the app until the condition holds or the time runs out; a loaded machine is slow, so
     * the wait is never under 30 s of real time.
     */
    public boolean waitUntil(BooleanSupplier condition, long millis) {
        // The limit is real time, not Robolectric's clock. For example, 5000 becomes 30 s while
        // 40000 stays 40 s, and each step moves the app's clock by 100 ms.
        long end = System.currentTimeMillis() + Math.max(millis, 30000);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            step();
        }
        return true;
    }

    /** Steps the app as waitUntil does, drawing the view each time as the screen would. */
    public boolean drawUntil(View view, BooleanSupplier condition) {
        // The 1×1 bitmap only gives draw a target; what is drawn into it is never read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        return waitUntil(() -> {
            view.draw(canvas);
            return condition.getAsBoolean();
        }, 5000);
    }

    public void run(long millis) {
        // Counts in 100 ms steps, rounding up: run(8000) is 80 steps and run(150) is 2.
        for (long t = 0; t < millis; t += 100) {
            step();
        }
    }

    /**
     * Lets 100 ms pass frame by frame, as a device does: a frame runs what is due at its start, so a
     * task that posts itself again at the same instant (a scroll settling) runs again a frame later.
     */
    public void step() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        // Five 20 ms frames make up the 100 ms that step advances.
        for (int frame = 0; frame < 5; frame++) {
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 20);
            // The queue size is read at the start of the frame and caps how many tasks this frame
            // runs. A task posted during the frame, even if due now, waits for the next frame.
            int queued = queue.internalGetSize();
            for (; queued > 0 && looper.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis(); queued--) {
                looper.runOneTask();
            }
        }
        try {
            // Gives other threads real time to progress, since the looper only runs main-thread
            // work.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Iterates over a copy because the loop removes from created.
        for (ServiceController<? extends Service> controller : new ArrayList<>(created)) {
            // Android destroys a service that stopped itself (by its latest start's id, where it
            // names one), unless it is bound as the status service is; the next start creates it anew
            ShadowService shadow = shadowOf(controller.get());
            if (shadow.isStoppedBySelf() && !(controller.get() instanceof StatusService)
                    && (shadow.getStopSelfId() <= 0 || shadow.getStopSelfId() == startIds.get(controller))) {
                controller.destroy();
                created.remove(controller);
                // Removes the map entry whose value is this controller.
                services.values().remove(controller);
                startIds.remove(controller);
            }
        }
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            // service() creates the service first if needed, so onStartCommand always follows
            // onCreate.
            service(classOf(started.getComponent()));
            ServiceController<? extends Service> controller = services.get(classOf(started.getComponent()));
            // merge returns the new count, so start ids run 1, 2, 3. After a destroy the entry is
            // gone and the next start is 1 again.
            controller.withIntent(started).startCommand(0, startIds.merge(controller, 1, Integer::sum));
        }
        // Activities are started after services, so those started by the looper's tasks or by
        // onStartCommand are all picked up in this step.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            start(started);
        }
        for (ActivityController<? extends Activity> controller : new ArrayList<>(live)) {
            if (controller.get().isFinishing()) {
                (stopped.remove(controller) ? controller : controller.pause().stop()).destroy();
                live.remove(controller);
            }
        }
        // Once finished activities are gone, a newly exposed stopped top is restarted and resumed,
        // e.g. A stopped under B comes back when B finishes.
        if (top() != null && stopped.remove(top())) {
            top().restart().resume();
        }
    }

    private void start(Intent intent) {
        ComponentName component = intent.getComponent();
        // An intent with no component is resolved through the package manager; only activities of
        // the app's own package are started.
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                external.add(intent);
                return;
            }
            component = new ComponentName(app, info.activityInfo.name);
        }
        Class<? extends Activity> type = classOf(component);
        for (ActivityController<? extends Activity> controller : live) {
            // A running instance is reused only when the manifest says singleTask. It gets
            // onNewIntent, and screens gets no entry.
            if (controller.get().getClass() == type && !controller.get().isFinishing() && singleTask(component)) {
                controller.newIntent(intent);
                return;
            }
        }
        // With CLEAR_TOP, every activity from the first one of the same class upward is finished.
        // They are destroyed on the next step, and a new instance is still built.
        for (int i = 0; (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && i < live.size(); i++) {
            if (live.get(i).get().getClass() == type) {
                for (ActivityController<? extends Activity> above : live.subList(i, live.size())) {
                    above.get().finish();
                }
            }
        }
        // The visible activity, unless it is already stopped. It is paused before the new activity
        // is set up and stopped after, as Android orders those calls.
        ActivityController<? extends Activity> previous = stopped.contains(top()) ? null : top();
        if (previous != null) {
            previous.pause();
        }
        // setup takes the new activity through create, start and resume, and makes it visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        live.add(controller);
        screens.add(type.getSimpleName());
        System.out.println("screen: " + type.getSimpleName());
        if (previous != null) {
            previous.stop();
            stopped.add(previous);
        }
    }

    /** The notifications the app has posted. */
    public ShadowNotificationManager notifications() {
        // The shadow of the app's NotificationManager, from which tests read notifications by id
        // or as a list.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Draws the current screen into a PNG file. */
    public void screenshot(File file) throws IOException {
        View view = current().getWindow().getDecorView();
        // Uses the decor view's laid-out size, so the picture covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private boolean singleTask(ComponentName component) {
        try {
            // Read from the manifest; a component the package manager doesn't know counts as not
            // singleTask.
            return app.getPackageManager().getActivityInfo(component, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> classOf(ComponentName component) {
        try {
            // A class that can't be loaded is a broken setup, so it is rethrown unchecked instead
            // of being handled.
            return (Class<T>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
