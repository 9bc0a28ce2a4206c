/*
 * main runs the nested Screen test through JUnitCore and turns its result into the exit status.
 * Screen settles the main looper after each launch, so replies from the server reach the views
 * before the window is drawn.
 */
package es.velvitro.mirasur;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.LibraryServer;

/**
 * Starts the app under Robolectric (mvn -q test-compile exec:java): starts the library server's
 * stand-in, points the app's library at it, launches the manifest's launcher activity, saves the
 * screen to target/screen.png and prints the texts on it. Given a seeded patron and password
 * (-Dpatron=ana:lectura1), it signs that patron in first.
 */
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Screen.class);
        // Failures are printed as full stack traces, since JUnitCore.run itself prints nothing.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Robolectric leaves non-daemon threads behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {

        @Test
        public void show() throws Exception {
            Context context = ApplicationProvider.getApplicationContext();
            LibraryServer server = LibraryServer.start();
            TestSession.useLibrary(server.getUrl(), context.getString(R.string.libraryId), "");
            // Without the property the split yields one empty element, so nobody is signed in; a
            // value that does not split into exactly two parts is also ignored.
            String[] patron = System.getProperty("patron", "").split(":");
            if (patron.length == 2) {
                TestSession.signIn(patron[0], patron[1]);
            }
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The launcher is looked up by name at run time, from the package manager's launch
            // intent for this package.
            String name = launch.getComponent().getClassName();
            Class<? extends Activity> launcher;
            try {
                launcher = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println(name + " is still pending (pending-sources.txt): the app has no screen to start yet.");
                return;
            }
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            settle();
            // With no session the main screen hands over to sign-in: show that screen.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                name = next.getComponent().getClassName();
                // Only one hand-over is followed; any further activity started by this one is not
                // launched.
                activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
                settle();
            }
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // The quality value of 100 has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen of " + name + " saved to " + png.getPath() + "; its texts:");
            printTexts(root);
        }

        /** Lets the first answers of the stand-in reach the screen. */
        private static void settle() throws InterruptedException {
            // 100 rounds of idling with 20 ms pauses give the server's replies about two seconds
            // to arrive, with no condition to stop early.
            for (int i = 0; i < 100; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }

        private static void printTexts(View view) {
            // Stops at any view that is not VISIBLE, which skips whole hidden subtrees; empty
            // texts are not printed either.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
