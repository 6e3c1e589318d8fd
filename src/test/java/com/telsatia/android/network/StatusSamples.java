/*
 * Reads a status JSON sample from stubs/show/showData/42, resolved against the working directory,
 * and parses it with StatusRequest's own parseStatus, so tests get a Status exactly as the app
 * would build it from the server's answer.
 */
package com.telsatia.android.network;

import com.telsatia.android.model.Status;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/** A status sample of stubs/show parsed as StatusService's request parses the server's answer. */
public class StatusSamples {

    public static Status read(String name) throws IOException {
        String json = Files.readString(Paths.get("stubs/show/showData/42", name));
        return new StatusRequest("", 1000, null, null).parseStatus(json);
    }
}
