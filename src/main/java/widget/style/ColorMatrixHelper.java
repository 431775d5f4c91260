/*
 * Builds one ColorMatrix from four adjustments and sets it on an ImageView as a color filter.
 * apply resets matrix, then composes each adjustment that is not 1 with postConcat in a fixed
 * order (saturation, brightness, temperature, contrast), so each later stage acts on the output of
 * the earlier ones. matrixValues and tempMatrix are scratch space that every stage rewrites, so
 * one instance must not run apply on two threads at once.
 */
package widget.style;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public final class ColorMatrixHelper
{
    public final float[] matrixValues = new float[20];
    public final ColorMatrix matrix = new ColorMatrix();
    public final ColorMatrix tempMatrix = new ColorMatrix();
    /**
     * All four default to 1, and a value of 1 leaves its stage out. When every value is 1, the
     * filter is removed instead of set.
     */
    public float contrast = 1.0F;
    public float saturation = 1.0F;
    public float brightness = 1.0F;
    public float temperature = 1.0F;

    public final void apply(ImageView imageView)
    {
        ColorMatrix colormatrix = matrix;
        // Reset first so that stages from an earlier call do not pile up.
        colormatrix.reset();
        boolean filtered = false;
        // Saturation is written with set rather than concatenated, because it is the first stage
        // on the reset matrix. Each row mixes its own channel with a grey built from weights
        // 0.2999, 0.587 and 0.114. At saturation 0, all three rows equal those weights, so every
        // pixel turns grey. At 2, the diagonal grows to about 1.4 to 1.9 and the off-diagonal
        // terms turn negative, which pushes the channels apart.
        if (saturation != 1.0F)
        {
            float inverse = 1.0F - saturation;
            float red = 0.2999F * inverse;
            float green = 0.587F * inverse;
            float blue = inverse * 0.114F;
            matrixValues[0] = red + saturation;
            matrixValues[1] = green;
            matrixValues[2] = blue;
            matrixValues[3] = 0.0F;
            matrixValues[4] = 0.0F;
            matrixValues[5] = red;
            matrixValues[6] = green + saturation;
            matrixValues[7] = blue;
            matrixValues[8] = 0.0F;
            matrixValues[9] = 0.0F;
            matrixValues[10] = red;
            matrixValues[11] = green;
            matrixValues[12] = blue + saturation;
            matrixValues[13] = 0.0F;
            matrixValues[14] = 0.0F;
            matrixValues[15] = 0.0F;
            matrixValues[16] = 0.0F;
            matrixValues[17] = 0.0F;
            matrixValues[18] = 1.0F;
            matrixValues[19] = 0.0F;
            matrix.set(matrixValues);
            filtered = true;
        }
        if (brightness != 1.0F)
        {
            // Scales R, G and B by brightness and keeps alpha at 1.
            tempMatrix.setScale(brightness, brightness, brightness, 1.0F);
            matrix.postConcat(tempMatrix);
            filtered = true;
        }
        if (temperature != 1.0F)
        {
            // Black-body colour (temperature in hundreds of kelvin), scaled against the 5000 K colour
            float warmth;
            if (temperature <= 0.0F)
            {
                warmth = 0.01F;
            }
            else
            {
                warmth = temperature;
            }
            // Higher temperature values give a lower kelvin: 1 maps to 50, 2 maps to 25, and
            // non-positive values are clamped to 0.01, which gives 5000.
            float kelvin = 5000.0F / warmth / 100.0F;
            float red;
            float green;
            if (kelvin > 66.0F)
            {
                red = (float)Math.pow(kelvin - 60F, -0.13320475816726685);
                red = 329.69873F * red;
                green = (float)Math.pow(kelvin - 60F, -0.07551484555006027);
                green = 288.12216F * green;
            }
            else
            {
                green = 99.4708F * (float)Math.log(kelvin) - 161.11957F;
                red = 255F;
            }
            float blue;
            if (kelvin < 66F)
            {
                if (kelvin > 19F)
                {
                    blue = 138.51773F * (float)Math.log(kelvin - 10F) - 305.0448F;
                } else
                {
                    blue = 0.0F;
                }
            } else
            {
                blue = 255F;
            }
            // Each channel is clamped to 0..255 before it is divided by the matching reference
            // channel.
            red = Math.min(255F, Math.max(red, 0.0F));
            green = Math.min(255F, Math.max(green, 0.0F));
            blue = Math.min(255F, Math.max(blue, 0.0F));
            // The reference uses the same formulas at 50, so a temperature of 1 would produce the
            // identity. Example: temperature 2 gives kelvin 25, with red 255, green about 159 and
            // blue about 70. Against the reference values 255, about 228 and about 206, the scales
            // are 1.0, about 0.70 and about 0.34, so blue is cut the most.
            float referenceGreen = 99.4708F * (float)Math.log(50F) - 161.11957F;
            float referenceBlueRaw = 138.51773F * (float)Math.log(40F) - 305.0448F;
            float referenceRed = Math.min(255F, Math.max(255F, 0.0F));
            referenceGreen = Math.min(255F, Math.max(referenceGreen, 0.0F));
            float referenceBlue = Math.min(255F, Math.max(referenceBlueRaw, 0.0F));
            matrixValues[0] = red / referenceRed;
            matrixValues[1] = 0.0F;
            matrixValues[2] = 0.0F;
            matrixValues[3] = 0.0F;
            matrixValues[4] = 0.0F;
            matrixValues[5] = 0.0F;
            matrixValues[6] = green / referenceGreen;
            matrixValues[7] = 0.0F;
            matrixValues[8] = 0.0F;
            matrixValues[9] = 0.0F;
            matrixValues[10] = 0.0F;
            matrixValues[11] = 0.0F;
            matrixValues[12] = blue / referenceBlue;
            matrixValues[13] = 0.0F;
            matrixValues[14] = 0.0F;
            matrixValues[15] = 0.0F;
            matrixValues[16] = 0.0F;
            matrixValues[17] = 0.0F;
            matrixValues[18] = 1.0F;
            matrixValues[19] = 0.0F;
            tempMatrix.set(matrixValues);
            matrix.postConcat(tempMatrix);
            filtered = true;
        }
        if (contrast != 1.0F)
        {
            // Contrast scales R, G and B by one factor with no offset, and it is applied after
            // every other stage.
            float scale = contrast;
            matrixValues[0] = scale;
            matrixValues[1] = 0.0F;
            matrixValues[2] = 0.0F;
            matrixValues[3] = 0.0F;
            matrixValues[4] = 0.0F;
            matrixValues[5] = 0.0F;
            matrixValues[6] = scale;
            matrixValues[7] = 0.0F;
            matrixValues[8] = 0.0F;
            matrixValues[9] = 0.0F;
            matrixValues[10] = 0.0F;
            matrixValues[11] = 0.0F;
            matrixValues[12] = scale;
            matrixValues[13] = 0.0F;
            matrixValues[14] = 0.0F;
            matrixValues[15] = 0.0F;
            matrixValues[16] = 0.0F;
            matrixValues[17] = 0.0F;
            matrixValues[18] = 1.0F;
            matrixValues[19] = 0.0F;
            tempMatrix.set(matrixValues);
            matrix.postConcat(tempMatrix);
            filtered = true;
        }
        // filtered is true when any stage ran. Each such call wraps the finished matrix in a new
        // ColorMatrixColorFilter.
        if (filtered)
        {
            imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
            return;
        } else
        {
            imageView.clearColorFilter();
            return;
        }
    }
}
