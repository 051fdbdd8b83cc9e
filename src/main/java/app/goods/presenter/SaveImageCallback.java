/*
 * Acts on a permission check result. Code 1 saves the bitmap to the gallery with the stored file
 * name and toast choice. Any other code shows the same long toast about missing storage write
 * permission.
 */
package app.goods.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import app.storage.MessageUtils;

public final class SaveImageCallback implements rx.functions.Action1<Integer> {
    public final Context context;
    public final Bitmap bitmap;
    public final String fileName;
    public final boolean withToast;

    public SaveImageCallback(Context context, Bitmap bitmap, String fileName, boolean withToast) {
        this.context = context;
        this.bitmap = bitmap;
        this.fileName = fileName;
        this.withToast = withToast;
    }

    @Override
    public void call(Integer code) {
        if (code == 1) {
            ImageUtil.saveBitmapToGallery(this.context, this.bitmap, this.fileName, this.withToast);
        } else if (code == 2) {
            MessageUtils.showLongToast("应用没有写入SD卡权限，请至设置中开启");
        } else {
            MessageUtils.showLongToast("应用没有写入SD卡权限，请至设置中开启");
        }

    }
}
