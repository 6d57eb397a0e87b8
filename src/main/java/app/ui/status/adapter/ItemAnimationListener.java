/*
 * Nothing happens when the animation starts or repeats; StatusActivity is started only when it
 * ends, so the screen changes after the cell has played its effect.
 */
package app.ui.status.adapter;

import android.content.Intent;
import android.view.animation.Animation;

import com.MeldeLio.StatusSaver.StatusApp.MainActivity;
import com.MeldeLio.StatusSaver.StatusApp.StatusActivity;

/**
 * When the tapped thumbnail's animation ends, opens StatusActivity at that position.
 */
public class ItemAnimationListener implements Animation.AnimationListener {
    public final MainActivity.StatusItemClickListener listener;
    public final int position;

    public ItemAnimationListener(MainActivity.StatusItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intent intent = new Intent(listener.activity, StatusActivity.class);
        // "current" takes the grid position unchanged, since the grid and StatusActivity list the
        // files in the same order.
        intent.putExtra("current", position);
        listener.activity.startActivity(intent);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
