/*
 * Keeps a stack of StickerItem bitmaps, draws each through its own matrix, and lets touches
 * select, drag, rotate, scale and delete them. The list order is the draw order, so the last item
 * is on top; setFocusSticker moves the chosen item to the end and points focusIndex at it. onDraw
 * maps each item's originalPoints through its matrix into points, and touch handling reads those
 * mapped values: pairs 0/1 to 6/7 are the frame corners and 8/9 the pivot for rotation and
 * scaling. A gesture's state is set on ACTION_DOWN, used on ACTION_MOVE and cleared on ACTION_UP
 * or ACTION_CANCEL.
 */
package com.callarex.christmasphotoframewishes.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.callarex.christmasphotoframewishes.R;

import editor.sticker.view.util.Geometry;
import editor.sticker.view.util.Point;
import editor.sticker.view.util.StickerItem;

import java.util.ArrayList;
import java.util.List;

public class StickerBtn extends View {

    /**
     * Draw order, bottom first; the hit test walks it from the end so the topmost sticker wins.
     */
    public List<StickerItem> stickers;
    /**
     * Index of the sticker that touches act on; it is -1 until setFocusSticker first runs, and
     * dispatchTouchEvent ignores every event while it is negative.
     */
    public int focusIndex;
    /**
     * lastX and lastY hold the previous touch point; scaleBase is how far the touch lay beyond
     * corner 0/1, measured from the pivot, when a rotate began.
     */
    public float lastX, lastY, scaleBase;
    public boolean rotating, moving, cancelPressed;

    /**
     * Built on the first touch from the measured size and kept after that; a drag step is dropped
     * if it would take the pivot outside it.
     */
    public RectF bounds;

    public Bitmap refreshIcon, cancelIcon;

    /**
     * Halves are taken in int arithmetic before widening, so a 49-pixel icon gives 24, not 24.5;
     * they center each icon on its corner in both drawing and hit boxes.
     */
    public float refreshHalfWidth, refreshHalfHeight;
    public float cancelHalfWidth, cancelHalfHeight;

    public StickerBtn(Context context) {
        this(context, null);
    }

    public StickerBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        cancelPressed = false;

        stickers = new ArrayList<StickerItem>();
        focusIndex = -1;

        refreshIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_refreshing);
        refreshHalfWidth = refreshIcon.getWidth() / 2;
        refreshHalfHeight = refreshIcon.getHeight() / 2;

        cancelIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_cancel_button);
        cancelHalfWidth = cancelIcon.getWidth() / 2;
        cancelHalfHeight = cancelIcon.getHeight() / 2;
    }

    public int getTotalSize(){
        return stickers.size();
    }

    /**
     * Marks only the sticker at index as focused, then moves it to the end of the list. With [A,
     * B, C] and index 0, A is focused, the list becomes [B, C, A] and focusIndex is 2. An index
     * outside the list leaves every sticker unfocused and re-adds the last item in place. The list
     * must not be empty, as remove(-1) would throw.
     */
    public void setFocusSticker(int index){

        int s = stickers.size() - 1;
        for(int i=0; i < stickers.size(); i++) {
            if (i == index) {
                stickers.get(i).focused = true;
                s = i;
            }
            else
                stickers.get(i).focused = false;
        }
        StickerItem item = stickers.remove(s);
        stickers.add(item);
        focusIndex = stickers.size() - 1;
    }

    /**
     * Reads points 8/9 as mapped by the last onDraw, so a matrix change since then is not yet seen
     * here.
     */
    public final float distanceToFocusCenter(float x, float y) {

        return (float) Geometry.distance(x, y, stickers.get(focusIndex).points[8], stickers.get(focusIndex).points[9]);
    }

    /**
     * Degrees from the pivot to (x, y), in the range -180 to 180 that atan2 gives.
     */
    public final float angleToFocusCenter(float x, float y) {

        return (float) Math.toDegrees(
                Math.atan2(y - stickers.get(focusIndex).points[9], x - stickers.get(focusIndex).points[8]));
    }

    public final boolean hitsCancelButton(float x, float y){

        float o_x, o_y;

        o_x = stickers.get(focusIndex).points[0];
        o_y = stickers.get(focusIndex).points[1];

        // The box is the icon as drawn: a 48px icon gives a 48px square centered on corner 0/1,
        // and the refresh box uses the same rule.
        RectF rect = new RectF(o_x - cancelHalfWidth, o_y - cancelHalfHeight,
                o_x + cancelHalfWidth, o_y + cancelHalfHeight);

        return rect.contains(x, y);
    }


    /**
     * Touches are handled here rather than in onTouchEvent, and every path returns true, so this
     * view consumes each touch it receives.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if(bounds == null)
            bounds = new RectF(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());



        if(stickers.size() <= 0 || focusIndex < 0)
            return true;

        float x = event.getX();
        float y = event.getY();

        switch(event.getAction()){

            case MotionEvent.ACTION_DOWN:
                // refresh (rotate/scale) button
                float o_x, o_y;
                o_x = stickers.get(focusIndex).points[4];
                o_y = stickers.get(focusIndex).points[5];
                RectF rect1 = new RectF(o_x - refreshHalfWidth, o_y - refreshHalfHeight,
                                        o_x + refreshHalfWidth, o_y + refreshHalfHeight);
                // The handles are drawn, and work, only on a focused sticker.
                if(stickers.get(focusIndex).focused && rect1.contains(x, y)) {
                    rotating = true;
                    lastX = x;
                    lastY = y;
                    // With corner 0/1 at 100 px from the pivot and the touch at 130 px, scaleBase
                    // is 30, the gap kept constant while scaling.
                    float s = distanceToFocusCenter(stickers.get(focusIndex).points[0], stickers.get(focusIndex).points[1]);
                    float fs = distanceToFocusCenter(x, y);

                    scaleBase = fs - s;
                }
                else if(stickers.get(focusIndex).focused && hitsCancelButton(x, y)) {
                    cancelPressed = true;
                }
                else {
                    double px = x, py = y; // point
                    boolean hit = false;
                    StickerItem item;
                    Point edgeMiddle;
                    double mRadius;

                    // From the top sticker down; a touch within the smaller of half-height and
                    // half-width of the pivot is a hit at once, otherwise the two distance tests
                    // below decide.
                    for (int i = stickers.size() - 1; i >= 0; i--) {

                        item = stickers.get(i);

                        edgeMiddle = Geometry.midpoint(item.points[0], item.points[1], item.points[2], item.points[3]);
                        mRadius = Geometry.distance(item.points[8], item.points[9], edgeMiddle.x, edgeMiddle.y);
                        // Half the width, as mRadius is half the height.
                        double wRadius = Geometry.distance(item.points[0], item.points[1], item.points[2], item.points[3]) / 2.0;
                        double pLenth = Geometry.distance(item.points[8], item.points[9], px, py);
                        if(pLenth <= Math.min(mRadius, wRadius)) {
                            hit = true;
                            setFocusSticker(i);
                            break;
                        }
                        else {
                            // Heron's formula: height of the triangle (center, corner, touch point) over the radius
                            double aa = Geometry.distance(edgeMiddle.x, edgeMiddle.y, px, py);
                            double xx = mRadius + pLenth;
                            double p = (xx + aa) / 2.0;
                            double s = Math.sqrt((p - aa) * ((p - pLenth) * ((p - mRadius) * p)));
                            // Twice the area over the base is the distance from the touch to the
                            // line from center to edgeMiddle. With sides 5, 4 and 3: p = 6, s = 6, h
                            // = 2.4.
                            double h = (s * 2.0) / mRadius;
                            // A touch farther than wRadius from this line, or mRadius from the
                            // next, is outside this sticker, so the one below is tried.
                            if(h > wRadius)
                                continue;

                            edgeMiddle = Geometry.midpoint(item.points[2], item.points[3], item.points[4], item.points[5]);
                            double cc = Geometry.distance(edgeMiddle.x, edgeMiddle.y, px, py);
                            p = (wRadius + pLenth + cc) / 2.0;
                            s = Math.sqrt((p - cc) * ((p - pLenth) * ((p - wRadius) * p)));
                            double h2 = (s * 2.0)/ wRadius;
                            if(h2 > mRadius)
                                continue;

                            // Both tests have passed by here, so hh is true and the touch lies
                            // inside the rectangle.
                            boolean hh = h <= wRadius && h2 <= mRadius;
                            hit = hit || hh;
                            if(hit) {
                                setFocusSticker(i);
                                break;
                            }
                        }

                    }

                    // A miss unfocuses everything; the top item keeps focusIndex, but its handles
                    // stop responding because they check focused.
                    if(!hit)
                        setFocusSticker(-1);
                    else {
                        moving = true;
                        lastX = x;
                        lastY = y;
                    }
                    invalidate();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // rotate
                if (rotating) { // rotate mode
                    // The angle step between the last and current touch rotates about the pivot,
                    // so 10 to 25 degrees gives 15. Crossing the seam, 179 to -179 gives -358, the
                    // same turn as +2.
                    float degrees = angleToFocusCenter(lastX, lastY);
                    float degrees2 = angleToFocusCenter(event.getX(), event.getY());
                    degrees2 = degrees2 - degrees;
                    stickers.get(focusIndex).matrix.postRotate(degrees2, stickers.get(focusIndex).points[8], stickers.get(focusIndex).points[9]);

                    // scale
                    float s = distanceToFocusCenter(stickers.get(focusIndex).points[0], stickers.get(focusIndex).points[1]);
                    float fs = distanceToFocusCenter(x, y);

                    // offset is the corner distance that keeps the scaleBase gap, and d its ratio
                    // to the current one: with s = 100, scaleBase 30 and the touch at 150, offset
                    // is 120 and d is 1.2.
                    float offset = fs - scaleBase;

                    float self_s = s - offset;

                    double dis = Math.sqrt(self_s * self_s);
                    // dis is the absolute value of s - offset, so the step is skipped only when d
                    // would be exactly 1.
                    if(dis > 0) {
                        float d = offset / s;
                        // A step that would take the total scale below 0.5 or above 5 is dropped
                        // whole rather than clamped.
                        if (stickers.get(focusIndex).scale * d >= 0.5f && stickers.get(focusIndex).scale * d <= 5) {
                            stickers.get(focusIndex).matrix.postScale(d, d, stickers.get(focusIndex).points[8], stickers.get(focusIndex).points[9]);
                            stickers.get(focusIndex).scale *= d;
                        }
                    }
                    invalidate();
                }
                else { // move mode
                    // Reached when the press began on the cancel button or missed every sticker.
                    if(!moving)
                        return true;
                    float x_flex = x - lastX;
                    float y_flex = y - lastY;
                    rotating = false;
                    // Moves of 2 px or less return before lastX and lastY update, so small moves
                    // add up until they pass 2 px and are then applied at once.
                    if(!(Math.sqrt(x_flex * x_flex + y_flex * y_flex) > 2))
                        return true;

                    // Only the pivot's new position is tested, so the sticker's edges can still
                    // leave the view; a rejected step also leaves lastX and lastY, so the next
                    // move measures from the last accepted point.
                    float dx = stickers.get(focusIndex).points[8] + x_flex;
                    float dy = stickers.get(focusIndex).points[9] + y_flex;

                    // check if in bounds
                    if (!bounds.contains(dx, dy))
                        return true;
                    stickers.get(focusIndex).matrix.postTranslate(x_flex, y_flex);
                    postInvalidate();
                }
                lastX = x;
                lastY = y;

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL never deletes. After removal focusIndex points at the new last
                // item, or is -1 once the list is empty.
                if(event.getAction() == MotionEvent.ACTION_UP && hitsCancelButton(x, y) && cancelPressed) {
                    stickers.remove(focusIndex);
                    focusIndex = stickers.size() - 1;
                    invalidate();
                }
                // Clears gesture state so the next ACTION_DOWN starts fresh.
                lastX = 0;
                lastY = 0;
                rotating = false;
                moving = false;
                cancelPressed = false;
                break;
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if(stickers.size() <= 0)
            return;

        for(int i=0; i < stickers.size(); i++) {

            // Refreshes points from the matrix each frame; touch handling reads these, so they
            // trail matrix changes until the next draw.
            stickers.get(i).matrix.mapPoints(stickers.get(i).points, stickers.get(i).originalPoints);

            canvas.drawBitmap(stickers.get(i).bitmap, stickers.get(i).matrix, null);

            // Frame lines run from corner 0/1 to 2/3 to 4/5 to 6/7 and back, then the refresh icon
            // goes on corner 4/5 and cancel on 0/1, matching the boxes dispatchTouchEvent tests.
            // They are drawn after the bitmap so the handles sit on top of it.
            if (stickers.get(i).focused) {
                // draw frame to canvas
                // line 0
                canvas.drawLine(stickers.get(i).points[0], stickers.get(i).points[1], stickers.get(i).points[2], stickers.get(i).points[3], stickers.get(i).paint);
                // line 1
                canvas.drawLine(stickers.get(i).points[2], stickers.get(i).points[3], stickers.get(i).points[4], stickers.get(i).points[5], stickers.get(i).paint);
                // line 2
                canvas.drawLine(stickers.get(i).points[4], stickers.get(i).points[5], stickers.get(i).points[6], stickers.get(i).points[7], stickers.get(i).paint);
                // line 3
                canvas.drawLine(stickers.get(i).points[6], stickers.get(i).points[7], stickers.get(i).points[0], stickers.get(i).points[1], stickers.get(i).paint);

                // mark refresh
                canvas.drawBitmap(refreshIcon, stickers.get(i).points[4] - refreshHalfWidth, stickers.get(i).points[5] - refreshHalfHeight, null);
                // draw cancel icon
                canvas.drawBitmap(cancelIcon, stickers.get(i).points[0] - cancelHalfWidth, stickers.get(i).points[1] - cancelHalfHeight, null);
            }
        }
    }
}
