/*
 * The constructor places the bitmap with a pure translation and maps the five reference points
 * through it. points is only as current as the last mapPoints call, so it must be mapped again
 * after the matrix changes.
 */
package editor.sticker.view.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * One sticker of a StickerBtn: its bitmap, placed on the view by matrix. originalPoints holds the
 * bitmap's four corners clockwise from top-left, then its centre, as x, y pairs; points holds the
 * same points mapped onto the view.
 */
public class StickerItem {
    public Bitmap bitmap;
    public Matrix matrix;
    public float[] points, originalPoints;
    public Paint paint;
    public float scale;
    public boolean focused;

    public StickerItem(Bitmap bitmap, float left, float top) {
        this.bitmap = bitmap;
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        // For a 96 by 96 bitmap this is 0,0, 96,0, 96,96, 0,96, followed by the centre 48,48.
        // Indexes 8 and 9 always hold the centre.
        originalPoints = new float[]{0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        points = new float[originalPoints.length];
        matrix = new Matrix();
        matrix.postTranslate(left, top);
        // With only a translation, every point moves by (left, top). For example, left 252 and top
        // 252 put the centre at 300,300.
        matrix.mapPoints(points, originalPoints);
        // Scale starts at 1 because the matrix has no scaling yet.
        scale = 1;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4);
    }
}
