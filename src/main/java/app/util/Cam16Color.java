/*
 * Converts colors between ARGB and a CAM16 appearance representation and back. fromArgb runs the
 * forward model: it linearizes sRGB, maps it to XYZ and then to the model's RGB space, adapts and
 * compresses each channel, and derives hue, J, chroma and the uniform-space coordinates. fromJch
 * fills the same fields directly from J, chroma and hue. toRgb inverts the model from the stored
 * hue, chroma and J under the viewing conditions it is given. Both factories use
 * ViewingConditions.DEFAULT, so a value converts back to its starting color only when toRgb gets
 * those same conditions.
 */
package app.util;

import app.color.ColorConversions;

import android.graphics.Color;

public final class Cam16Color {
    /**
     * Together with axisB, this is the Cartesian pair formed from the log-compressed colorfulness
     * scaled by the cosine and sine of the hue.
     */
    public final float axisA;
    public final float axisB;
    public final float hue;
    /**
     * Both factories fill this slot with chroma and fill brightness with J, and toRgb reads them
     * that way. lightness divided by sqrt(brightness / 100) recovers the intermediate t.
     */
    public final float lightness;
    public final float brightness;
    /**
     * Holds the remapped J, 1.7 J / (1 + 0.007 J). For J = 50 that is 85 / 1.35, about 62.96.
     */
    public final float colorfulness;

    public Cam16Color(
            float hue, float lightness, float brightness, float colorfulness, float axisA, float axisB) {
        this.hue = hue;
        this.lightness = lightness;
        this.brightness = brightness;
        this.colorfulness = colorfulness;
        this.axisA = axisA;
        this.axisB = axisB;
    }

    // Converts an ARGB color into the appearance model under the default viewing conditions.
    public static Cam16Color fromArgb(int argb) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float redLinear = ColorMath.linearized(Color.red(argb));
        float resp = ColorMath.linearized(Color.green(argb));
        float cHue = ColorMath.linearized(Color.blue(argb));
        // Weights from ColorMath.SRGB_TO_XYZ turn the linear channels into XYZ, and the next
        // matrix maps XYZ into the model's RGB space.
        float rT = (float) (((ColorMath.SRGB_TO_XYZ[0][0] * redLinear) + (ColorMath.SRGB_TO_XYZ[0][1] * resp)) + (ColorMath.SRGB_TO_XYZ[0][2] * cHue));
        float gT = (float) (((ColorMath.SRGB_TO_XYZ[1][0] * redLinear) + (ColorMath.SRGB_TO_XYZ[1][1] * resp)) + (ColorMath.SRGB_TO_XYZ[1][2] * cHue));
        float bT = (float) (((ColorMath.SRGB_TO_XYZ[2][0] * redLinear) + (ColorMath.SRGB_TO_XYZ[2][1] * resp)) + (ColorMath.SRGB_TO_XYZ[2][2] * cHue));
        float[][] fArr = ColorMath.XYZ_TO_CAM16RGB;
        float rC = ((fArr[0][0] * rT) + (fArr[0][1] * gT) + (fArr[0][2] * bT));
        float gC = ((fArr[1][0] * rT) + (fArr[1][1] * gT) + (fArr[1][2] * bT));
        float bC = ((fArr[2][0] * rT) + (fArr[2][1] * gT) + (fArr[2][2] * bT));
        float rD = (viewingConditions.rgbD[0] * rC);
        float gD = (viewingConditions.rgbD[1] * gC);
        float bD = (viewingConditions.rgbD[2] * bC);
        // The response is taken on the magnitude so the fractional power stays real, and signum
        // puts the sign back below.
        float rAF = (float) Math.pow((viewingConditions.fl * Math.abs(rD)) / 100.0d, 0.42d);
        float gAF = (float) Math.pow((viewingConditions.fl * Math.abs(gD)) / 100.0d, 0.42d);
        float bAF = (float) Math.pow((viewingConditions.fl * Math.abs(bD)) / 100.0d, 0.42d);
        float rA = (Math.signum(rD) * 400.0f * rAF) / (rAF + 27.13f);
        float gA = (Math.signum(gD) * 400.0f * gAF) / (gAF + 27.13f);
        float bA = (Math.signum(bD) * 400.0f * bAF) / (bAF + 27.13f);
        // a and b are opponent channels built from the compressed responses. u feeds the
        // eccentricity divisor, and p2 feeds the achromatic signal.
        float a = (float) (((rA * 11.0d) + (-12.0d * gA)) + bA) / 11.0f;
        float b = (float) ((rA + gA) - (bA * 2.0d)) / 9.0f;
        float u = (((rA * 20.0f) + (20.0f * gA) + (21.0f * bA)) / 20.0f);
        float p2 = (((40.0f * rA) + (20.0f * gA) + bA) / 20.0f);
        float atan2 = (((float) Math.atan2(b, a)) * 180.0f) / 3.1415927f;
        // atan2 gives degrees in (-180, 180], so negative values wrap into [0, 360): -90 becomes
        // 270.
        float h = (atan2 < 0.0f) ? atan2 + 360.0f : atan2 >= 360.0f ? atan2 - 360.0f : atan2;
        float rH = (3.1415927f * h) / 180.0f;
        float jRoot = (float) Math.pow(
                (p2 * viewingConditions.nbb) / viewingConditions.aw,
                viewingConditions.c * viewingConditions.z);
        float j = 100.0f * jRoot;
        float qRoot = (float) Math.sqrt(j / 100.0d);
        double eHue =
                (((h < 20.14d) ? 360.0f + h : h) * 3.141592653589793d) / 180.0d;
        float eRoot = (float) (Math.cos(eHue + 2.0d) + 3.8d)
                * 0.25f
                * 3846.1538f
                * viewingConditions.nc
                * viewingConditions.ncb;
        float p1 = ((eRoot * (float) Math.sqrt((a * a) + (b * b)))
                / (u + 0.305f));
        float t = (float) Math.pow(p1, 0.9d)
                * ((float) Math.pow(1.64d - Math.pow(0.29d, viewingConditions.n), 0.73d));
        // Chroma is t times the square root of J / 100, and colorfulness then scales it by flRoot.
        float c = t * qRoot;
        float m = viewingConditions.flRoot * c;
        float jP = (1.7f * j) / (1.0f + (0.007f * j));
        // The natural log compresses colorfulness: m = 0 gives 0, and larger m grows ever more
        // slowly.
        float mP = (43.85965f * ((float) Math.log((m * 0.0228f) + 1.0f)));
        // Arguments follow the constructor order, so chroma lands in lightness and J lands in
        // brightness.
        return new Cam16Color(
                h,
                c,
                j,
                jP,
                mP * ((float) Math.cos(rH)),
                mP * ((float) Math.sin(rH)));
    }

    public static Cam16Color fromJch(float lightness, float c, float h) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        // Applies the same colorfulness compression as fromArgb, with m computed as flRoot times
        // chroma.
        float mP = (43.85965f
                * ((float) Math.log(
                (viewingConditions.flRoot * c * 0.0228d) + 1.0d)));
        return new Cam16Color(
                h,
                c,
                lightness,
                (1.7f * lightness) / (1.0f + (0.007f * lightness)),
                mP * ((float) Math.cos((h * 3.1415927f) / 180.0f)),
                mP * ((float) Math.sin((h * 3.1415927f) / 180.0f)));
    }

    // Inverts the appearance model back to XYZ and converts that to ARGB.
    public int toRgb(ViewingConditions viewingConditions) {
        float n;
        // When either stored value is zero, n is zero, and so are t, gamma, a and b, which leaves
        // only the achromatic part.
        if (this.lightness == 0.0d || this.brightness == 0.0d) {
            n = 0.0f;
        } else {
            n = this.lightness / ((float) Math.sqrt(this.brightness / 100.0d));
        }
        // The exponent 1.111... is 1 / 0.9, which undoes the power applied to p1 in fromArgb.
        float t = (float) Math.pow(n / Math.pow(1.64d - Math.pow(0.29d, viewingConditions.n), 0.73d), 1.1111111111111112d);
        float hRad = (this.hue * 3.1415927f) / 180.0f;
        float eHue = (float) (Math.cos(hRad + 2.0d) + 3.8d)
                * 0.25f
                * 3846.1538f
                * viewingConditions.nc
                * viewingConditions.ncb;
        float ac =
                viewingConditions.aw * ((float) Math.pow(this.brightness / 100.0d, 1.0d / viewingConditions.c / viewingConditions.z));
        float p22 = ac / viewingConditions.nbb;
        float hSin = (float) Math.sin(hRad);
        float hCos = (float) Math.cos(hRad);
        // Solves for the magnitude of (a, b) from t and the achromatic term, and the next two
        // lines split it along the hue direction.
        float gamma = ((23.0f * (p22 + 0.305f)) * t)
                / ((eHue * 23.0f) + (t * 11.0f * hCos) + (108.0f * t * hSin));
        float a = gamma * hCos;
        float b = gamma * hSin;
        float rA = (((p22 * 460.0f) + (451.0f * a) + (288.0f * b)) / 1403.0f);
        float gA = (((p22 * 460.0f) - (891.0f * a)) - (261.0f * b)) / 1403.0f;
        float bA = (((p22 * 460.0f) - (a * 220.0f)) - (b * 6300.0f)) / 1403.0f;
        float rCBase =
                (float) Math.max(0.0d, (27.13d * Math.abs(rA)) / (400.0d - Math.abs(rA)));
        float rC = (   Math.signum(rA)
                * (100.0f / viewingConditions.fl)
                * ((float) Math.pow(rCBase, 2.380952380952381d)));
        float gCBase =
                (float) Math.max(0.0d, (27.13d * Math.abs(gA)) / (400.0d - Math.abs(gA)));
        float gC = (Math.signum(gA)
                * (100.0f / viewingConditions.fl)
                * ((float) Math.pow(gCBase, 2.380952380952381d)));
        float bCBase =
                (float) Math.max(0.0d, (27.13d * Math.abs(bA)) / (400.0d - Math.abs(bA)));
        float bC = (Math.signum(bA)
                * (100.0f / viewingConditions.fl)
                * ((float) Math.pow(bCBase, 2.380952380952381d)));
        // Divides out the per-channel adaptation factors that fromArgb multiplied in.
        float rF = rC / viewingConditions.rgbD[0];
        float gF = gC / viewingConditions.rgbD[1];
        float bF = bC / viewingConditions.rgbD[2];
        // ColorMath.CAM16RGB_TO_XYZ brings the channels back to XYZ for the final ARGB conversion.
        float rgbD = ((ColorMath.CAM16RGB_TO_XYZ[0][0] * rF) + (ColorMath.CAM16RGB_TO_XYZ[0][1] * gF) + (ColorMath.CAM16RGB_TO_XYZ[0][2] * bF));
        float gD = ((ColorMath.CAM16RGB_TO_XYZ[1][0] * rF) + (ColorMath.CAM16RGB_TO_XYZ[1][1] * gF) + (ColorMath.CAM16RGB_TO_XYZ[1][2] * bF));
        float bD = ((ColorMath.CAM16RGB_TO_XYZ[2][0] * rF) + (ColorMath.CAM16RGB_TO_XYZ[2][1] * gF) + (ColorMath.CAM16RGB_TO_XYZ[2][2] * bF));
        return ColorConversions.argbFromXyz(rgbD, gD, bD);
    }
}
