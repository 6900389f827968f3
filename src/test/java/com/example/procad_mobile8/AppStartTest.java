/*
 * Checks that a fresh start lands on Login with the company message received over HTTP, then saves
 * a rendered picture of that screen. The test base already points the app at a local server. When
 * the dispatch.address property is set, that address replaces the saved one before the app starts.
 */
package com.example.procad_mobile8;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: MainActivity opens and, with nobody logged in, shows Login with the company message
 * from the server. A screenshot of it goes to target/screenshots/start.png. With
 * -Ddispatch.address=host:port it talks to a stand-in already running there.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land")
public class AppStartTest extends AppTestBase {

    @Test
    public void startOpensLoginWithCompanyMessage() throws Exception {
        String address = System.getProperty("dispatch.address");
        if (address != null) {
            // The address is written before startApp so that the app starts with it.
            RuntimeEnvironment.getApplication().getSharedPreferences(SystemSetup.SETTINGS, 0).edit()
                    .putString(SystemSetup.KEY_ADDRESS, address).commit();
        }
        Login login = startApp();
        // Idles the main looper until the message view has text, failing after 15 seconds.
        waitUntil("company message", () -> ((android.widget.TextView) login.findViewById(R.id.textView_LoginCompanyMessage)).getText().length() > 0);
        assertEquals("Welcome to Bay Transit. Drive safely and log every trip.",
                ((android.widget.TextView) login.findViewById(R.id.textView_LoginCompanyMessage)).getText().toString());

        View root = login.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which the w1024dp-h600dp-land qualifier sets.
        // Native graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/start.png");
        // mkdirs creates the folders if they are absent, and try-with-resources closes the stream
        // even if compress throws.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
