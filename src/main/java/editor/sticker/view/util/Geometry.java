/*
 * Static helpers for sticker geometry. distance uses Math.hypot, which avoids overflow in the
 * intermediate squares, and midpoint averages each coordinate.
 */
package editor.sticker.view.util;

public final class Geometry {
    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * The middle of the sticker edge between the corners (x1, y1) and (x2, y2).
     */
    public static Point midpoint(float x1, float y1, float x2, float y2) {
        return new Point((x1 + x2) / 2, (y1 + y2) / 2);
    }
}
