/*
 * Finds PDF417 symbols in an image and turns each into a q_2 result. decodeAll gets point arrays
 * from k7.a_2.c and passes points 4 to 7, with a minimum and maximum width estimate, to j_2.i. It
 * then wraps what comes back with the points, the error-correction level and any metadata, and the
 * public entry points ask for a single symbol.
 */
package barcode.pdf417;

import i7.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import m6.h_2;
import m6.m_2;
import m6.o_2;
import m6.q_2;
import m6.r_2;
import m6.s_2;

import imaging.binarizer.e_2;

public final class Pdf417Reader implements o_2 {

    private static final q_2[] EMPTY_RESULTS = new q_2[0];

    /**
     * Locates and decodes PDF417 codes in an image.
     *
     * @return an array of zero, one, or many results.
     */
    private static q_2[] decodeAll(m6.c_2 image,
                                   Map hints,
                                   boolean multiple) throws m6.d_2, h_2, m_2 {
        List results = new ArrayList<>();
        k7.b_2 detectorResult =
                k7.a_2.c(image, hints, multiple);

        // Each element of detectorResult.b() is one symbol's point array. Indices 4 to 7 go to the
        // decoder and all eight feed the width bounds, so each array needs at least eight entries.
        for (s_2[] points : (List<s_2[]>) detectorResult.b()) {
            e_2 decoderResult = j_2.i(detectorResult.a(),
                    points[4],
                    points[5],
                    points[6],
                    points[7],
                    minWidth(points),
                    maxWidth(points));

            q_2 result = new q_2(
                    decoderResult.h(),
                    decoderResult.e(),
                    points,
                    m6.a_2.PDF_417);
            result.h(
                    r_2.ERROR_CORRECTION_LEVEL,
                    decoderResult.b());

            c_2 metadata = (c_2) decoderResult.d();
            if (metadata != null) {
                result.h(r_2.PDF417_EXTRA_METADATA, metadata);
            }

            results.add(result);
        }
        return (q_2[]) results.toArray(EMPTY_RESULTS);
    }

    /**
     * Takes the largest of four distances along c(). Pairs (6,2) and (7,3) are scaled by 17/18 in
     * integer math, e.g. 180 * 17 / 18 = 170, and a missing point counts as 0.
     */
    private static int maxWidth(s_2[] points) {
        return Math.max(
                Math.max(
                        pixelWidth(points[0], points[4]),
                        pixelWidth(points[6], points[2]) * 17 / 18),
                Math.max(
                        pixelWidth(points[1], points[5]),
                        pixelWidth(points[7], points[3]) * 17 / 18));
    }

    /**
     * Absolute difference of the two c() values truncated to int, or 0 when either point is null.
     */
    private static int pixelWidth(s_2 preference, s_2 noFallback) {
        if (preference == null || noFallback == null) {
            return 0;
        }
        return (int) Math.abs(preference.c() - noFallback.c());
    }

    /**
     * Works like maxWidth but takes the smallest distance. Absent pairs count as Integer.MAX_VALUE
     * so they do not pull the minimum down to zero.
     */
    private static int minWidth(s_2[] points) {
        return Math.min(
                Math.min(
                        pixelWidthOrMax(points[0], points[4]),
                        pixelWidthOrMax(points[6], points[2]) * 17 / 18),
                Math.min(
                        pixelWidthOrMax(points[1], points[5]),
                        pixelWidthOrMax(points[7], points[3]) * 17 / 18));
    }

    private static int pixelWidthOrMax(s_2 preference,
                                       s_2 noFallback) {
        if (preference == null || noFallback == null) {
            return Integer.MAX_VALUE;
        }
        return (int) Math.abs(preference.c() - noFallback.c());
    }

    @Override
    public void a() {
        // do nothing
    }

    /**
     * Locates and decodes a PDF417 code in an image.
     *
     * @return the first result found
     */
    @Override
    public q_2 b(m6.c_2 image,
                 Map hints)
            throws m6.d_2, h_2, m_2 {
        // With false, only the first element is used, and an empty array or null first entry
        // throws what m_2.a() builds.
        q_2[] results = decodeAll(image, hints, false /*multiple*/);
        if (results.length == 0 || results[0] == null) {
            throw m_2.a();
        }
        return results[0];
    }

    @Override
    public q_2 c(m6.c_2 image) throws m6.d_2, h_2, m_2 {
        // Same as b with no hints.
        return b(image, null);
    }

}
