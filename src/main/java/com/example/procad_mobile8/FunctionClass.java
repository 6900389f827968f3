package com.example.procad_mobile8;

import android.util.Log;

/**
 * Helpers shared by the screens.
 */
public class FunctionClass {

    /**
     * Logs an error and posts it to the server's error log on a thread of its own, so the caller
     * is never held up by the network.
     */
    public static void SendErrorMessage(final String module, final String function, final String message,
                                        final String stackTrace, final int level) {
        Log.e(module, function + ": " + message);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply = CommunicationClass.PostErrorMessage(module, function, message, stackTrace, level);
                if (reply.startsWith("Error")) {
                    Log.w("FunctionClass", "SendErrorMessage not posted: " + reply);
                }
            }
        }).start();
    }
}
