/*
 * Crops away fully transparent margins: it finds the bounding box of the content pixels and copies
 * that box into a new bitmap. A pixel counts as content when its whole packed ARGB value differs
 * from Color.TRANSPARENT, not only when its alpha differs.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Crops a bitmap to the bounds of its non-transparent pixels.
 */
public class BitmapTrimmer {

    /**
     * Four scans find the four edges. Columns are read left to right for smallX and right to left
     * for largeX, then rows top to bottom for smallY and bottom to top for largeY. Each labelled
     * block lets one break leave both loops at the first content pixel. Example: a 10x8 bitmap
     * with content only at (3,2) and (6,5) gives x bounds 3..6 and y bounds 2..5, so the crop is
     * 4x4.
     */
    public static Bitmap createTrimmedBitmap(final Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth  = bmp.getWidth();
        // Start with an empty range so a fully transparent bitmap is returned unchanged
        int smallX = imgWidth, largeX = 0, smallY = imgHeight, largeY = 0;

        int i=0, j=0;
        outahere:
        {
            for(i = 0; i < imgWidth; i++) {
                for(j = 0; j < imgHeight; j++) {
                    if(bmp.getPixel(i, j) != Color.TRANSPARENT) {
                        smallX = i;
                        break outahere;
                    }
                }
            }
        }

        outahere2:
        {
            for(i = imgWidth - 1; i >= 0; i--) {
                for(j = imgHeight - 1; j >= 0; j--) {
                    if(bmp.getPixel(i, j) != Color.TRANSPARENT) {
                        largeX = i;
                        break outahere2;
                    }
                }
            }
        }

        outahere3:
        {
            for(j = 0; j < imgHeight; j++) {
                for(i = 0; i < imgWidth; i++) {
                    if(bmp.getPixel(i, j) != Color.TRANSPARENT) {
                        smallY = j;
                        break outahere3;
                    }
                }
            }
        }

        outahere4:
        {
            for(j = imgHeight - 1; j >= 0; j--) {
                for(i = imgWidth - 1; i >= 0; i--) {
                    if(bmp.getPixel(i, j) != Color.TRANSPARENT) {
                        largeY = j;
                        break outahere4;
                    }
                }
            }
        }

        // One is added to each span because both bounds are inclusive. The test fails only when no
        // content pixel was found, and then the bitmap comes back as is.
        return ((smallX <= largeX) && (smallY <= largeY))
                ? Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1)
                : bmp;
    }

}
