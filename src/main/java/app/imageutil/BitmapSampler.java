/*
 * Computes decode sample sizes and scale factors for fitting an image into a target size, while
 * keeping decoded dimensions within a bitmap limit read once from the OpenGL maximum texture size.
 * calculateSampleSize picks a sample for FIT_INSIDE or CROP and clamps it to at least 1. It then
 * hands the sample to adjustSampleSize, which raises it further until both dimensions fit the
 * shared limit in maxSize. calculateScale gives the float scale for a final resize, and
 * getTargetSize caps a view's size at the image's size.
 */
package app.imageutil;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public final class BitmapSampler {

    /**
     * Shared square decode limit, set once by the static block and read by calculateMaxSampleSize
     * and adjustSampleSize.
     */
    private static ImageSize maxSize;

    static {
        int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        // The queried texture size is floored at 2048, so the limit is never below 2048 pixels per
        // side.
        int maxBitmapSize = Math.max(maxTextureSize[0], 2048);
        maxSize = new ImageSize(maxBitmapSize, maxBitmapSize);
    }

    public static int calculateSampleSize(ImageSize imageSize, ImageSize targetSize, ViewScaleType scaleType, boolean powerOf2Scaling) {
        int inWidth = imageSize.getWidth();
        int inHeight = imageSize.getHeight();
        int outWidth = targetSize.getWidth();
        int outHeight = targetSize.getHeight();

        int sampleSize = 1;
        switch (scaleType) {
            case FIT_INSIDE:
                if (powerOf2Scaling) {
                    int halfWidth = inWidth / 2;
                    int halfHeight = inHeight / 2;
                    // FIT_INSIDE doubles until both halved dimensions fit the target: 4000x3000
                    // into 1000x1000 gives halves 2000x1500, which at 2 become 1000x750, so the
                    // sample is 2.
                    while ((halfWidth / sampleSize) > outWidth || (halfHeight / sampleSize) > outHeight) {
                        sampleSize *= 2;
                    }
                } else {
                    // Plain FIT_INSIDE takes the larger integer ratio: 4000x3000 into 1000x1000
                    // gives max(4, 3) = 4.
                    sampleSize = Math.max(inWidth / outWidth, inHeight / outHeight);
                }
                break;
            case CROP:
                if (powerOf2Scaling) {
                    int halfWidth = inWidth / 2;
                    int halfHeight = inHeight / 2;
                    // CROP stops doubling as soon as either halved dimension fits, so the result
                    // still covers the target in both directions; the same 4000x3000 case stops at
                    // 2.
                    while ((halfWidth / sampleSize) > outWidth && (halfHeight / sampleSize) > outHeight) {
                        sampleSize *= 2;
                    }
                } else {
                    // Plain CROP takes the smaller ratio, min(4, 3) = 3 for the same case, so
                    // neither side falls below the target.
                    sampleSize = Math.min(inWidth / outWidth, inHeight / outHeight);
                }
                break;
        }

        // A target larger than the image makes the integer ratio 0 (800/1000, say), so the sample
        // is raised to 1, meaning no subsampling.
        if (sampleSize < 1) {
            sampleSize = 1;
        }

        return adjustSampleSize(inWidth, inHeight, sampleSize, powerOf2Scaling);
    }

    public static float calculateScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType, boolean powerOf2Scaling) {
        final int srcWidth = srcSize.getWidth();
        final int srcHeight = srcSize.getHeight();
        final int destWidth = targetSize.getWidth();
        final int destHeight = targetSize.getHeight();
        final float widthScale = (float) srcWidth / destWidth;
        final float heightScale = (float) srcHeight / destHeight;

        final int scaledWidth;
        final int scaledHeight;
        // Scales to the target width when FIT_INSIDE has widthScale >= heightScale or CROP has
        // widthScale < heightScale, and otherwise to the target height: 4000x3000 into 1000x1000
        // with FIT_INSIDE gives 1000x750.
        if (!(scaleType != ViewScaleType.FIT_INSIDE || widthScale < heightScale) || (
                scaleType == ViewScaleType.CROP
                        && widthScale < heightScale)) {
            scaledWidth = destWidth;
            scaledHeight = (int) (srcHeight / widthScale);
        } else {
            scaledWidth = (int) (srcWidth / heightScale);
            scaledHeight = destHeight;
        }

        float originScale = 1;
        // Without power-of-2 scaling only a shrink on both sides changes the scale, so a smaller
        // image stays at 1; with it, any change on both sides counts, so 500x500 into 1000x1000
        // returns 2.0.
        boolean isSmaller = !powerOf2Scaling && scaledWidth < srcWidth && scaledHeight < srcHeight;
        boolean isNotSamePower2 = powerOf2Scaling && scaledWidth != srcWidth && scaledHeight != srcHeight;
        if (isSmaller || isNotSamePower2) {
            originScale = (float) scaledWidth / srcWidth;
        }

        return originScale;
    }

    public static int calculateMaxSampleSize(ImageSize imageSize) {
        int inWidth = imageSize.getWidth();
        int inHeight = imageSize.getHeight();
        int maxWidth = maxSize.getWidth();
        int maxHeight = maxSize.getHeight();
        // Rounds each ratio up so the result always fits: 5000x3000 against a 2048 limit gives
        // max(3, 2) = 3.
        return Math.max((int) Math.ceil(inWidth / (float) maxWidth), (int) Math.ceil(inHeight / (float) maxHeight));
    }

    private static int adjustSampleSize(int inWidth, int inHeight, int sampleSize, boolean powerOf2Scaling) {
        int maxWidth = maxSize.getWidth();
        int maxHeight = maxSize.getHeight();
        // Grows the sample until both sides fit maxSize, by doubling or by adding 1: 8000 wide
        // against 2048 goes 1, 2, 4 when doubling, or 1, 2, 3, 4 when stepping.
        while ((inWidth / sampleSize) > maxWidth || (inHeight / sampleSize) > maxHeight) {
            sampleSize = powerOf2Scaling ? sampleSize * 2 : sampleSize + 1;
        }
        return sampleSize;
    }

    public static ImageSize getTargetSize(ImageAware options, ImageSize imgSize) {
        int width;
        int height;

        int optionsWidth = options.getWidth();
        // A non-positive view width is treated as unknown and the image width is used; otherwise
        // the smaller of the two is taken, so the target never exceeds the image.
        if (optionsWidth <= 0) {
            width = imgSize.getWidth();
        } else {
            width = Math.min(optionsWidth, imgSize.getWidth());
        }
        int optionsHeight = options.getHeight();
        if (optionsHeight <= 0) {
            height = imgSize.getHeight();
        } else {
            height = Math.min(optionsHeight, imgSize.getHeight());
        }

        return new ImageSize(width, height);
    }
}
