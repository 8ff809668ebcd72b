package com.belsatro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the program: the backend replacement, then SplashActivity with the real Application,
 * until the first screen shows. Prints the top activity, its title and its visible texts, and
 * writes target/screen.png. Not a test (surefire's patterns don't match it); README says how to run it:
 * mvn -q test -Dtest=StudioLauncher [-Durl=belsatro://type/key]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudioLauncher extends AppTestBase {

    @Test
    public void start() throws Exception {
        String url = System.getProperty("url");
        Activity activity = launch(url == null || url.isEmpty() ? null : url);
        settle(3000);
        activity = top();
        CharSequence title = activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null
                ? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : activity.getTitle();
        System.out.println("TOP ACTIVITY: " + activity.getClass().getName());
        System.out.println("TITLE: " + title);
        System.out.println("TEXTS: " + texts(activity));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREENSHOT: target/screen.png");
    }
}
