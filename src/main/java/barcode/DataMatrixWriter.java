package barcode;

import com.google.zxing.c_2;
import com.google.zxing.e_2;

import java.util.Map;

import uc.b_2;

import xc.i_2;
import xc.j_2;
import xc.k_2;
import xc.l_2;

public final class DataMatrixWriter implements e_2 {

  /**
   Scales the given matrix into a b_2 of the requested size, centered.
   No margin; if the data does not fit into the requested size, the output has the size of the data.
   @param qrData matrix to be rendered
   @param width image width
   @param height image height
   @return a b_2 representing the encoded barcode image
   */
  private static b_2 renderMatrix(dd.b_2 qrData, int width, int height) {
    int dataWidth = qrData.e();
    int dataHeight = qrData.d();
    int availableWidth = Math.max(width, dataWidth);
    int availableHeight = Math.max(height, dataHeight);
    // Largest whole scale that fits both ways; e.g. 12x12 data into 100x50 gives min(8, 4) = 4,
    // left padding 26, top padding 1.
    int size = Math.min(availableWidth / dataWidth, availableHeight / dataHeight);
    int leftPadding = (availableWidth - dataWidth * size) / 2;
    int topPadding = (availableHeight - dataHeight * size) / 2;

    b_2 result;
    int rectX;
    // In this case size is always 1. Padding is reset because it was computed for the larger
    // requested side.
    if (height < dataHeight || width < dataWidth) {
      //If the data is larger then the requested image size
      result = new b_2(dataWidth,dataHeight);
      leftPadding = 0;
      topPadding = 0;
    } else {
      result = new b_2(width,height);
    }
    rectX = leftPadding;
    result.b();

    for (int inputY = 0, outputY = topPadding; inputY < dataHeight; inputY++, outputY += size) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = rectX; inputX < dataWidth; inputX++, outputX += size) {
        // Only cells equal to 1 are drawn, each as a size-by-size block.
        if (qrData.b(inputX, inputY) == 1) {
          result.l(outputX, outputY, size, size);
        }
      }
    }
    return result;
  }

  /**
   Places the encoded data into a matrix, adding the alignment pattern around each data region.
   @param enc the encoder that's encoded data to place in matrix
   @param width width of output image
   @param height height of output image
   @return a b_2 representing the encoded barcode image
   */
  private static b_2 encodeMatrix(xc.e_2 enc, k_2 symbolInfo, int width, int height) {
    int matrixWidth  = symbolInfo.h();
    int matrixHeight = symbolInfo.g();
    dd.b_2 qrData = new dd.b_2(symbolInfo.j(), symbolInfo.i());
    // Each region adds one border column on each side, e.g. 20 data columns with d = 10 give 24
    // cells per row.
    int qrX = 0;
    int qrY = 0;
    for (int inputY = 0; inputY < matrixHeight; inputY++) {
      // Before each block of e data rows comes a row that alternates set and unset, starting set.
      if (inputY % symbolInfo.e == 0) {
        qrX = 0;

        for (int outputX =  0; outputX < symbolInfo.j(); outputX++) {
          qrData.g(qrX, qrY, (outputX % 2) == 0);
          qrX++;
        }
        qrY++;
      }
      qrX = 0;

      for (int inputX = 0; inputX < matrixWidth; inputX++) {
        // Each d-column region starts with a set cell and ends with a cell that is set on even
        // rows.
        if ((inputX % symbolInfo.d) == 0) {
          qrData.g(qrX,qrY,true);
          qrX++;
        }
        qrData.g(qrX, qrY, enc.e(inputX,inputY));
        qrX++;
        if ((inputX % symbolInfo.d) == (symbolInfo.d - 1)) {
          qrData.g(qrX, qrY, (inputY % 2) == 0);
          qrX++;
        }

      }
      qrY++;
      // After the last data row of each region comes a fully set row.
      if ((inputY % symbolInfo.e) == (symbolInfo.e - 1)) {
        qrX = 0;

        for (int outputX = 0; outputX < symbolInfo.j(); outputX++) {
          qrData.g(qrX, qrY, true);
          qrX++;
        }
        qrY++;
      }
    }
    return renderMatrix(qrData, width, height);
  }

  @Override
  public b_2 a(String qrData, com.google.zxing.a_2 format, int width, int height, Map<c_2,?> hints) {
    // Empty contents are rejected; null contents throw from isEmpty().
    if (qrData.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != com.google.zxing.a_2.DATA_MATRIX) {
      throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
    }

    // Zero is allowed and produces an image exactly the size of the data.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' + height);
    }

    // Try to get force shape & min / max size
    l_2 shape = l_2.FORCE_NONE;

    com.google.zxing.b_2 minSize = null;
    com.google.zxing.b_2 maxSize = null;
    // Without hints there is no forced shape and no size limits; a hint of the wrong type throws
    // ClassCastException.
    if (hints != null) {
      l_2 requestedShape = (l_2) hints.get(c_2.DATA_MATRIX_SHAPE);
      if (requestedShape != null) {
        shape = requestedShape;
      }
      com.google.zxing.b_2 requestedMinSize = (com.google.zxing.b_2) hints.get(c_2.MIN_SIZE);
      if (requestedMinSize != null) {
        minSize = requestedMinSize;
      }
      com.google.zxing.b_2 requestedMaxSize = (com.google.zxing.b_2) hints.get(c_2.MAX_SIZE);
      if (requestedMaxSize != null) {
        maxSize = requestedMaxSize;
      }
    }

    String encoded = j_2.b(qrData, shape, minSize, maxSize);

    // The symbol must be chosen with the same shape and size limits that were used for encoding.
    k_2 symbol = k_2.l(encoded.length(),shape,minSize,maxSize,true);

    String placedData = i_2.c(encoded, symbol);

    xc.e_2 enc = new xc.e_2(placedData, symbol.h(), symbol.g());
    enc.h();

    return encodeMatrix(enc,symbol,width,height);

  }

}
