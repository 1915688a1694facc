package com.priratix.sportschina.view.explosionfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Transparent layer that makes a view burst: coloured particles taken from the view's picture
 * fly out of it and fade. Lay it over the view's container.
 */
public class ExplosionField extends View {
    private static final long DURATION = 1200;
    private static final int PARTICLES_PER_SIDE = 15;

    private final List<Explosion> explosions = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final int[] location = new int[2];
    private final float density;

    public ExplosionField(Context context) {
        this(context, null);
    }

    public ExplosionField(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** Bursts {@code view} from where it is on screen. */
    public void explode(View view) {
        if (view == null) {
            return;
        }
        Rect bounds = new Rect();
        getLocationOnScreen(location);
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        bounds.set(viewLocation[0] - location[0], viewLocation[1] - location[1],
                viewLocation[0] - location[0] + view.getWidth(), viewLocation[1] - location[1] + view.getHeight());
        explode(snapshot(view), bounds);
    }

    private Bitmap snapshot(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private void explode(Bitmap bitmap, Rect bounds) {
        final Explosion explosion = new Explosion(bitmap, bounds);
        explosions.add(explosion);
        explosion.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                explosions.remove(explosion);
                invalidate();
            }
        });
        explosion.animator.start();
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /** Stops every burst and clears the layer. */
    public void clearAnim() {
        for (Explosion explosion : new ArrayList<>(explosions)) {
            explosion.animator.cancel();
        }
        explosions.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Explosion explosion : explosions) {
            explosion.draw(canvas);
        }
    }

    private class Particle {
        float startX, startY;
        float dx, dy;
        float radius;
        int color;
    }

    private class Explosion {
        final ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
        final List<Particle> particles = new ArrayList<>();
        float progress;

        Explosion(Bitmap bitmap, Rect bounds) {
            float maxDistance = Math.max(bounds.width(), bounds.height()) * 1.2F + 40 * density;
            for (int i = 0; i < PARTICLES_PER_SIDE; i++) {
                for (int j = 0; j < PARTICLES_PER_SIDE; j++) {
                    Particle particle = new Particle();
                    float fx = (i + 0.5F) / PARTICLES_PER_SIDE;
                    float fy = (j + 0.5F) / PARTICLES_PER_SIDE;
                    particle.startX = bounds.left + fx * bounds.width();
                    particle.startY = bounds.top + fy * bounds.height();
                    if (bitmap != null) {
                        particle.color = bitmap.getPixel(Math.min(bitmap.getWidth() - 1, (int) (fx * bitmap.getWidth())),
                                Math.min(bitmap.getHeight() - 1, (int) (fy * bitmap.getHeight())));
                    } else {
                        particle.color = Color.rgb(255, 180 + random.nextInt(60), random.nextInt(120));
                    }
                    double angle = Math.atan2(particle.startY - bounds.exactCenterY(), particle.startX - bounds.exactCenterX())
                            + (random.nextFloat() - 0.5F) * 0.6F;
                    float distance = maxDistance * (0.3F + random.nextFloat() * 0.7F);
                    particle.dx = (float) (Math.cos(angle) * distance);
                    particle.dy = (float) (Math.sin(angle) * distance);
                    particle.radius = (1.5F + random.nextFloat() * 2F) * density;
                    particles.add(particle);
                }
            }
            animator.setDuration(DURATION);
            animator.setInterpolator(new DecelerateInterpolator(1.5F));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }

        void draw(Canvas canvas) {
            int alpha = (int) (255 * (1F - progress));
            for (Particle particle : particles) {
                if (Color.alpha(particle.color) == 0) {
                    continue;
                }
                paint.setColor(particle.color);
                paint.setAlpha(Math.min(alpha, Color.alpha(particle.color)));
                float x = particle.startX + particle.dx * progress;
                // a little gravity
                float y = particle.startY + particle.dy * progress + 30 * density * progress * progress;
                canvas.drawCircle(x, y, particle.radius * (1F - progress * 0.5F), paint);
            }
        }
    }
}
