/*
 * Draws two white bars that morph, as progress goes from 0 to 1, from two separate rectangles into
 * the two halves of one triangle, rotating as they change. animateToggle runs an ObjectAnimator on
 * the PROGRESS property, and its setter stores progress and invalidates, so draw runs on every
 * frame. When a run ends, PauseAnimatorListener flips isPaused, which sets the direction of the
 * next run and the starting angle in draw. onBoundsChange supplies the view size that draw centers
 * and rotates around.
 */
package app.ui.pauseicon;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.DecelerateInterpolator;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

public class PauseDrawable extends Drawable {

    /**
     * Taken from the bounds in onBoundsChange; draw uses half of each as the rotation pivot and
     * the centering target.
     */
    public float viewWidth;
    public float viewHeight;
    /**
     * Pixel sizes read from dimension resources in the constructor.
     */
    public final float barWidth;
    public final float barHeight;
    public final float barDistance;
    public final Path leftBarPath = new Path();
    public final Path rightBarPath = new Path();
    public final Paint paint = new Paint();
    /**
     * Flipped only when an animation ends, so during a run it still describes the state the run
     * started from.
     */
    public boolean isPaused = false;
    public boolean isAnimating;
    /**
     * The setter invalidates, so each value the animator sets triggers a redraw.
     */
    public static final Property<PauseDrawable,Float> PROGRESS = new Property<PauseDrawable, Float>(Float.class,"progress")
    {
        @Override
        public Float get(PauseDrawable object) {
            return object.progress;
        }

        @Override
        public void set(PauseDrawable object,Float value) {
            object.progress=value;
            object.invalidateSelf();
        }
    };
    public Animator animator;
    public float progress;

    /**
     * Canceling a running animator also fires its end callback, which flips isPaused before the
     * new direction is picked. Example: when not paused, progress runs 0 to 1 over 250 ms, the end
     * sets isPaused to true, and the next call runs 1 to 0.
     */
    public void animateToggle(){
        if(animator!=null){
            animator.cancel();
        }
        isAnimating=!isAnimating;
        animator=ObjectAnimator.ofFloat(this,PROGRESS,isPaused?1:0,isPaused?0:1);
        animator.addListener(new PauseAnimatorListener(this));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(250);
        animator.start();
    }


    /**
     * Linear interpolation, where t = 0 gives a and t = 1 gives b; for example, lerp(10, 0, 0.5)
     * is 5.
     */
    public static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
    public PauseDrawable(Context context){
        Resources resources = context.getResources();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);

        barWidth = resources.getDimensionPixelSize(R.dimen.pause_bar_width);
        barHeight = resources.getDimensionPixelSize(R.dimen.pause_bar_height);
        barDistance = resources.getDimensionPixelSize(R.dimen.pause_bar_distance);
    }

    /**
     * @return always -3
     */
    @Override
    public int getOpacity(){
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas){
        //reset
        leftBarPath.rewind();
        rightBarPath.rewind();

        //position left bar
        float leftBarXOffset = lerp(barDistance,0,progress);
        // Each bar widens from barWidth to barHeight/1.75, so at progress 1 the two halves
        // together span a base of 2*barHeight/1.75; the width is rounded only when progress is
        // exactly 1.
        float barWidthOffset = lerp(barWidth,barHeight/1.75f,progress);
        if(progress==1){
            barWidthOffset = (float) Math.round(barWidthOffset);
        }
        // The shear moves the left bar's top-left corner right until, at progress 1, it meets the
        // top-right corner and the bar becomes a triangle.
        float leftBarSheer = lerp(0,barWidthOffset,progress);
        // At progress 0 the right bar's top-right corner sits at the bar's full width, giving a
        // rectangle; at progress 1 it meets the top-left corner and forms the other half of the
        // triangle.
        float rightBarXOffset = lerp(leftBarXOffset+2*barWidthOffset,leftBarXOffset+barWidthOffset,progress);

        //left pause bar
        leftBarPath.moveTo(0,0);
        // The bars run from y = 0 up to y = -barHeight, which is why the centering shift below
        // adds barHeight/2.
        leftBarPath.lineTo(leftBarSheer,-barHeight);
        leftBarPath.lineTo(barWidthOffset,-barHeight);
        leftBarPath.lineTo(barWidthOffset,0);
        leftBarPath.close();

        //right pause bar
        rightBarPath.moveTo(leftBarXOffset+barWidthOffset,0);
        rightBarPath.lineTo(leftBarXOffset+barWidthOffset,-barHeight);
        rightBarPath.lineTo(rightBarXOffset,-barHeight);
        rightBarPath.lineTo(leftBarXOffset+2*barWidthOffset,0);
        rightBarPath.close();

        // The saved state lets restoreToCount undo the shift, rotation and centering. Rotation
        // example: when not paused, progress 0 to 1 turns the bars from 0 to 90 degrees; when
        // paused, progress 1 to 0 makes the offset 1-progress rise, turning them from 90 to 180.
        int count = canvas.save();
        //padding
        canvas.translate(lerp(0,barHeight/8f,progress),0);

        //rotate offset
        float rotationOffset =
                isPaused
                        ?
                        1-progress
                        :
                        progress;
        //start angle
        float startingAngle =isPaused? 90:0;

        //degree of rotation
        float rotation =
                lerp(
                        startingAngle,
                        startingAngle+90,
                        rotationOffset
                        );

        //applying rotation
        canvas.rotate(
                rotation,
                viewWidth/2f,
                viewHeight/2f
        );

        // Centers the shape by subtracting half its total width, leftBarXOffset+2*barWidthOffset,
        // and moving down by half the bar height, because the paths extend upward from y = 0.
        canvas.translate(

                Math.round(viewWidth/2f-(leftBarXOffset+2*barWidthOffset)/2f),
                Math.round(viewHeight/2f+barHeight/2f)
        );

        //drawing
        canvas.drawPath(leftBarPath,paint);
        canvas.drawPath(rightBarPath,paint);

        //restore
        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int alpha){
        // Alpha and the color filter both go to the single shared paint, then trigger a redraw.
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cF){
        paint.setColorFilter(cF);
        invalidateSelf();
    }

    @Override
    public void onBoundsChange(Rect bounds){
        super.onBoundsChange(bounds);
        // Empty bounds are ignored, so draw keeps centering on the last non-zero size.
        if(bounds.width()>0 && bounds.height()>0) {
            viewWidth = bounds.width();
            viewHeight = bounds.height();
        }
    }


}
