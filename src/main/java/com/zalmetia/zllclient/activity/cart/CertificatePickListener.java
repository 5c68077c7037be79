/*
 * Receives the file chosen by the photo picker and decodes it at half the screen width and height.
 * It then rotates the image by its EXIF orientation and stores it on the activity as
 * certificateBitmap. A toast then prompts the user to submit. The stored bitmap is what the
 * activity's confirm button later encodes and uploads.
 */
package com.zalmetia.zllclient.activity.cart;

import android.widget.Toast;

import com.zalmetia.zllclient.utils.PhotoPicker;
import com.zalmetia.zllclient.utils.ToastUtils;
import com.zalmetia.zllclient.utils.BitmapUtils;
import com.zalmetia.zllclient.utils.DisplayUtils;

class CertificatePickListener implements PhotoPicker.ResultListener {
    private final SubmitCertificateActivity activity;

    CertificatePickListener(SubmitCertificateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagePicked(String fileName) {
        // Half of each screen dimension is the requested decode size; for example, a 1080x1920
        // screen gives 540x960.
        float dh = DisplayUtils.getScreenHeight(activity.context) * 0.5f;
        float dw = DisplayUtils.getScreenWidth(activity.context) * 0.5f;
        activity.certificateBitmap = BitmapUtils.decodeSampledBitmap(fileName, dw, dh);
        int orientationDegree = BitmapUtils.getExifRotation(fileName);
        activity.certificateBitmap = BitmapUtils.rotateBitmap(orientationDegree, activity.certificateBitmap);
        ToastUtils.show(activity.context, "凭证已选择完毕，请提交凭证", Toast.LENGTH_SHORT);
    }
}
