/*
 * Renders a string as a PDF417 bit matrix fitted to a requested width and height. a checks the
 * format and applies hint overrides to an l7.d_2 encoder, margin and error-correction level.
 * encodeCodewords then encodes the content, turns the byte matrix to the requested orientation and
 * picks the largest whole scale that fits. toBitMatrix copies the set cells into a u6.b_2 with a
 * margin on every side.
 */
package barcode.pdf417;

import java.nio.charset.Charset;
import java.util.Map;

import m6.g_2;
import m6.u_2;

public final class Pdf417Writer implements u_2 {

    /**
     * The output is the input size plus margin on each side. Rows are written from y = output.j()
     * - margin - 1 downward, so input row order is reversed.
     */
    private static u6.b_2 toBitMatrix(byte[][] input, int margin) {
        u6.b_2 output = new u6.b_2(input[0].length + margin * 2, input.length + margin * 2);
        output.c();
        for (int y = output.j() - margin - 1, yOutput = 0; yOutput < input.length; y--, yOutput++) {
            byte[] inputY = input[yOutput];
            for (int x = 0; x < input[0].length; x++) {
                if (inputY[x] == 1) {
                    output.o(x + margin, y);
                }
            }
        }
        return output;
    }

    private static u6.b_2 encodeCodewords(l7.d_2 encoder,
                                          String content,
                                          int errorCorrectionLevel,
                                          int width,
                                          int height,
                                          int margin) {
        encoder.e(content, errorCorrectionLevel);
        byte[][] originalScale = encoder.f().b(1, 4);
        boolean rotated = false;
        // Rotates when "target taller than wide" and "matrix has more rows than columns" disagree.
        if ((height > width) != (originalScale[0].length < originalScale.length)) {
            originalScale = rotate(originalScale);
            rotated = true;
        }

        // Each scale uses whole-number division. E.g. a matrix of 100 columns and 40 rows in
        // 400x200 gives scaleX 4, scaleY 5 and scale 4. A target smaller than the matrix gives 0,
        // which uses the unscaled matrix.
        int scaleX = width / originalScale[0].length;
        int scaleY = height / originalScale.length;
        int scale = scaleX < scaleY ? scaleX : scaleY;

        // Rebuilds the matrix at the chosen scale with rows at four times the column factor, and
        // rotates again when the first matrix was rotated.
        if (scale > 1) {
            byte[][] scaledMatrix =
                    encoder.f().b(scale, scale * 4);
            if (rotated) {
                scaledMatrix = rotate(scaledMatrix);
            }
            return toBitMatrix(scaledMatrix, margin);
        }
        return toBitMatrix(originalScale, margin);
    }

    /**
     * Quarter turn clockwise: cell (ii, jj) moves to (jj, rows - 1 - ii), so a 2x3 array becomes
     * 3x2.
     */
    private static byte[][] rotate(byte[][] array) {
        byte[][] temp = new byte[array[0].length][array.length];
        for (int ii = 0; ii < array.length; ii++) {
            int inverseii = array.length - ii - 1;
            for (int jj = 0; jj < array[0].length; jj++) {
                temp[jj][inverseii] = array[ii][jj];
            }
        }
        return temp;
    }

    @Override
    public u6.b_2 a(String contents, m6.a_2 format, int width, int height, Map hints) {

        if (format != m6.a_2.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }

        l7.d_2 encoder = new l7.d_2();
        int margin = 30;
        int errorCorrectionLevel = 2;

        // Each hint is read via toString. A non-numeric margin or level throws
        // NumberFormatException, and an unknown compaction or charset name throws
        // IllegalArgumentException.
        if (hints != null) {
            if (hints.containsKey(g_2.PDF417_COMPACT)) {
                encoder.h(
                        Boolean.valueOf(hints.get(g_2.PDF417_COMPACT).toString()));
            }
            if (hints.containsKey(g_2.PDF417_COMPACTION)) {
                encoder.i(
                        l7.c_2.valueOf(hints.get(g_2.PDF417_COMPACTION).toString()));
            }
            if (hints.containsKey(g_2.PDF417_DIMENSIONS)) {
                // Dimension hints are not supported in this build and fail here.
                android.support.v4.media.session.b_2.a(hints.get(g_2.PDF417_DIMENSIONS));
                throw null;
            }
            if (hints.containsKey(g_2.MARGIN)) {
                margin = Integer.parseInt(hints.get(g_2.MARGIN).toString());
            }
            if (hints.containsKey(g_2.ERROR_CORRECTION)) {
                errorCorrectionLevel = Integer.parseInt(hints.get(g_2.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(g_2.CHARACTER_SET)) {
                Charset encoding = Charset.forName(hints.get(g_2.CHARACTER_SET).toString());
                encoder.j(encoding);
            }
        }

        return encodeCodewords(encoder, contents, errorCorrectionLevel, width, height, margin);
    }
}
