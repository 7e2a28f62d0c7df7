package com.brivira.actitens;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.gms.fitness.HistoryApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: runs the app from its launcher under Robolectric, prints the screen's title and texts
 * and writes a picture of it to target/start.png. Run by `mvn -B test -Pstart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The host comes first so that the launch below starts the app in it.
        AppHost host = new AppHost();
        // Some steps for the Google Fit stand-in: one value a day over the last week.
        for (int day = 1; day <= 7; day++) {
            // The long literal keeps the product in long arithmetic. Day 1 is 24 h back with 3500
            // steps, and day 7 is a week back with 6500.
            HistoryApi.addSteps(System.currentTimeMillis() - day * 86400000L, 3000 + day * 500);
        }
        Activity activity = host.launch();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", title: " + activity.getTitle());
        for (String text : AppHost.texts(screen)) {
            System.out.println("  " + text);
        }
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out by the launch.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels come only from the NATIVE graphics mode set on the class.
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist.
        File file = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
        host.stop();
    }
}
