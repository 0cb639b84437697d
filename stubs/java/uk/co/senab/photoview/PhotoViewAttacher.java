// Stand-in for PhotoView 1's PhotoViewAttacher (the library is not served): it gives an ImageView
// tap reporting and a simple double-tap zoom, with only the members this app calls.
package uk.co.senab.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {

    /** Told of a single tap on the view, with the tap's position in the view. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private static final float ZOOMED_SCALE = 2f;

    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private OnViewTapListener viewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        this.gestureDetector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (viewTapListener != null) {
                            viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        ImageView view = PhotoViewAttacher.this.imageView;
                        boolean zoomed = view.getScaleX() > 1f;
                        float scale = zoomed ? 1f : ZOOMED_SCALE;
                        view.setPivotX(e.getX());
                        view.setPivotY(e.getY());
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        return true;
                    }
                });
        imageView.setOnTouchListener(this);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
