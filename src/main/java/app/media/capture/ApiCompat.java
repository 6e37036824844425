package app.media.capture;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;

/**
 * Static wrappers around framework getters and setters.
 */
public abstract class ApiCompat {

    /**
     * Sets the weight of a typeface builder.
     */
    public static void setBuilderWeight(final Typeface.Builder builder, final int weight) {
        // Every wrapper here calls a framework member added in API 26, so callers must check the
        // SDK level first.
        builder.setWeight(weight);
    }

    /**
     * Sets the italic flag of a typeface builder.
     */
    public static void setBuilderItalic(final Typeface.Builder builder, final boolean italic) {
        builder.setItalic(italic);
    }

    /**
     * Sets the font variation settings of a typeface builder.
     */
    public static void setBuilderFontVariation(final Typeface.Builder builder, final String var) {
        // A malformed variation string throws IllegalArgumentException.
        builder.setFontVariationSettings(var);
    }

    /**
     * Sets the font variation settings of a paint.
     */
    public static void setPaintFontVariation(final Paint paint, final String settings) {
        // The boolean result of the framework call is dropped, so it is not reported whether any
        // font used the settings.
        paint.setFontVariationSettings(settings);
    }

    /**
     * Returns the sRGB color space.
     */
    public static ColorSpace getSrgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    /**
     * Sets the preferred color space for bitmap decoding.
     */
    public static void setPreferredColorSpace(final BitmapFactory.Options options, final ColorSpace colorSpace) {
        // This has no effect until the options are passed to a decode call.
        options.inPreferredColorSpace = colorSpace;
    }

    /**
     * Sets the justification mode of a static layout builder.
     */
    public static void setLayoutJustificationMode(final StaticLayout.Builder builder, final int jmode) {
        builder.setJustificationMode(jmode);
    }

    /**
     * Sets justification mode 1 (inter-word).
     */
    public static void setLayoutJustificationInterWord(final M3.g layout) {
        layout.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
    }

    /**
     * Sets justification mode 0 (none).
     */
    public static void clearLayoutJustification(final M3.g layout) {
        layout.setJustificationMode(Layout.JUSTIFICATION_MODE_NONE);
    }

    /**
     * Sets justification mode 0 (none).
     */
    public static void clearJustification(final K3.f_2 view) {
        view.setJustificationMode(Layout.JUSTIFICATION_MODE_NONE);
    }

    /**
     * Creates a typeface builder for a font file in the assets.
     */
    public static Typeface.Builder newTypefaceBuilder(final AssetManager assets, final String font) {
        return new Typeface.Builder(assets, font);
    }

    /**
     * Sets the view's focusable mode to 16 (automatic).
     */
    public static void applyFocusableAuto(final K3.f_2 view) {
        view.setFocusable(View.FOCUSABLE_AUTO);
    }

    public static void noOp() {
    }

    public static void setColorMode(final Configuration configuration, final int colorMode) {
        // This assigns the field on the given configuration and touches nothing else.
        configuration.colorMode = colorMode;
    }
}
