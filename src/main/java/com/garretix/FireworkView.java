package com.garretix;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;

public class FireworkView extends View {

    onFireWorkEndListener endListener;
    
    /**
     * Store all fireworks of a view.
     */
    LinkedList<Firework> fireworks = new LinkedList<Firework>();
    Context context;
    public FireworkView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setEndListener(onFireWorkEndListener endListener)
    {
        this.endListener = endListener;
    }
    public FireworkView(Context context){
        this(context, null);
    }
    public FireworkView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    /**
     * Lunch a firework on the view.
     *
     * @param locX     The horizontal position of the firework.
     * @param locY     The vertical position of the firework.
     * @param theme The theme of the firework.
     * @param count The number of fireworks on that location.
     */
    public void lunchFireWork(float locX, float locY, int theme, int count){
        final Firework bork = new Firework(new Firework.Location(locX, locY), theme, count, context);
        bork.addAnimationEndListener(new Firework.AnimationEndListener() {
            @Override
            public void onAnimationEnd(Firework fw) {
                fireworks.remove(fw);
                fw.release();
                if(endListener!=null)
                {
                    endListener.onFireEnd();
                }
            }
        });
        fireworks.add(bork);
        bork.fire();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas){
        for(int i=0; i<fireworks.size(); i++){
            fireworks.get(i).draw(canvas);
        }
        if(fireworks.size() > 0){
            invalidate();
        }
    };
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // We should pass the touch action to its parent.
        return false;
    }

    public interface onFireWorkEndListener
    {
        void onFireEnd();
    }

}
