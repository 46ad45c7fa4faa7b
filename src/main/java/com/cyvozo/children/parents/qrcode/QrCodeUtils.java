/*
 * Renders text as a QR code Bitmap with ZXing, either plain or with a logo centred on it. Both
 * paths encode the string as UTF-8 into a BitMatrix, copy it row by row into an ARGB pixel array
 * and load that into a new ARGB_8888 bitmap. The logo path then hands the result to overlayBitmap,
 * which shrinks the logo to a fifth of the code's width.
 */
package com.cyvozo.children.parents.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public final class QrCodeUtils {

  private static final int BLACK_COLOR = 0xff000000;

  /**
   * The bitmap takes the size of the matrix ZXing produced, and WriterException reaches the caller
   * rather than becoming null.
   */
  public static Bitmap createQrCode(String content, int widthAndHeight)
      throws WriterException {
    // 生成二维矩阵,编码时指定大小
    Hashtable<EncodeHintType, String> hints = new Hashtable<>();
    hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
    MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
    BitMatrix matrix = multiFormatWriter.encode(content,
        BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);

    // 二维矩阵转为一维像素数组,也就是一直横着排了
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    // A new int array is all zero, which is fully transparent, so only dark modules get painted
    // and light ones stay transparent rather than white.
    int[] pixels = new int[width * height];
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        if (matrix.get(x, y)) {
          // Row-major index: with width 300, module (x=5, y=2) lands at 2*300+5 = 605, matching
          // the stride passed to setPixels.
          pixels[y * width + x] = BLACK_COLOR;
        }
      }
    }
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

    return bitmap;
  }

  public static Bitmap createQrCodeWithLogo(String str, int width, int height, Bitmap logoBitmap) {

    try {
      if (str == null) {
        return null;
      }
      if ("".equals(str)) {
        return null;
      }

      Map<EncodeHintType, Object> hst = new HashMap<>();
      hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); //设置字符编码
      // H is the highest QR error correction level, which keeps the code readable while the logo
      // hides its centre.
      hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

      /* 创建QRCode对象 */
      QRCodeWriter qrCodeWriter = new QRCodeWriter();
      //构建矩阵对象
      BitMatrix byteMatrix = qrCodeWriter.encode(str, BarcodeFormat.QR_CODE, width, height, hst);
      //构建像素数组
      int[] pixelArray = new int[width * height];

      for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
          if (byteMatrix.get(x, y)) {
            pixelArray[y * width + x] = 0xff000000;
          } else {
            pixelArray[y * width + x] = 0xffffffff;
          }
        }
      }

      //生成二维码图片的格式，使用ARGB_8888
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      bitmap.setPixels(pixelArray, 0, width, 0, 0, width, height);

      if (logoBitmap != null) {
        return overlayBitmap(bitmap, logoBitmap);
      } else {
        return bitmap;
      }

    } catch (WriterException e) {
      // Only WriterException is caught. It is printed and the method falls through to null, the
      // same result as a null or empty input.
      e.printStackTrace();
    }

    return null;
  }

  private static Bitmap overlayBitmap(Bitmap baseBitmap, Bitmap overlayBitmap) {
    Bitmap resultBitmap = null;

    if (baseBitmap == null) {
      return null;
    }

    if (overlayBitmap == null) {
      return baseBitmap;
    }

    int baseBitmapWidth = baseBitmap.getWidth();
    int baseBitmapHeight = baseBitmap.getHeight();
    int overlayBitmapWidth = overlayBitmap.getWidth();
    int overlayBitmapHeight = overlayBitmap.getHeight();

    float scaleWidth;
    float scaleHeight;

    if (baseBitmapWidth == 0 || baseBitmapHeight == 0) {
      return null;
    } else if (overlayBitmapWidth == 0 || overlayBitmapHeight == 0) {
      return baseBitmap;
    } else {
      // Logo大小为二维码整体大小的1/5
      scaleWidth = baseBitmapWidth * 1.0F / 5 / overlayBitmapWidth;
      scaleHeight = scaleWidth;
    }

    resultBitmap = Bitmap.createBitmap(baseBitmapWidth, baseBitmapHeight, Bitmap.Config.ARGB_8888);
    try {
      Canvas canvas = new Canvas(resultBitmap);
      canvas.drawBitmap(baseBitmap, 0, 0, null);
      // Scaling pivots on the code's centre. The logo drawn next at (150, 150) spans 150 to 350
      // before scaling and 200 to 300 after, so it stays centred.
      canvas.scale(scaleWidth, scaleHeight, baseBitmapWidth / 2, baseBitmapHeight / 2);
      canvas.drawBitmap(overlayBitmap, (baseBitmapWidth - overlayBitmapWidth) / 2, (baseBitmapHeight - overlayBitmapHeight) / 2, null);
      canvas.save();
      canvas.restore();
    } catch (Exception e) {
      resultBitmap = null;
      e.getStackTrace();
    }

    return resultBitmap;
  }


}
