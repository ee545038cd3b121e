/*
 * Runs the app from its launcher screen against a local test server and follows it until it stops
 * moving on. Each activity it starts is built and set up in turn, then the last one is laid out,
 * drawn to a PNG, and its visible text is printed. The server address goes into both system
 * properties and ApplicationConstants before the first activity is created. print walks the view
 * tree depth first and skips any view that is not visible, along with its children.
 */
package com.renvaro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvaro.activity.SplashActivity;
import com.renvaro.constants.ApplicationConstants;
import com.renvaro.standin.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): the backend stand-in on a free port, the server settings pointed at it, then the
 * launcher activity, followed from screen to screen as the app moves on. Prints what the screen it reaches shows and
 * writes it to target/screen.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("renvaro.server", server.url());
        System.setProperty("privinex.server", server.url());
        ApplicationConstants.BASE_KEY = server.url();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The loop stops 15 seconds after start or 5 seconds after the latest screen change,
        // because each new activity resets end. For example, a screen that opens at second 12
        // keeps the loop running until about second 17.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // Builds the next activity from the class named in the intent and passes the
                // intent along, so its extras reach the new screen.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                end = System.currentTimeMillis() + 5000;
            }
        }
        View root = activity.getWindow().getDecorView();
        // An exact 480 by 800 measure and layout must come before draw. Without them the decor
        // view has no size for the bitmap to capture.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + activity.getClass().getName());
        print(root);
        System.out.println("Picture: target/screen.png");
    }

    private static void print(View view) {
        // A hidden or gone view returns at once, so nothing inside it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Shows the text, or else the hint in brackets, or else nothing. An empty result
            // prints no line.
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) {
                System.out.println("  " + text.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
