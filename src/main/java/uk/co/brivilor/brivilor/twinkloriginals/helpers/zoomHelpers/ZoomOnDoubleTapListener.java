/*
 * Cycles a ZoomLayout's zoom on each double tap, zooming in around the tapped point and back out
 * to minimum. The constructor flag picks two steps (min and max) or three (min, an intermediate
 * level, and max).
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers.zoomHelpers;

public class ZoomOnDoubleTapListener implements ZoomLayout.OnDoubleTapListener {

    /**
     * When true, double taps go through threeStep's extra intermediate level; otherwise twoStep
     * toggles min and max.
     */
    private boolean tapped = false;

    public ZoomOnDoubleTapListener(boolean tapped) {
        this.tapped = tapped;
    }

    @Override
    public boolean onDoubleTap(ZoomLayout zoomLayout, ZoomLayout.TapInfo taps) {

        try {
            float x = taps.getX();
            float y = taps.getY();

            if (tapped) {
                threeStep(zoomLayout, x, y);
            } else {
                twoStep(zoomLayout, x, y);
            }
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }
        return true;
    }

    private void twoStep(ZoomLayout zoomLayout, float x, float y) {
        // Any scale above the minimum resets straight to minimum, unanchored to the tap.
        if (zoomLayout.getScale() > zoomLayout.getMinScale()) {
            zoomLayout.setScale(zoomLayout.getMinScale(), true);
        } else {
            zoomLayout.setScale(zoomLayout.getMaxScale(), x, y, true);
        }
    }

    private void threeStep(ZoomLayout zoomLayout, float x, float y) {
        float scale = zoomLayout.getScale();
        float minScale = zoomLayout.getMinScale();
        float maxScale = zoomLayout.getMaxScale();
        // Intermediate level sits 30% of the way from min to max; e.g. min 1, max 4 gives 1 + 3 ×
        // 0.3 = 1.9.
        float nextStep = minScale + (maxScale - minScale) * 0.3f;

        if (scale < nextStep) {
            zoomLayout.setScale(nextStep, x, y, true); // 30 % x, y
        } else if (scale >= nextStep && scale < maxScale) {
            zoomLayout.setScale(maxScale, x, y, true); // 100 % x, y
        } else {
            zoomLayout.setScale(minScale, true); // minScale
        }
    }
}
