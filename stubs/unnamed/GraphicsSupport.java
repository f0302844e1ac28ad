// Stand-in for renamed Compose UI graphics code: image bitmap, density, geometry Rect, color spaces and bitmap configs.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

import java.util.function.DoubleUnaryOperator;

/** An image bitmap backed by an Android Bitmap. */
final class BitmapImage {
    final Bitmap bitmap;

    BitmapImage(Bitmap bitmap) { this.bitmap = bitmap; }
}

/** Density: pixels per dp. */
final class PixelDensity {
    final float density;

    PixelDensity(float density) { this.density = density; }

    int roundToPx(float dp) { return Math.round(dp * density); }
}

/** Geometry rectangle. */
final class Rect {
    static final Rect ZERO = new Rect(0f, 0f, 0f, 0f);
    final float left, top, right, bottom;

    Rect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    boolean contains(long point) {
        float x = Offset.x(point), y = Offset.y(point);
        return x >= left && x < right && y >= top && y < bottom;
    }

    long center() { return Offset.of((left + right) / 2, (top + bottom) / 2); }

    Rect translate(long offset) {
        float x = Offset.x(offset), y = Offset.y(offset);
        return new Rect(left + x, top + y, right + x, bottom + y);
    }

    /**
     * Prints Rect(left, top, right, bottom) with Java's float text, unlike Compose's Rect, whose
     * toString gives Rect.fromLTRB with each side to one decimal place.
     */
    @Override
    public String toString() { return "Rect(" + left + ", " + top + ", " + right + ", " + bottom + ")"; }
}

/** Maps a rectangle, e.g. from text layout to another coordinate space. */
interface RectMapper {
    Rect map(Rect rect);
}

/** Parametric transfer function coefficients. */
final class TransferCoefficients {
    final double a, b, c, d, e, f, gamma;

    TransferCoefficients(ColorSpace.Rgb.TransferParameters p) {
        a = p.a; b = p.b; c = p.c; d = p.d; e = p.e; f = p.f; gamma = p.g;
    }
}

/** A color space as Compose describes it, read from the platform's named space. */
final class RgbSpace {
    final String name;
    final WhitePoint whitePoint;
    final TransferCoefficients transferParameters;
    final float[] transform, primaries;
    final DoubleUnaryOperator oetf, eotf;
    final float min, max;

    record WhitePoint(float x, float y) {
        float[] toArray() { return new float[] {x, y}; }
    }

    RgbSpace(ColorSpace.Named named) {
        ColorSpace space = ColorSpace.get(named);
        name = space.getName();
        min = space.getMinValue(0);
        max = space.getMaxValue(0);
        if (space instanceof ColorSpace.Rgb rgb) {
            float[] white = rgb.getWhitePoint();
            whitePoint = new WhitePoint(white[0], white[1]);
            ColorSpace.Rgb.TransferParameters params = rgb.getTransferParameters();
            transferParameters = params == null ? null : new TransferCoefficients(params);
            transform = rgb.getTransform();
            primaries = rgb.getPrimaries();
            oetf = rgb.getOetf();
            eotf = rgb.getEotf();
        } else {
            whitePoint = null;
            transferParameters = null;
            transform = primaries = null;
            oetf = eotf = null;
        }
    }

    /**
     * Gives the bare name, unlike Compose's ColorSpace, whose toString adds the id and the model
     * in parentheses after the name.
     */
    @Override public String toString() { return name; }
}

/** The named color spaces; those the platform lacks are null. */
final class ColorSpaces {
    static final RgbSpace srgb = of("SRGB"), aces = of("ACES"), acescg = of("ACESCG"), adobeRgb = of("ADOBE_RGB"),
            bt2020 = of("BT2020"), bt709 = of("BT709"), cieLab = of("CIE_LAB"), cieXyz = of("CIE_XYZ"),
            dciP3 = of("DCI_P3"), displayP3 = of("DISPLAY_P3"), extendedSrgb = of("EXTENDED_SRGB"),
            linearExtendedSrgb = of("LINEAR_EXTENDED_SRGB"), linearSrgb = of("LINEAR_SRGB"), ntsc1953 = of("NTSC_1953"),
            proPhotoRgb = of("PRO_PHOTO_RGB"), smpteC = of("SMPTE_C"), bt2020Hlg = of("BT2020_HLG"),
            bt2020Pq = of("BT2020_PQ"), okLab = of("OK_LAB");

    /**
     * A name that the platform's ColorSpace.Named lacks gives null here, unlike Compose's
     * ColorSpaces, which builds its spaces in its own code rather than looking them up on the
     * platform.
     */
    private static RgbSpace of(String named) {
        try {
            return new RgbSpace(ColorSpace.Named.valueOf(named));
        } catch (IllegalArgumentException missing) {
            return null;
        }
    }
}

/** ImageBitmapConfig to Bitmap.Config: 0 ARGB_8888, 1 ALPHA_8, 2 RGB_565, 3 RGBA_F16, 4 HARDWARE. */
final class BitmapConfigs {
    static Bitmap.Config toConfig(int config) {
        switch (config) {
            case 1: return Bitmap.Config.ALPHA_8;
            case 2: return Bitmap.Config.RGB_565;
            case 3: return Bitmap.Config.RGBA_F16;
            case 4: return Bitmap.Config.HARDWARE;
            default: return Bitmap.Config.ARGB_8888;
        }
    }
}

/** Wraps a transfer function for the platform (kind 0 the OETF, 1 the EOTF). */
final class DoubleOperatorAdapter implements DoubleUnaryOperator {
    final DoubleUnaryOperator function;
    final byte kind;

    DoubleOperatorAdapter(DoubleUnaryOperator function, byte kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public double applyAsDouble(double value) { return function.applyAsDouble(value); }
}
