package com.calrotra.dtaroutor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here (README): the stand-in serves both APIs, MainActivity runs under
 * Robolectric, the screen's texts are printed and the screen is written to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        launch();
        waitUntil("today's matches", () -> shows("已结束") || shows("未开始"));
        // Gives images and late layout time to arrive before the texts are read and the screen is
        // drawn.
        idle(2000);
        for (String text : texts()) {
            System.out.println(text);
        }
        // The drawing holds real pixels only because the class runs in NATIVE graphics mode.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target must already exist or this
        // throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }
}
