package app.effects.pager.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Zoom-out page effect: a page shrinks and fades as it moves off the centre.
 */
public class PageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - 0.15f * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.5f * offset);
    }
}
