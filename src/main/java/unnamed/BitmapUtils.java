/*
 * Builds an Android Bitmap wrapped in a BitmapImage, turning the library's RgbSpace description
 * into a platform ColorSpace, and computes a thin caret rectangle for a text cursor. createBitmap
 * first compares the space against each named ColorSpaces constant. It tries the HLG, PQ and OkLab
 * matches only on API 34 and 36 or newer. If nothing matches, it builds a custom ColorSpace.Rgb
 * from the space's own primaries, white point and transfer data, and if that is not possible
 * either, it falls back to sRGB. computeSelectionRect does not depend on this: it maps the cursor
 * rectangle and gives it a width scaled by density, mirrored for right-to-left layouts.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Arrays;

public abstract class BitmapUtils {
    public static BitmapImage createBitmap(int width, int height, int source) {
        RgbSpace colorSpace = ColorSpaces.srgb; // sRGB
        BitmapConfigs.toConfig(source);
        // The platform Bitmap.Config comes from the source value alone; the color space is chosen
        // separately below.
        Bitmap.Config config = BitmapConfigs.toConfig(source);

        ColorSpace systemSpace = null;

        RgbSpace srgb = ColorSpaces.srgb;
        // Named matches are tested in order and the first equal constant wins, taking the
        // platform's shared instance for that name.
        if (RangeUtils.areEqual(colorSpace, srgb)) {
            systemSpace = ColorSpace.get(ColorSpace.Named.SRGB);
        } else if (RangeUtils.areEqual(colorSpace, ColorSpaces.aces)) {
            systemSpace = ColorSpace.get(ColorSpace.Named.ACES);
        } else if (RangeUtils.areEqual(colorSpace, ColorSpaces.acescg)) {
            systemSpace = ColorSpace.get(ColorSpace.Named.ACESCG);
        } else if (RangeUtils.areEqual(colorSpace, ColorSpaces.adobeRgb)) {
            systemSpace = ColorSpace.get(ColorSpace.Named.ADOBE_RGB);
        } else if (RangeUtils.areEqual(colorSpace, ColorSpaces.bt2020)) {
            systemSpace = ColorSpace.get(ColorSpace.Named.BT2020);
        } else if (RangeUtils.areEqual(colorSpace, ColorSpaces.bt709)) {
            systemSpace = ColorSpace.get(ColorSpace.Named.BT709);
        } else if (RangeUtils.areEqual(colorSpace, ColorSpaces.cieLab)) {
            systemSpace = ColorSpace.get(ColorSpace.Named.CIE_LAB);
        } else if (RangeUtils.areEqual(colorSpace, ColorSpaces.cieXyz)) {
            systemSpace = ColorSpace.get(ColorSpace.Named.CIE_XYZ);
        } else if (RangeUtils.areEqual(colorSpace, ColorSpaces.dciP3)) {
            systemSpace = ColorSpace.get(ColorSpace.Named.DCI_P3);
        } else if (RangeUtils.areEqual(colorSpace, ColorSpaces.displayP3)) {
            systemSpace = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
        } else if (RangeUtils.areEqual(colorSpace, ColorSpaces.extendedSrgb)) {
            systemSpace = ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB);
        } else if (RangeUtils.areEqual(colorSpace, ColorSpaces.linearExtendedSrgb)) {
            systemSpace = ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB);
        } else if (RangeUtils.areEqual(colorSpace, ColorSpaces.linearSrgb)) {
            systemSpace = ColorSpace.get(ColorSpace.Named.LINEAR_SRGB);
        } else if (RangeUtils.areEqual(colorSpace, ColorSpaces.ntsc1953)) {
            systemSpace = ColorSpace.get(ColorSpace.Named.NTSC_1953);
        } else if (RangeUtils.areEqual(colorSpace, ColorSpaces.proPhotoRgb)) {
            systemSpace = ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB);
        } else if (RangeUtils.areEqual(colorSpace, ColorSpaces.smpteC)) {
            systemSpace = ColorSpace.get(ColorSpace.Named.SMPTE_C);
        } else if (Build.VERSION.SDK_INT >= 34) {
            if (RangeUtils.areEqual(colorSpace, ColorSpaces.bt2020Hlg)) {
                systemSpace = ColorSpace.get(ColorSpace.Named.BT2020_HLG);
            } else if (RangeUtils.areEqual(colorSpace, ColorSpaces.bt2020Pq)) {
                systemSpace = ColorSpace.get(ColorSpace.Named.BT2020_PQ);
            }
        }
        if (systemSpace == null) {
            // OK_LAB is tried only when nothing has matched yet and the device runs API 36 or
            // newer.
            if (Build.VERSION.SDK_INT >= 36) {
                if (RangeUtils.areEqual(colorSpace, ColorSpaces.okLab)) {
                    systemSpace = ColorSpace.get(ColorSpace.Named.OK_LAB);
                }
            }
        }
        // No named space matched, so the RgbSpace is rebuilt field by field; a null colorSpace
        // skips this step and ends in the sRGB fallback.
        if (systemSpace == null && colorSpace != null) {
            String name = colorSpace.name;
            float[] whitePoint = colorSpace.whitePoint.toArray();
            TransferCoefficients coefficients = colorSpace.transferParameters;
            // Parametric coefficients map one to one onto the platform's TransferParameters;
            // without them the space is built from its OETF and EOTF functions instead.
            ColorSpace.Rgb.TransferParameters transferParameters = coefficients != null ? new ColorSpace.Rgb.TransferParameters(coefficients.a, coefficients.b, coefficients.c, coefficients.d, coefficients.e, coefficients.f, coefficients.gamma) : null;
            float[] transform = colorSpace.transform;
            if (transferParameters != null) {
                float[] primaries = colorSpace.primaries;
                ColorSpace.Rgb rgb = new ColorSpace.Rgb(name, primaries, whitePoint, transferParameters);
                // If the first transform entry is NaN, or the transform derived from the primaries
                // equals the stored one, the primaries-based space is kept; otherwise the space is
                // built from the stored transform so that exact matrix is used.
                systemSpace = (Float.isNaN(transform[0]) || Arrays.equals(rgb.getTransform(), transform)) ? rgb : new ColorSpace.Rgb(name, transform, transferParameters);
            } else {
                float[] primaries = colorSpace.primaries;
                // The OETF and EOTF are each wrapped in a DoubleOperatorAdapter so the platform
                // can call them, and min/max give the component range of the space.
                systemSpace = new ColorSpace.Rgb(name, primaries, whitePoint, new DoubleOperatorAdapter(colorSpace.oetf, (byte) 0), new DoubleOperatorAdapter(colorSpace.eotf, (byte) 1), colorSpace.min, colorSpace.max);
            }
        }
        if (systemSpace == null) {
            systemSpace = ColorSpace.get(ColorSpace.Named.SRGB);
        }

        // The null DisplayMetrics leaves the density unset, and true asks for a bitmap with an
        // alpha channel.
        return new BitmapImage(Bitmap.createBitmap((DisplayMetrics) null, width, height, config, true, systemSpace));
    }

    /**
     * Maps the cursor rectangle at selectionStart through selection, or uses Rect.ZERO when
     * selection is null, then keeps its top and bottom and gives it a horizontal extent of 2dp
     * rounded to pixels.
     */
    public static final Rect computeSelectionRect(PixelDensity density, int selectionStart, TextLayout layoutResult, RectMapper selection, boolean isRtl, int width) {
        Rect finalRect = (selection != null) ? selection.map(layoutResult.paragraphs.getCursorRect(selectionStart)) : Rect.ZERO;
        int gap = density.roundToPx(2.0f);
        float left;
        float right;

        // In RTL the caret is mirrored against width: with width 100, cursor left 10 and gap 4 it
        // spans 86 to 90; in LTR the same input spans 10 to 14.
        left = isRtl ? (width - finalRect.left) - gap : finalRect.left;
        right = isRtl ? width - finalRect.left : finalRect.left + gap;


        return new Rect(left, finalRect.top, right, finalRect.bottom);

    }
}
