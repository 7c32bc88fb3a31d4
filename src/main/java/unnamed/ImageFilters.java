/*
 * Maps effect indices to colour filters on an ImageView. Each applyEffectN builds a ColorMatrix
 * with saturation, scale or the 3x3 helper and passes it to apply, which replaces any filter
 * already on the view. The filters change only how the view draws, and effect 0 removes the
 * filter.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/** The colour effects of the effect row, one colour filter each; effect 0 is the plain original. */
public class ImageFilters {

    public static void applyEffect0(ImageView imageView) {
        imageView.clearColorFilter();
    }

    // grey
    public static void applyEffect1(ImageView imageView) {
        // Saturation 0 gives each channel the same weighted sum of red, green and blue, so every
        // pixel turns grey.
        apply(imageView, saturation(0));
    }

    // sepia
    public static void applyEffect2(ImageView imageView) {
        apply(imageView, matrix(0.393f, 0.769f, 0.189f, 0.349f, 0.686f, 0.168f, 0.272f, 0.534f, 0.131f, 0));
    }

    // negative
    public static void applyEffect3(ImageView imageView) {
        // Each channel becomes 255 minus itself: a channel of 200 becomes 55.
        apply(imageView, matrix(-1, 0, 0, 0, -1, 0, 0, 0, -1, 255));
    }

    // vivid
    public static void applyEffect4(ImageView imageView) {
        // Saturation above 1 pushes colours away from grey. Below 1, as with 0.4 in effect 5,
        // pulls them toward it.
        apply(imageView, saturation(2));
    }

    // faded
    public static void applyEffect5(ImageView imageView) {
        apply(imageView, saturation(0.4f));
    }

    // red
    public static void applyEffect6(ImageView imageView) {
        // scale multiplies each channel and results are clamped to 0 through 255. Red 200 times
        // 1.4 gives 280 and shows as 255.
        apply(imageView, scale(1.4f, 0.8f, 0.8f));
    }

    // green
    public static void applyEffect7(ImageView imageView) {
        apply(imageView, scale(0.8f, 1.3f, 0.8f));
    }

    // cold
    public static void applyEffect8(ImageView imageView) {
        apply(imageView, scale(0.8f, 0.95f, 1.4f));
    }

    // warm
    public static void applyEffect9(ImageView imageView) {
        apply(imageView, scale(1.2f, 1.05f, 0.75f));
    }

    // high contrast
    public static void applyEffect10(ImageView imageView) {
        // Stretches around mid-grey: 128 × 1.6 - 77 = 127.8 stays almost the same, while 200 goes
        // to 243 and 50 to 3.
        apply(imageView, matrix(1.6f, 0, 0, 0, 1.6f, 0, 0, 0, 1.6f, -77));
    }

    // low contrast
    public static void applyEffect11(ImageView imageView) {
        // Squeezes toward mid-grey: 0 becomes 51, 255 becomes 204, and 128 stays near 128.
        apply(imageView, matrix(0.6f, 0, 0, 0, 0.6f, 0, 0, 0, 0.6f, 51));
    }

    // bright
    public static void applyEffect12(ImageView imageView) {
        // Adds 50 to every channel: 100 becomes 150, while 230 clamps at 255. Effect 13 subtracts
        // 60 in the same way.
        apply(imageView, matrix(1, 0, 0, 0, 1, 0, 0, 0, 1, 50));
    }

    // dark
    public static void applyEffect13(ImageView imageView) {
        apply(imageView, matrix(1, 0, 0, 0, 1, 0, 0, 0, 1, -60));
    }

    // channels turned: red from blue, green from red, blue from green
    public static void applyEffect14(ImageView imageView) {
        // A pure red pixel (255, 0, 0) becomes (0, 255, 0).
        apply(imageView, matrix(0, 0, 1, 1, 0, 0, 0, 1, 0, 0));
    }

    // channels turned the other way
    public static void applyEffect15(ImageView imageView) {
        // Red takes green, green takes blue and blue takes red, so (255, 0, 0) becomes (0, 0,
        // 255).
        apply(imageView, matrix(0, 1, 0, 0, 0, 1, 1, 0, 0, 0));
    }

    // bruise: purple shadows
    public static void applyEffect16(ImageView imageView) {
        // A grey of 100 becomes (120, 70, 130): red gains a tenth of blue, green drops to 0.7 and
        // blue gains a fifth of red.
        apply(imageView, matrix(1.1f, 0, 0.1f, 0, 0.7f, 0, 0.2f, 0, 1.1f, 0));
    }

    // old photo: faded sepia
    public static void applyEffect17(ImageView imageView) {
        apply(imageView, matrix(0.3f, 0.5f, 0.1f, 0.25f, 0.45f, 0.1f, 0.2f, 0.35f, 0.1f, 50));
    }

    // night vision
    public static void applyEffect18(ImageView imageView) {
        apply(imageView, matrix(0.1f, 0.1f, 0.1f, 0.3f, 0.6f, 0.1f, 0.1f, 0.1f, 0.1f, 0));
    }

    /**
     * A new filter replaces the old one, so effects never stack.
     */
    private static void apply(ImageView imageView, ColorMatrix colorMatrix) {
        imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(saturation);
        return colorMatrix;
    }

    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix colorMatrix = new ColorMatrix();
        // Alpha scaled by 1 keeps transparency unchanged.
        colorMatrix.setScale(red, green, blue, 1);
        return colorMatrix;
    }

    /** A 3x3 colour mix (rows red, green, blue) with one offset added to every channel. */
    private static ColorMatrix matrix(float rr, float rg, float rb, float gr, float gg, float gb,
                                      float br, float bg, float bb, float offset) {
        // Rows of Android's 4x5 ColorMatrix: new red is rr*R + rg*G + rb*B + offset, and likewise
        // for green and blue. The offsets sit at indices 4, 9 and 14. The alpha column and row are
        // identity, so alpha passes through.
        return new ColorMatrix(new float[]{
                rr, rg, rb, 0, offset,
                gr, gg, gb, 0, offset,
                br, bg, bb, 0, offset,
                0, 0, 0, 1, 0});
    }
}
