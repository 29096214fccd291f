/*
 * Page transformer that fades pages and shrinks pages to the left. Its last translation steps
 * cancel the pager's horizontal offset and shift each page vertically by the same fraction of its
 * height.
 */
package com.branevo.kdrg.ui.view.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        // Pages at or beyond a full page away stay at alpha 0.
        float alpha = 0;
        if (0 <= position && position <= 1) {
            // Fade the page out as it moves away.
            alpha = 1 - position;
        } else if (-1 < position && position < 0) // (-1,0)
        {
            // At position -0.05 the scale is 0.95 and alpha 0.95; at -0.5 the scale bottoms out at
            // 0.9 and alpha is 0.5.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down, no smaller than MIN_SCALE.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Fade the page relative to its position.
            alpha = (position + 1);
        }
        view.setAlpha(alpha);
        // At position 0.5 on a 1000 px wide page this gives -500, undoing the pager's horizontal
        // shift.
        view.setTranslationX(view.getWidth() * -position);
        float yPosition = position * view.getHeight();
        view.setTranslationY(yPosition);
    }
}
