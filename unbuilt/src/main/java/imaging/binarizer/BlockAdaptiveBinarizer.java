package imaging.binarizer;

import imaging.Binarizer;
import imaging.LuminanceSource;

/**
 * BlockAdaptiveBinarizer adds a dynamic / adaptive calculation of local black points.
 * First of all, the image gets segmented into 8x8 pixel blocks. After that a black point gets calculated
 * for each block and averaged with the black points of the surrounding 5x5 blocks.
 * Each pixel gets compared to the local black / white point and gets thresholded using this value.
 */
public final class BlockAdaptiveBinarizer extends BitmapBinarizer {

    /**
     * Built on the first call to getBinarizedBitmap and returned unchanged on every later call.
     */
    private BitMatrix cachedBitmap;

    public BlockAdaptiveBinarizer(LuminanceSource source) {
        super(source);
    }

    /**
     * Returns one black point per 8x8 block, indexed [row][column]. Right and bottom edge blocks
     * are shifted back to stay inside the image. With width 45 the sixth block column starts at
     * 37, not 40, and overlaps the fifth.
     */
    private static int[][] computeBlackPoints(byte[] matrix, int rows, int columns, int width, int height) {
        final int BLOCK_SIZE = 8;
        final int MIN_DYNAMIC_RANGE = 24;

        // Needs width and height of at least 8, otherwise the clamped offsets go negative.
        int maxYOffset = height - BLOCK_SIZE;
        int maxXOffset = width - BLOCK_SIZE;

        int[][] blackPoints = new int[rows][columns];
        for (int y = 0; y < rows; y++) {
            int yOffset = y << 3;
            if (yOffset > maxYOffset) {
                yOffset = maxYOffset;
            }
            for (int x = 0; x < columns; x++) {
                int xOffset = x << 3;
                if (xOffset > maxXOffset) {
                    xOffset = maxXOffset;
                }
                int top = yOffset * width + xOffset;
                int sum = 0;
                int min = 0xFF;
                int max = 0;
                for (int yy = 0; yy < BLOCK_SIZE; yy++) {
                    for (int xx = 0; xx < BLOCK_SIZE; xx++) {
                        int pixel = matrix[top + xx] & 0xff;
                        // still looking for good contrast
                        sum += pixel;
                        if (pixel < min) {
                            min = pixel;
                        }
                        if (pixel > max) {
                            max = pixel;
                        }

                    }
                    // Once the range exceeds 24, min and max stop changing. The remaining rows are
                    // only added to the sum, which is all the average needs.
                    if (max - min > MIN_DYNAMIC_RANGE) {
                        // finish the rest of the rows quickly
                        top += width;
                        for (yy++; yy < BLOCK_SIZE; yy++) {
                            for (int xx = 0; xx < BLOCK_SIZE; xx++) {
                                sum += matrix[top + xx] & 0xFF;
                            }
                            top += width;
                        }
                        break;
                    }
                    top += width;
                }
                // The default estimate is the average of the values in the block.
                int average = sum >> 6;
                // The shift by 6 above divides by the 64 pixels of a block.
                if (max - min <= MIN_DYNAMIC_RANGE) {
                    // If variation within the block is low, assume this is a block with only light or only
                    // dark pixels.
                    //
                    // The default assumption is that the block is light/background. Since no estimate for
                    // the level of dark pixels exists locally, use half the min for the block.
                    average = min / 2;

                    // The left neighbour counts twice: up 40, left 60 and up-left 40 give (40 +
                    // 120 + 40) / 4 = 50. Blocks in the first row or column keep min / 2.
                    if (y > 0 && x > 0) {
                        // Correct the "white background" assumption for blocks that have neighbors by comparing
                        // the pixels in this block to the previously calculated black points.
                        int averageNeighborBlackPoint =
                                (blackPoints[y - 1][x] + (2 * blackPoints[y][x - 1]) + blackPoints[y - 1][x - 1]) / 4;
                        if (min < averageNeighborBlackPoint) {
                            average = averageNeighborBlackPoint;
                        }
                    }
                }
                blackPoints[y][x] = average;
            }
        }
        return blackPoints;
    }

    /**
     * Thresholds each block against the mean of the 5x5 black points centred on it.
     */
    private static void thresholdBlocks(byte[] matrix, int rows, int columns, int width, int height, int[][] blackPoints, BitMatrix result) {

        final int BLOCK_SIZE = 8;
        int maxYOffset = height - BLOCK_SIZE;
        int maxXOffset = width - BLOCK_SIZE;
        for (int y = 0; y < rows; y++) {
            int yOffset = y << 3;
            if (yOffset > maxYOffset) {
                yOffset = maxYOffset;
            }
            // Clamping the centre to [2, rows - 3] keeps the window inside the grid, so edge
            // blocks reuse the nearest full window. This needs at least 5 rows and columns.
            int top = clampIndex(y, rows - 3);
            for (int x = 0; x < columns; x++) {
                int xOffset = x << 3;
                if (xOffset > maxXOffset) {
                    xOffset = maxXOffset;
                }
                int left = clampIndex(x, columns - 3);
                int sum = 0;
                for (int z = -2; z <= 2; z++) {
                    int[] blackRow = blackPoints[top + z];
                    sum += blackRow[left - 2] + blackRow[left - 1] + blackRow[left] + blackRow[left + 1] + blackRow[left + 2];
                }
                // Example: a window where every value is 80 sums to 2000, giving a threshold of
                // 80.
                int average = sum / 25;
                fillBlock(matrix, xOffset, yOffset, average, width, result);
            }
        }
    }

    /**
     * The lower bound is checked first. Callers pass max of at least 2.
     */
    private static int clampIndex(int index, int max) {
        if (index < 2) {
            return 2;
        } else if (index > max) {
            return max;
        } else {
            return index;
        }
    }

    private static void fillBlock(byte[] matrix, int xOffset, int yOffset, int threshold, int stride, BitMatrix output) {
        // Applies a single threshold to an 8x8 block of pixels.
        int offset = yOffset * stride + xOffset;
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                int pixel = matrix[offset + x] & 0xff;
                // Pixels at or below the threshold count as dark and get their bit set. Brighter
                // pixels stay clear.
                if (pixel <= threshold) {
                    output.set(xOffset + x, yOffset + y);
                }
            }
            offset += stride;
        }
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        // Each instance caches its own bitmap, so a new source never sees an old result.
        return new BlockAdaptiveBinarizer(source);
    }

    /**
     * Calculates the final BitMatrix once for all requests.
     */
    @Override
    public BitMatrix getBinarizedBitmap() {
        if (cachedBitmap != null) {
            return cachedBitmap;
        }
        LuminanceSource source = getLuminanceSource();
        int width = source.getWidth();
        int height = source.getHeight();
        // 40 pixels give at least 5 blocks per axis, the minimum the 5x5 window needs.
        if (width >= 40 && height >= 40) {
            // Read row-major with a stride of width.
            byte[] matrix = source.getMatrix();
            // Rounds up: width 45 gives 5 full blocks plus one partial block, so 6.
            int subWidth = width >> 3;
            if ((width & 0x07) != 0) {
                subWidth++;
            }
            int subHeight = height >> 3;
            if ((height & 0x07) != 0) {
                subHeight++;
            }
            int[][] blackPoints = computeBlackPoints(matrix, subHeight, subWidth, width, height);

            BitMatrix newMatrix = new BitMatrix(width, height);
            thresholdBlocks(matrix, subHeight, subWidth, width, height, blackPoints, newMatrix);
            cachedBitmap = newMatrix;
        } else {
            // If the image is too small, fall back to the superclass's binarization.
            cachedBitmap = super.getBinarizedBitmap();
        }
        return cachedBitmap;
    }

}
