package com.aldavio.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/**
 * What the tests and the example share: one SDK server stand-in, and a way to wait for answers
 * that come on the main looper.
 */
public class Host {

    private static SdkServer server;

    /** Starts the server stand-in once, and points the setting sim.sdk.server at it. */
    public static SdkServer server() throws IOException {
        if (server == null) {
            server = new SdkServer();
            System.setProperty("sim.sdk.server", server.url());
        }
        return server;
    }

    /** A new Activity for a test. */
    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until done, for ten seconds at most. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Keeps what a listener was told. */
    public static class Result implements SIMResultListener {
        public boolean called;
        public Bundle bundle;
        public Integer code;
        public String msg;

        @Override
        public void onSuccess(Bundle bundle) {
            called = true;
            this.bundle = bundle;
        }

        @Override
        public void onFail(int code, String msg) {
            called = true;
            this.code = code;
            this.msg = msg;
        }

        public Result await() {
            Host.await(() -> called);
            return this;
        }

        @Override
        public String toString() {
            return !called ? "(no answer)" : code == null ? "onSuccess " + bundle.getString("data", "")
                    : "onFail(" + code + ", " + msg + ")";
        }
    }
}
