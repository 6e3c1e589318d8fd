package com.telsatia.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.telsatia.android.AppHost;
import com.telsatia.android.R;
import com.telsatia.android.model.LoginCredentials;
import com.telsatia.android.model.SocialNetwork;
import com.telsatia.android.social.AppPreferences;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import stubs.ShowServer;

/** A show stand-in on a copy of stubs/show, and the app pointed at it through the setup screen, from the launcher. */
class ShowRun {

    final File folder;
    final ShowServer server;
    final AppHost host = new AppHost();

    ShowRun(File folder) throws IOException {
        this.folder = folder;
        Path from = Paths.get("stubs/show");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path to = folder.toPath().resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(file, to);
                }
            }
        }
        server = ShowServer.start(0, folder);
    }

    /** Leaves a signed-in user, as a Facebook sign-in would. */
    static void signIn(Context context) {
        LoginCredentials user = new LoginCredentials();
        user.setUserName("Ana");
        user.setSocialNetwork(SocialNetwork.Facebook);
        new AppPreferences(context).saveLoginCredentials(user);
    }

    /** Replaces text in a file of the show (showData/42/...). */
    void edit(String name, String text, String by) throws IOException {
        Path file = folder.toPath().resolve("showData/42/" + name);
        Files.writeString(file, Files.readString(file).replace(text, by));
    }

    /** Copies a status sample over the show's current status. */
    void status(String sample) throws IOException {
        Path dir = folder.toPath().resolve("showData/42");
        Files.writeString(dir.resolve("status.json"), Files.readString(dir.resolve(sample)));
    }

    /** Starts the app through the setup link and applies the server's addresses. */
    void start() {
        host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("telsatia://start?qa=YOUR_SETUP_CODE"))
                .setClass(host.app, InitialActivity.class));
        Activity setup = host.waitFor(SetupActivity.class, 5000);
        String url = server.url();
        ((EditText) setup.findViewById(R.id.showUrlET)).setText(url);
        ((EditText) setup.findViewById(R.id.showIdET)).setText("42");
        ((EditText) setup.findViewById(R.id.registerUrlET)).setText(url + "/register.php");
        ((EditText) setup.findViewById(R.id.voteCheckUrlET)).setText(url + "/c?vi=%s&u=%s&t=%s");
        ((EditText) setup.findViewById(R.id.voteSubmitUrlET)).setText(url + "/v?vi=%s&u=%s&v=%s&t=%s");
        setup.findViewById(R.id.applyButton).performClick();
        host.step();
    }
}
