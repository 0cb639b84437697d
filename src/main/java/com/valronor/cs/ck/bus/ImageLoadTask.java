/*
 * Pulls one frame from a video off the main thread and shows it in an ImageView if that view still
 * exists when the work ends. doInBackground returns the frame, or null on failure, and
 * onPostExecute gets that result on the main thread.
 */
package com.valronor.cs.ck.bus;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * This AsyncTask loads video previews in the background.
 */

public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * Held weakly so a pending task does not keep the view alive; it may already be cleared when
     * the frame is ready.
     */
    private final WeakReference<ImageView> imageViewRef;

    public ImageLoadTask(ImageView imageView) {
        this.imageViewRef = new WeakReference<ImageView>(imageView);
    }

    @Override
    protected Bitmap doInBackground(String... data) {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(data[0], new HashMap<String, String>());
            // A negative time asks the retriever for a representative frame rather than one at a
            // set position.
            Bitmap frame = retriever.getFrameAtTime(-1);
            return frame;

        } catch (RuntimeException ex) { // Video could not be read
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) { // Failed to release resources
            }

        }
        return null;

    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {

        // A null result means the video could not be read, so the view keeps its current image.
        if (bitmap == null) {
            return;
        }

        final ImageView imageView = imageViewRef.get();
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }

    }

}
