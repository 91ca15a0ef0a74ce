/*
 * Small replacement for the explosion-field library, which is not served: a transparent layer over
 * an activity's content that bursts a view's picture into pieces flying apart and fading, while
 * the view itself shrinks away.
 */
package tyrantgit.explosionfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

public class ExplosionField extends View {
    private static final int PIECES = 6;
    private final List<Burst> bursts = new ArrayList<>();
    private final Paint paint = new Paint();
    private final Rect source = new Rect();
    private final RectF target = new RectF();

    public ExplosionField(Context context) {
        super(context);
    }

    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField field = new ExplosionField(activity);
        content.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    public void explode(View view) {
        int[] fieldAt = new int[2];
        int[] viewAt = new int[2];
        getLocationInWindow(fieldAt);
        view.getLocationInWindow(viewAt);
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        final Burst burst = new Burst(picture, viewAt[0] - fieldAt[0], viewAt[1] - fieldAt[1]);
        bursts.add(burst);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                burst.progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bursts.remove(burst);
                invalidate();
            }
        });
        animator.start();
        // Shrinks the view at once over 150 ms; the explosion-field library first shakes it and
        // starts the shrink after a short delay.
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(150).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Burst burst : bursts) {
            // The pieces here are a fixed 6 by 6 grid moving straight outward, where the library
            // scatters many random particles.
            int w = burst.picture.getWidth() / PIECES;
            int h = burst.picture.getHeight() / PIECES;
            paint.setAlpha((int) (255 * (1 - burst.progress)));
            for (int i = 0; i < PIECES; i++) {
                for (int j = 0; j < PIECES; j++) {
                    // Each piece moves away from the centre, twice its own distance from it at the end.
                    float dx = (i - (PIECES - 1) / 2f) * w * 2 * burst.progress;
                    float dy = (j - (PIECES - 1) / 2f) * h * 2 * burst.progress;
                    source.set(i * w, j * h, i * w + w, j * h + h);
                    target.set(source);
                    target.offset(burst.left + dx, burst.top + dy);
                    canvas.drawBitmap(burst.picture, source, target, paint);
                }
            }
        }
    }

    private static class Burst {
        final Bitmap picture;
        final float left, top;
        float progress;

        Burst(Bitmap picture, float left, float top) {
            this.picture = picture;
            this.left = left;
            this.top = top;
        }
    }
}
