package com.ralderio.veed;

import android.preference.PreferenceManager;

import com.ralderio.veed.backend.BackendServer;
import com.ralderio.veed.network.StringConstants;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** Starts the replacement backend (stubs/com/ralderio/veed/backend) and points the app's host settings at it. */
public final class TestBackend {

    private TestBackend() {
    }

    public static BackendServer start() throws IOException {
        BackendServer server = BackendServer.start();
        // Play services reads its manifest value once a process and keeps it: read here, on the test's thread, not
        // first by its own thread as a test ends, when the app's package is gone and the value would stay 0
        com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(RuntimeEnvironment.getApplication());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(StringConstants.KEY_API_HOST, server.url())
                .putString(StringConstants.KEY_POINT_HOST, server.url())
                .commit();
        return server;
    }
}
