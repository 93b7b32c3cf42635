package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The centre page at full size; its neighbours smaller and dimmed.
 */
public final class PagerTransformer implements ViewPager.PageTransformer {

    @Override
    public final void transformPage(View page, float position) {
        float f = Math.min(1f, Math.abs(position));
        page.setScaleX(1f - 0.3f * f);
        page.setScaleY(1f - 0.3f * f);
        page.setAlpha(1f - 0.5f * f);
    }
}
