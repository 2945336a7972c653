/*
 * Holds zoom and pan state and rebuilds one Matrix from it whenever that state, the bitmap or the
 * view size changes. Each touch goes to the scale detector first, which multiplies zoom by each
 * pinch step. It then goes to the gesture detector, which toggles zoom on a double tap and adds
 * scroll distances to the pan. Every path ends in updateImageMatrix, which also clamps the pan, so
 * the stored pan can shrink after a zoom out.
 */
package com.bratetra.style.mehedidesign.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that zooms: the image is fitted to the view, then scaled about the centre between
 * that fit (1) and MAX_ZOOM by setZoom, a double tap or a pinch, and a zoomed image can be dragged.
 */
public class TouchZoomImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix imageMatrix = new Matrix();
    private float zoom = 1f;
    private float panX = 0f;
    private float panY = 0f;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;

    public TouchZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect with the MATRIX scale type; other scale types ignore
        // the matrix.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above fit goes back to 1, and the fitted image jumps straight to
                // MAX_ZOOM.
                setZoom(zoom > 1f ? 1f : MAX_ZOOM);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the last position minus the new one, so subtracting
                // them moves the image with the finger. At zoom 1 the clamp resets the pan to 0.
                panX -= distanceX;
                panY -= distanceY;
                updateImageMatrix();
                return true;
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each scale factor is relative to the previous scale event, so multiplying builds
                // up a pinch. From zoom 1, factors 1.5 then 2 give 3, and a further 2 is clamped
                // to 4.
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
    }

    /**
     * Scales the fitted image about the centre, clamped between 1 (fit) and MAX_ZOOM.
     */
    public void setZoom(float scale) {
        zoom = Math.max(1f, Math.min(scale, MAX_ZOOM));
        updateImageMatrix();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        updateImageMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateImageMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the view receiving the rest of each gesture.
        return true;
    }

    /**
     * Fit, then zoom about the centre, then the drag, kept so no edge of the image comes inside
     * the view.
     */
    private void updateImageMatrix() {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        // Before layout, or with no image, there is nothing to fit. The size and image callbacks
        // run this method again later.
        if (drawable == null || width == 0 || height == 0) {
            return;
        }
        // A 1000 by 800 view and a 500 by 500 image give fit = min(2, 1.6) = 1.6, so the image
        // shows at 800 by 800 when zoom is 1.
        float fit = Math.min((float) width / drawable.getIntrinsicWidth(), (float) height / drawable.getIntrinsicHeight());
        float shownWidth = drawable.getIntrinsicWidth() * fit * zoom;
        float shownHeight = drawable.getIntrinsicHeight() * fit * zoom;
        // At zoom 2 the same image is 1600 by 1600, so maxPanX is 300 and maxPanY is 400. At zoom
        // 1 both are 0, because the image is no larger than the view and stays centred.
        float maxPanX = Math.max(0f, (shownWidth - width) / 2);
        float maxPanY = Math.max(0f, (shownHeight - height) / 2);
        panX = Math.max(-maxPanX, Math.min(panX, maxPanX));
        panY = Math.max(-maxPanY, Math.min(panY, maxPanY));

        imageMatrix.setScale(fit * zoom, fit * zoom);
        // The translation centres the scaled image and then adds the pan. At zoom 2 above, x is
        // -300 + panX, which lies between -600 and 0, so the image always covers the view's width.
        imageMatrix.postTranslate((width - shownWidth) / 2 + panX, (height - shownHeight) / 2 + panY);
        setImageMatrix(imageMatrix);
    }
}
