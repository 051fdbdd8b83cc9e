/*
 * Builds share images: QR codes from text with an optional logo scaled into the centre, copies of
 * a bitmap with an icon drawn near the top-right corner, and snapshots of a View. It also wraps
 * one EventBus named "share" through post, register and unregister, so share results, item clicks
 * and image-save results can pass between screens as tagged events. getInstance creates one shared
 * object on its first call and returns it afterwards.
 */
package app.goods.presenter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 分享图片制作(控制Logo位置)
 */
public class ShareBitmapHelper {

    /**
     * These are tags for posts on eventBus, and subscribers must use the same string to receive
     * them.
     */
    public static final String EVENT_SHARE_RESULT = "shareResult";
    public static final String EVENT_SHARE_ITEM_CLICK = "shareItemClick";
    public static final String EVENT_IMAGE_SAVE_RESULT = "image_save_result";

    public static ShareBitmapHelper instance;
    public Bitmap logoBitmap;
    /**
     * Created once per helper, so with the shared instance every register and post goes to this
     * one bus.
     */
    public EventBus eventBus;
    public ShareBitmapHelper() {
        eventBus = new EventBus("share");
    }


    /**
     * Scales the logo to a 26x26 square, ignoring its aspect ratio. It then draws a filled circle
     * and, through SRC_IN, keeps only the logo pixels inside it, giving a round logo on a
     * transparent background.
     */
    private Bitmap makeCircleLogo(Bitmap logoBitmap) {
        int w =logoBitmap.getWidth();
        int h =logoBitmap.getHeight();
        int r = 26;
        Matrix m = new Matrix();
        float sx = r * 1.0f / w;
        float sy = r * 1.0f / h;//求出缩放比例
        m.postScale(sx, sy);
        logoBitmap =Bitmap.createBitmap(logoBitmap,0,0,w, h, m,true);//bitmap为指定的原图

        Bitmap output = Bitmap.createBitmap(r,r ,
                Bitmap.Config.ARGB_8888);//创建一个32位的新图片
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Rect rect = new Rect(0, 0, r, r);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);//打开抗锯齿

        canvas.drawARGB(0, 0, 0, 0);//设置画布透明

        paint.setColor(color);
        canvas.drawCircle(r / 2, r / 2, r / 2, paint);//画圆
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//设置相交模式
        canvas.drawBitmap(logoBitmap, rect, rect, paint);//将原图画上
        return output;
    }

    /**
     * Returns null for a null or zero-sized image, and the image itself for a missing or
     * zero-sized logo. The logo is scaled about the image centre so its width becomes one fifth of
     * the image width. For example, a 500-wide image and a 200-wide logo give factor 0.5, so the
     * logo is drawn 100 wide, from x 200 to 300.
     */
    public static Bitmap addCenterLogo(Bitmap img, Bitmap logoBitmap) {
        if (img == null) {
            return null;
        }
        if (logoBitmap == null)
            return img;
        int width = img.getWidth();
        int height = img.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();

        if (width == 0 || height == 0) {
            return null;
        }
        if (logoHeight == 0 || logoWidth == 0) {
            return img;
        }
        //logo大小为二维码整体大小的1/5
        float scaleFactor = width * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(img, 0, 0, null);
            canvas.scale(scaleFactor, scaleFactor, width / 2, height / 2);
            canvas.drawBitmap(logoBitmap, (width - logoWidth) / 2,
                    (height - logoHeight) / 2, null);

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // On failure the result is null, not the image without a logo.
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }

    public static ShareBitmapHelper getInstance() {
        if (null == instance) {
            instance = new ShareBitmapHelper();

        }
        return instance;
    }

    /**
     * Returns null when icon is missing. The icon's right edge sits marginEnd pixels from the
     * right border, with its top at marginTop.
     */
    public Bitmap addRightOffsetBitmap(Bitmap bitmap, Bitmap icon, int marginEnd, int marginTop) {

        if (icon == null)
            return null;
        int width = bitmap.getWidth();
        //计算分享图里Logo所在位置
        int left = width - icon.getWidth() - marginEnd;
        return drawBitmapAt(bitmap, icon, left, marginTop);
    }

    /**
     * When the view's width is 0, both fallback sizes are used, even if the view's height is
     * non-zero. ARGB_4444 keeps transparency, while RGB_565 does not.
     */
    public Bitmap viewToBitmap(View view, int widthIfMiss, int heightIfMiss, boolean argb4444) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0) {
            width = widthIfMiss;
            height = heightIfMiss;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                argb4444 ? Bitmap.Config.ARGB_4444 : Bitmap.Config.RGB_565);
        view.draw(new Canvas(bitmap));

        return bitmap;
    }

    public Bitmap createQrCode(String content, int widthPix, int heightPix) {
        // Builds a QR code with no margin and no logo.
        return createQrCodeWithLogo(content, widthPix, heightPix, 0, null);
    }

    public void post(Object event, String tag) {
        eventBus.post(event, tag);
    }

    public void register(Object target) {
        eventBus.register(target);
    }

    public void unregister(Object target) {
        eventBus.unregister(target);
    }

    /**
     * Returns null for empty content or an encoding failure. Error correction H is the highest
     * level, which helps the code stay readable when the centre logo covers part of it. Each
     * matrix cell becomes one black or white pixel, written row by row into pixels.
     */
    public Bitmap createQrCodeWithLogo(String content, int widthPix, int heightPix,
                                       int margin, Bitmap logo) {
        try {
            if (content == null || "".equals(content)) {
                return null;
            }

            //配置参数
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //设置空白边距的宽度
            hints.put(EncodeHintType.MARGIN, margin);
            // 图像数据转换，使用了矩阵转换
            com.google.zxing.common.BitMatrix bitMatrix = new com.google.zxing.qrcode.QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int[] pixels = new int[widthPix * heightPix];
            // 按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

            if (logo != null) {
                bitmap = addCenterLogo(bitmap, logo);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies srcBitmap into a new ARGB_8888 bitmap and draws the icon with its top-left corner at
     * the given point. Any part of the icon beyond the bounds is clipped.
     */
    private Bitmap drawBitmapAt(Bitmap srcBitmap, Bitmap ovalLogo, int positionX, int positionY) {
        if (null == srcBitmap) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bitmap);
        cv.drawBitmap(srcBitmap, 0, 0, null);
        cv.drawBitmap(ovalLogo, positionX, positionY, null);
        cv.save();
        cv.restore();
        return bitmap;
    }
}
