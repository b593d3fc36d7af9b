/*
 * Drives the real splash screen under Robolectric, advances the main looper's clock until the
 * splash has started the next screen, opens that screen and renders its whole window into a PNG.
 * The order matters: the clock is advanced before the started intent is read, and the window is
 * measured and laid out before it is drawn.
 */
package com.fentalor.unitconverter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.fentalor.unitconverter.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric as a user does: the splash, then after 1300 ms the home screen,
 * whose picture is saved to target/home-screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        Activity home = Screens.openNext(splash);
        shadowOf(Looper.getMainLooper()).idle();
        View root = home.getWindow().getDecorView();
        // The qualifiers ask for 360 by 640 dp at xhdpi, which is twice the base density, so 720
        // by 1280 pixels matches the configured screen, and the bitmap below uses the same size so
        // nothing is cut off or left blank.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/home-screen.png");
        // FileOutputStream throws if the target directory does not exist, so the test fails
        // instead of quietly skipping the picture.
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The home screen, as " + home.getClass().getSimpleName() + " shows it: " + file.getAbsolutePath());
    }
}
