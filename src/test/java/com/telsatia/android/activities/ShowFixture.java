package com.telsatia.android.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.telsatia.android.AppHost;
import com.telsatia.android.R;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.core.StatusStore;
import com.telsatia.android.dialogs.LoadingDialog;
import com.telsatia.android.model.Session;
import com.telsatia.android.services.StatusService;
import com.telsatia.android.social.DefaultDataLoader;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import stubs.ShowServer;

/** The show's stand-in server on a copy of stubs/show, and ways to point the app at it. */
class ShowFixture {

    final File folder;
    final ShowServer server;
    AppHost host;

    ShowFixture(String status) throws IOException {
        folder = Files.createTempDirectory("show").toFile();
        Path from = Path.of("stubs/show");
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path to = folder.toPath().resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(path, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Path dir = folder.toPath().resolve("showData/42");
        Files.copy(dir.resolve("status-" + status + ".json"), dir.resolve("status.json"), StandardCopyOption.REPLACE_EXISTING);
        server = ShowServer.start(0, folder);
    }

    /** Applies the server on the setup screen, as a person does, and waits for the gallery and a status. */
    GalleryActivity openGallery() {
        host = new AppHost();
        SetupActivity setup = (SetupActivity) host.launch(new Intent(host.app, SetupActivity.class));
        String url = server.url();
        ((EditText) setup.findViewById(R.id.showUrlET)).setText(url);
        ((EditText) setup.findViewById(R.id.registerUrlET)).setText(url + "/register.php");
        ((EditText) setup.findViewById(R.id.voteCheckUrlET)).setText(url + "/c?vi=%s&u=%s&t=%s");
        ((EditText) setup.findViewById(R.id.voteSubmitUrlET)).setText(url + "/v?vi=%s&u=%s&v=%s&t=%s");
        setup.findViewById(R.id.applyButton).performClick();
        host.waitUntil(() -> StatusStore.getInstance().getStatus() != null && host.current() instanceof GalleryActivity, 40000);
        host.step();
        return (GalleryActivity) host.current();
    }

    /** Quicker: the bundled session, with the status and register URLs on the server; then the host. */
    AppHost pointApp() {
        AppConfig config = AppConfig.getInstance();
        config.setStatusUrl(server.url() + "/showData/42/status.json");
        config.setRegisterUrl(server.url() + "/register.php");
        host = new AppHost();
        DefaultDataLoader loader = new DefaultDataLoader(host.app);
        config.setSession(new Session(loader.loadGallery(), loader.loadTerritoryData(), loader.loadDictionary()));
        host.service(StatusService.class);
        host.waitUntil(() -> StatusStore.getInstance().getStatus() != null, 10000);
        return host;
    }

    /** The message of the alert on screen, or null. */
    static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    static boolean loading() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing());
    }
}
