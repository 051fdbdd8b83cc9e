/*
 * Shrinks photos on disk into JPEG bytes and returns them as a cache file or a Base64 string. It
 * also saves, watermarks and encodes bitmaps. compressImageToStream does the core work: it reads
 * the image bounds, fits them inside a maximum box, decodes with a sample size from
 * calculateInSampleSize, scales exactly, applies the EXIF rotation, then lowers JPEG quality in
 * steps of 10 until the size target is met. compressImageFile writes those bytes to the path
 * getCompressedFilePath builds, and compressImageToBase64String encodes them. requestBitmapSave
 * asks for the write permission and hands the outcome to SaveImageCallback, while
 * saveBitmapToStorage writes a PNG at once and asks the media scanner to index it.
 */
package app.goods.presenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import app.permission.PermissionHelper;
import app.storage.MessageUtils;

import com.caltafen.base.TaoQuanApplication;
import com.caltafen.start.manager.AppManager;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class ImageUtil {

    public static final String TAG = "ImageUtil";

    /**
     * 文件大小格式转换
     */
    public static String formatFileSize(long length) {
        // Each unit is 1024 of the one below, and the largest unit whose value is strictly above 1
        // is chosen. For example, 1536 gives kb 1.5 and prints "1.50 KB", while exactly 1024 gives
        // kb 1.0, fails the strict test and prints "1024.00 Bytes".
        double b = length;
        double kb = b / 1024;
        double mb = kb / 1024;
        double gb = mb / 1024;
        double tb = gb / 1024;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String resultSize = "";
        if (tb > 1) {
            resultSize = decimalFormat.format(tb) + " TB";
        } else if (gb > 1) {
            resultSize = decimalFormat.format(gb) + " GB";
        } else if (mb > 1) {
            resultSize = decimalFormat.format(mb) + " MB";
        } else if (kb > 1) {
            resultSize = decimalFormat.format(kb) + " KB";
        } else {
            resultSize = decimalFormat.format(b) + " Bytes";
        }
        return resultSize;
    }

    /**
     * 压缩图片到本地文件
     */
    public static String compressImageToFile(String filePath) {
        // Fits the image inside 1080x1920 and aims for at most 200 KB. Returns null if the image
        // cannot be decoded, or the cache file cannot be opened or written.
        return compressImageFile(filePath, 1080, 1920, 200);
    }

    /**
     * 压缩图片到Base64字符串
     */
    public static String compressImageToBase64(String filePath) {
        // Uses the same limits as compressImageToFile: fit inside 1080x1920 and aim for 200 KB.
        // Returns null when the stream cannot be produced.
        return compressImageToBase64String(filePath, 1080, 1920, 200);
    }

    /**
     * Keeps only the source file's name and places it in compressor/Images under the app's
     * external cache folder, creating that folder when absent. Two sources with the same name map
     * to the same path, so a later compression replaces an earlier one.
     */
    public static String getCompressedFilePath(String filePath) {
        /**压缩后的文件路径保存在手机缓存路径下的压缩目录下*/
        File tmpFile = new File(filePath);
        File imageFile = new File(TaoQuanApplication.getInstance()
                .getExternalCacheDir().getPath(), "compressor/Images");
        if (!imageFile.exists()) {
            imageFile.mkdirs();
        }
        return imageFile.getAbsolutePath() + File.separator + tmpFile.getName();
    }

    /**
     * Writes straight to storage, without the permission request that requestBitmapSave makes
     * first.
     */
    public static void saveBitmapToGallery(Context context, Bitmap bitmap, String fileName, boolean withToast) {
        saveBitmapToStorage(context, bitmap, fileName, withToast);
    }

    /**
     * 压缩图片
     *
     * @param filePath
     * @param size
     */
    public static String compressImageFile(String filePath, int maxWidth, int maxHeight, int size) {
        /**压缩后的文件路径保存在手机缓存路径下的压缩目录下*/
        String path = "";
        // A null stream means the image could not be decoded, decoding ran out of memory, or its
        // EXIF data could not be read. No file is written in that case.
        ByteArrayOutputStream out = compressImageToStream(filePath, maxWidth, maxHeight, size);
        if (out == null) {
            return null;
        }
        // The cache folder is only created once compression has succeeded.
        path = getCompressedFilePath(filePath);
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(path);
            bos = new BufferedOutputStream(fos);
            // The whole JPEG is written in one call, and an existing file at this path is
            // truncated and replaced.
            bos.write(out.toByteArray());
            bos.flush();
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            // The finally block also runs on the null returns above, so the memory stream and the
            // file stream are closed on every path once writing has started.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return path;
    }

    /**
     * 压缩图片为base64字符串
     *
     * @param filePath
     */
    public static String compressImageToBase64String(String filePath, int maxWidth, int maxHeight, int size) {
        String base64File = "";
        ByteArrayOutputStream stream = compressImageToStream(filePath, maxWidth, maxHeight, size);
        if (stream == null) {
            return null;
        }
        byte[] bytes = stream.toByteArray();
        // Base64.DEFAULT inserts line breaks into the output, so the string spans several lines.
        base64File = Base64.encodeToString(bytes, Base64.DEFAULT);
        return base64File;
    }

    /**
     * 将bitmap转为base64
     *
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // Returns null when bitmap is null or encoding throws. Otherwise returns the JPEG at
        // quality 100 as Base64, with no size target applied.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so the second flush and close here
            // change nothing after the ones above.
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 压缩图片,返回字节流ByteArrayOutputStream
     *
     * @param filePath
     */
    public static ByteArrayOutputStream compressImageToStream(String filePath, int maxWidth, int maxHeight, int size) {
        // out stays null when decoding runs out of memory. In that case the labelled block is left
        // through break decode and this null is returned at the end.
        ByteArrayOutputStream out = null;
        Matrix m = new Matrix();
        decode:
        {
            BitmapFactory.Options op = new BitmapFactory.Options();
            // The first pass reads only outWidth and outHeight, without allocating pixels.
            op.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, op);
            float roundw = op.outWidth;
            float roundh = op.outHeight;
            float scalewidth = maxWidth;
            float scaleheight = maxHeight;
            float wr = roundw / roundh;
            float sr = scalewidth / scaleheight;
            // wr and sr are the aspect ratios of the image and the box, and comparing them shows
            // which side of the box the image fills. For 3000x4000 into 1080x1920, wr 0.75 is
            // above sr 0.5625, so width is pinned to 1080 and height becomes 1080 / 0.75 = 1440.
            // An image already inside the box keeps its size.
            if (((roundw > scalewidth) || (roundh > scaleheight))) {
                float scale;
                if (wr < sr) {
                    scale = scaleheight * wr;
                    roundw = scale;
                    roundh = scaleheight;
                } else if (wr > sr) {
                    scale = scalewidth / wr;
                    roundw = scalewidth;
                    roundh = scale;
                } else {
                    roundw = scalewidth;
                    roundh = scaleheight;
                }
            }
            // Decoding at a sample size cuts memory before the exact resize below, and the sampled
            // bitmap can still be larger than roundw x roundh.
            op.inSampleSize = calculateInSampleSize(op, roundw, roundh);
            op.inJustDecodeBounds = false;
            Bitmap bm = null;
            // 缩放图片的尺寸
            try {
                bm = BitmapFactory.decodeFile(filePath, op);

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                break decode;
            }

            // A file that cannot be decoded returns null here and never reaches the scaling step.
            if (bm == null)
                return null;
            scalewidth = roundw;
            scaleheight = roundh;

            // 缩放图片的尺寸
            try {
                // Scales to the exact target, with fractions truncated by the int cast.
                // createScaledBitmap can return the same object when the sizes already match, so
                // the source is recycled only when a new bitmap was made.
                Bitmap bmpCompressed = Bitmap.createScaledBitmap(bm, (int) scalewidth, (int) scaleheight, true);
                if (bmpCompressed != bm) {
                    bm.recycle();
                }
                // Orientation is read from the original file because the decoded pixels are not
                // rotated. Only the 90, 180 and 270 tags are applied, so flipped or undefined tags
                // leave the image as it is.
                ExifInterface exif = new ExifInterface(filePath);
                int orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);

                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    m.postRotate(90);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    m.postRotate(180);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    m.postRotate(270);
                }
                // Applies the rotation to the scaled bitmap. For 90 and 270, width and height
                // swap.
                Bitmap bitmap = Bitmap.createBitmap(bmpCompressed, 0, 0, bmpCompressed.getWidth(), bmpCompressed.getHeight(), m, true);

                out = new ByteArrayOutputStream();
                // Quality starts at 100 and drops by 10 each pass while the size in whole KB
                // exceeds size, and at 0 the loop stops whatever the size. With size 200, 250000
                // bytes is 244 KB, so another pass runs. 205000 bytes is 200 KB, so the loop
                // stops.
                int options = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, out);
                int outSize = out.toByteArray().length;
                // size 以KB为单位
                while (outSize / 1024 > size) {
                    // Reset first, so the stream holds only the latest attempt and not all of them
                    // joined together.
                    out.reset();
                    options -= 10;
                    options = Math.max(0, options);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, out);
                    outSize = out.toByteArray().length;
                    if (options == 0) {
                        break;
                    }
                }
                bitmap.recycle();
                return out;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        // Reached only after the out-of-memory break, when out is still null.
        return out;
    }

    /**
     * A null context returns silently, and a null bitmap shows a failure toast. Otherwise the
     * write permission is requested through PermissionHelper and its transformer, and the outcome
     * goes to SaveImageCallback with all four arguments.
     */
    public static void requestBitmapSave(Context context, Bitmap bitmap, String fileName, boolean withToast) {
        if (context == null) {
            return;
        }
        if (null == bitmap) {
            MessageUtils.showFilteredToast("图片为空，保存失败");
            return;
        }
        PermissionHelper.getInstance(context.getApplicationContext()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(PermissionHelper.getInstance(context).getTransformer())
                .subscribe(new SaveImageCallback(context, bitmap, fileName, withToast));
    }

    /**
     * Saves the bitmap as a PNG into the app folder under the external storage root. Any failure
     * is caught and, when withToast is set, reported by toast.
     */
    public static void saveBitmapToStorage(Context context, Bitmap bitmap, String fileName, boolean withToast) {
        // 首先保存图片
        String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + AppManager.getAppFolderName() + File.separator;

        try {
            if (!TextUtils.isEmpty(fileName)) {
                File dir = new File(filePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }

            // fileName is used as the file's name inside the app folder. An existing file of
            // that name is replaced.
            File file = new File(filePath, fileName);
            if (file.exists()) {
                file.delete();
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
            // The broadcast asks the media scanner to index the new file, so gallery apps can list
            // it.
            scanMediaFile(file, fileName);
            if (withToast) {
                MessageUtils.showLongToast("图片保存成功，图片保存在" + filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (withToast) {
                MessageUtils.showFilteredToast("图片保存失败，请稍候重试");
            }
        }
    }

    /**
     * 计算图片的缩放比例
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, float reqWidth, float reqHeight) {
        // reqWidth and reqHeight are the target width and height here. Each axis ratio is rounded and the
        // smaller one is kept, so neither axis is sampled far below its target. For example,
        // 3000x4000 against 1080x1440 gives 3.
        int inSampleSize = 1;
        float width = options.outWidth;
        float height = options.outHeight;
        // Returns 1 when the image already fits, so it is decoded at full size. If one axis is
        // under half its target, its ratio rounds to 0 and 0 is returned, which BitmapFactory
        // treats as 1.
        if ((width > reqWidth) || (height > reqHeight)) {
            int widthRatio = Math.round(width / reqWidth);
            int heightRatio = Math.round(height / reqHeight);
            inSampleSize = Math.min(widthRatio,heightRatio);
        }
        return inSampleSize;
    }

    /**
     * Always goes through the permission request and reports the outcome by toast.
     */
    public static void saveBitmapWithToast(Context context, Bitmap bitmap, String fileName) {
        requestBitmapSave(context, bitmap, fileName, true);
    }

    public static void scanMediaFile(File file, String fileName) {
        Uri fileUri = Uri.fromFile(file);
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
        // Sent through the application instance, so no caller context is needed.
        TaoQuanApplication.getInstance().sendBroadcast(scanFileIntent);
    }


    /**
     * 在Bitmap右下角添加水印
     *
     * @param src           目标Bitmap
     * @param watermark     水印Bitmap
     * @return              添加了水印的目标Bitmap
     */
    public static Bitmap drawWatermark(Bitmap src, Bitmap watermark){
        // Returns null only for a null source.
        if (null == src) {
            return null;
        }

        final int width = src.getWidth();
        final int height = src.getHeight();

        //对水印图进行缩放
        float widthPercent = (float) width / 1125;

        try {
            //根据原图宽度缩放水印
            Matrix matrix = new Matrix();
            matrix.postScale(widthPercent, widthPercent);
            watermark = Bitmap.createBitmap(watermark, 0, 0,
                    watermark.getWidth(), watermark.getHeight(), matrix, true);
            // If the scaled watermark is as wide or as tall as the source, the source is returned
            // unchanged.
            if (null == watermark || ((width - watermark.getWidth()) <= 0 || (height - watermark.getHeight()) <= 0)) {
                return src;
            }
            //水印位置在右下角
            float left = width - watermark.getWidth();
            float top = height - watermark.getHeight();

            // The result is RGB_565, so it carries no alpha even when the source had some.
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas cv = new Canvas(result);
            cv.drawBitmap(src, 0, 0, null);
            cv.drawBitmap(watermark, left, top, null);
            cv.save();
            cv.restore();
            return result;
        }catch (Exception e){

        }
        // Any exception, including one from a null watermark, falls through here and returns the
        // source without a mark.
        return src;
    }
}
