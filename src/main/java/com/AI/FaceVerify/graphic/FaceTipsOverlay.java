/*
 * A view that keeps a list of face graphics and draws them, in the order they were added, on every
 * draw; clear empties the list and requests a redraw.
 */
package com.AI.FaceVerify.graphic;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide overlay over the camera preview: it draws the graphics added to it.
 */
public class FaceTipsOverlay extends View {
    private final List<FaceGraphic> graphics = new ArrayList<>();

    public FaceTipsOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        graphics.clear();
        postInvalidate();
    }

    /**
     * No redraw is requested here; the graphic's own update posts one.
     */
    public void add(FaceGraphic graphic) {
        graphics.add(graphic);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (FaceGraphic graphic : graphics) {
            graphic.draw(canvas);
        }
    }
}
