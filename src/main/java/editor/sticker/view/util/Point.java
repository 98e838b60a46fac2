/*
 * A mutable pair of float coordinates. Its public fields can be changed after construction.
 */
package editor.sticker.view.util;

public class Point {
    public float x, y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
