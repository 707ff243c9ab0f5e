/*
 * Checks that the graph screen, opened from the main menu as an administrator, draws both of its
 * curves. The chart view is laid out, drawn into an off-screen bitmap, and the right half of that
 * bitmap is scanned for exact blue and red pixels.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes the canvas produce real pixels, which the bitmap scan below depends
 * on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphTest extends ErpTestCase {

    @Test
    public void chartDrawsTheCosineInBlueAndTheSineInRed() {
        signIn("Administrator", "Admin User");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.nav_graph);
        // Idling the main looper lets the menu click's pending work run, so the chart is attached
        // and laid out before its size is read.
        shadowOf(Looper.getMainLooper()).idle();
        View chart = main.findViewById(R.id.linechart);
        // Bitmap.createBitmap throws on a zero width or height, so a chart that is not laid out
        // fails here with a clear message.
        assertTrue(chart.getWidth() > 0 && chart.getHeight() > 0);

        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        // Both curves run along the x axis, so they are drawn in the chart's right half too.
        boolean blue = false, red = false;
        // Only exact colour matches count, so anti-aliased edge pixels are ignored; one exact
        // pixel of each colour is enough.
        for (int x = bitmap.getWidth() / 2; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                blue |= bitmap.getPixel(x, y) == Color.BLUE;
                red |= bitmap.getPixel(x, y) == Color.RED;
            }
        }
        assertTrue("cosine line", blue);
        assertTrue("sine line", red);
    }
}
