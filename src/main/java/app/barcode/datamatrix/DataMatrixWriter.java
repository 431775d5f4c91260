/*
 * Encodes a string as a Data Matrix barcode and returns it as a ZXing BitMatrix. encode checks its
 * arguments and hints, high-level encodes the text, picks a symbol size from the encoded length,
 * adds error correction and places the codeword bits. buildMatrix then puts the edge lines around
 * each data region, and scaleBitMatrix enlarges the result and centers it within the requested
 * size.
 */
package app.barcode.datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.util.Map;

import oa.DimensionHint;
import ta.DataMatrixEncoder;
import ta.DataMatrixSymbol;
import ta.HighLevelEncoder;
import ta.SymbolInfo;
import za.ByteMatrix;

public final class DataMatrixWriter implements Writer {

    /**
     * Each source module equal to 1 becomes a scale by scale block, where scale is the largest
     * whole factor that fits both requested sides. For a 12x12 code asked for at 100x100, scale is
     * min(100/12, 100/12) = 8, and the 96-pixel image sits (100 - 96) / 2 = 2 pixels in from each
     * edge.
     */
    public static BitMatrix scaleBitMatrix(final ByteMatrix originalMatrixParam, int width, int height) {

        final int originalWidth = originalMatrixParam.getWidth();
        final int originalHeight = originalMatrixParam.getHeight();
        final int resizeWidth = Math.max(width, originalWidth);
        final int resizeHeight = Math.max(height, originalHeight);
        // resizeWidth and resizeHeight are never below the original size, so this floor division
        // gives at least 1.
        final int scale = Math.min(resizeWidth / originalWidth, resizeHeight / originalHeight);

        int offsetX = (resizeWidth - originalWidth * scale) / 2;
        int offsetY = (resizeHeight - originalHeight * scale) / 2;

        final BitMatrix newBitMatrix;

        // When either requested side is smaller than the code, the output keeps the code's own
        // size at scale 1 with no offset. For example, width 100 and height 5 on a 12x12 code
        // gives resizeHeight 12 and scale min(8, 1) = 1.
        if (height >= originalHeight && width >= originalWidth) {
            // No resize.
            newBitMatrix = new BitMatrix(width, height);
        } else {
            // Downsize.
            newBitMatrix = new BitMatrix(originalWidth, originalHeight);
            offsetX = 0;
            offsetY = 0;
        }
        newBitMatrix.b();

        int yOutput = offsetY;

        for (int y = 0; y < originalHeight; ++y) {

            int xOutput = offsetX;

            for (int x = 0; x < originalWidth; ++x) {

                if (originalMatrixParam.get(x, y) == 1) {

                    newBitMatrix.setRegion(xOutput, yOutput, scale, scale);

                }

                xOutput += scale;

            }

            yOutput += scale;

        }

        return newBitMatrix;

    }

    /**
     * Writes the placed data bits row by row into a ByteMatrix and inserts border rows and columns
     * around each data region. matrixX and matrixY track the output position apart from the data
     * coordinates x and y because of those inserted lines.
     */
    public static BitMatrix buildMatrix(final DataMatrixSymbol codeParam, final SymbolInfo symbolInfoParam, final int widthParam, final int heightParam) {

        int symbolWidth = symbolInfoParam.getDataWidth();
        int symbolHeight = symbolInfoParam.getDataHeight();

        final ByteMatrix matrix = new ByteMatrix(symbolInfoParam.getMatrixWidth(), symbolInfoParam.getMatrixHeight());

        int matrixY = 0;

        for (int y = 0; y < symbolHeight; ++y) {
            // Fill the top edge with alternate 0 / 1
            int matrixX;
            // A top border row opens every data region's band of data rows, before that
            // band's first data row.
            if ((y % (symbolHeight / symbolInfoParam.verticalDataRegions)) == 0) {
                matrixX = 0;
                for (int x = 0; x < symbolInfoParam.getMatrixWidth(); ++x) {
                    matrix.set(matrixX, matrixY, (x % 2) == 0);
                    ++matrixX;
                }
                ++matrixY;
            }
            matrixX = 0;
            for (int x = 0; x < symbolWidth; ++x) {
                // Fill the left edge with full 1
                if ((x % (symbolWidth / symbolInfoParam.horizontalDataRegions)) == 0) {
                    matrix.set(matrixX, matrixY, true);
                    ++matrixX;
                }
                matrix.set(matrixX, matrixY, codeParam.getBit(x, y));
                ++matrixX;
                // Fill the right edge with alternate 0 / 1
                if ((x % (symbolWidth / symbolInfoParam.horizontalDataRegions)) == ((symbolWidth / symbolInfoParam.horizontalDataRegions) - 1)) {
                    // The alternation follows the parity of the data row y, not of the output row
                    // matrixY.
                    matrix.set(matrixX, matrixY, (y % 2) == 0);
                    ++matrixX;
                }
            }
            ++matrixY;
            // Fill the bottom edge with full 1
            if ((y % (symbolHeight / symbolInfoParam.verticalDataRegions)) == ((symbolHeight / symbolInfoParam.verticalDataRegions) - 1)) {
                matrixX = 0;
                for (int x = 0; x < symbolInfoParam.getMatrixWidth(); ++x) {
                    matrix.set(matrixX, matrixY, true);
                    ++matrixX;
                }
                ++matrixY;
            }
        }

        return scaleBitMatrix(matrix, widthParam, heightParam);

    }

    @Override
    public BitMatrix encode(final String contentsParam, final BarcodeFormat formatParam, final int widthParam, final int heightParam, final Map<EncodeHintType, ?> hintsParam) {

        if (contentsParam.isEmpty()) {

            throw new IllegalArgumentException("Found empty contents");

        }

        if (formatParam != BarcodeFormat.DATA_MATRIX) {

            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + formatParam);

        }

        // Zero is accepted, and through scaleBitMatrix it yields the code at one pixel per module.
        if (widthParam < 0 || heightParam < 0) {

            throw new IllegalArgumentException("Requested dimensions can't be negative: " + widthParam + 'x' + heightParam);

        }

        // Try to get force shape & min / max size
        SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
        DimensionHint minSize = null;
        DimensionHint maxSize = null;

        if (hintsParam != null) {

            // A hint stored under this key with another type fails here with ClassCastException.
            final SymbolShapeHint requestedShape = (SymbolShapeHint) hintsParam.get(EncodeHintType.DATA_MATRIX_SHAPE);

            if (requestedShape != null) {

                shape = requestedShape;

            }

            final DimensionHint requestedMinSize = (DimensionHint) hintsParam.get(EncodeHintType.MIN_SIZE);

            if (requestedMinSize != null) {

                minSize = requestedMinSize;

            }

            final DimensionHint requestedMaxSize = (DimensionHint) hintsParam.get(EncodeHintType.MAX_SIZE);

            if (requestedMaxSize != null) {

                maxSize = requestedMaxSize;

            }

        }

        // 1. step: Data encodation
        String encoded = HighLevelEncoder.encodeHighLevel(contentsParam, shape, minSize, maxSize);

        // The symbol size comes from the number of encoded codewords, under the same shape and
        // size limits that were given to the high-level encoder.
        final SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, minSize, maxSize, true);

        // 2. step: ECC generation
        String codewords = DataMatrixEncoder.encodeAll(encoded, symbolInfo);

        // 3. step: Module placement in Matrix
        final DataMatrixSymbol placement = new DataMatrixSymbol(codewords, symbolInfo.getDataWidth(), symbolInfo.getDataHeight());
        // place must run before buildMatrix, which reads the placed bits through getBit.
        placement.place();

        // 4. step: low-level encoding
        return buildMatrix(placement, symbolInfo, widthParam, heightParam);

    }

}
