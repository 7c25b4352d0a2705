/*
 * Waits for an animation to end, then sets the activity's toolbar title to the stored text and
 * fades the stored view in over 300 ms. The start and repeat callbacks do nothing.
 */
package app.screens;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.draviren.nawawiforty.Main;

public class TitleFadeListener implements Animation.AnimationListener {

    public final Main activity;
    public final String title;
    public final View view;

    public TitleFadeListener(Main activity, String title, View view) {
        super();
        this.activity = activity;
        this.title = title;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.mainToolbar.setTitle(title);
        // Goes from fully transparent (0.0) to fully opaque (1.0).
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(300);
        view.startAnimation(anim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
