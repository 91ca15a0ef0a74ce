/*
 * Image view that decodes a resource with ImageDecoder and, when the result is animated, starts it
 * at once, so a gif plays without further calls.
 */
package com.sybevio.entertainment.kidsenglishalphabet;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Shows a gif resource and plays it. */
public class GifView extends ImageView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovieResource(int resId) {
        Drawable drawable;
        try {
            // An animated gif decodes to an AnimatedImageDrawable; a still image gives another
            // drawable, which is shown unanimated.
            drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resId));
        } catch (IOException e) {
            // Rethrown unchecked, so callers need no try block and a bad resource fails at this
            // call.
            throw new UncheckedIOException(e);
        }
        setImageDrawable(drawable);
        if (drawable instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) drawable).start();
        }
    }
}
