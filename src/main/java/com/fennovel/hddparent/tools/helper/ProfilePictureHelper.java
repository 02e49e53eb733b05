/*
 * Launches the gallery, camera and crop screens for a profile picture and decides where their
 * images go. The constructor fixes the camera target photoUri and a crop-marked cropUri up front.
 * The caller's onActivityResult can then tell requests 4001 (pick), 4002 (camera) and 4003 (crop)
 * apart and read the shot back through getSourceUri. mActivity is assigned first because
 * createImageUri reads it below Android 10.
 */
package com.fennovel.hddparent.tools.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.fennovel.hddparent.MyApplication;
import com.fennovel.hddparent.clipimage.ClipImageActivity;
import com.fennovel.hddparent.tools.utils.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProfilePictureHelper {
    public Activity mActivity;
    public Uri photoUri ;
    public Uri cropUri ;

    public ProfilePictureHelper(Activity mActivity) {
        this.mActivity = mActivity;
        // From Android 10, each createImageUri call inserts a MediaStore row at once, so every
        // helper built adds two Pictures entries even if nothing is captured.
        photoUri = createImageUri(false);
        cropUri = createImageUri(true);
    }

    public void pickImage() {//相册
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(intent, 4001);
    }

    public void takePhoto() {//拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The full-size photo is written to photoUri, so callers read it from there rather than
        // from the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("return-data", false); // 确保不返回缩略图
        intent.putExtra("noFaceDetection", true); // 如果支持，可以禁用人脸检测
        mActivity.startActivityForResult(intent, 4002);
    }

    public void cropImage(Uri uri) {
        Intent intent = new Intent();
        intent.setClass(mActivity, ClipImageActivity.class);
        intent.putExtra("type", 3);
        intent.setData(uri);
        mActivity.startActivityForResult(intent , 4003);
    }

    public Uri getSourceUri(){
        return photoUri;
    }


    public final Uri createImageUri(boolean isCrop) {
        // The name is stamped to the second, so both constructor URIs usually share a stamp and
        // differ only by suffix: IMG_<stamp>.jpg and IMG_<stamp>_CROP.jpg.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String timeStamp = sdf.format(new Date());
        String imageFileName;
        if (isCrop) {
            imageFileName = "IMG_" + timeStamp + "_CROP.jpg";
        } else {
            imageFileName = "IMG_" + timeStamp + ".jpg";
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            return MyApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            File file = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + imageFileName);
            // Below Android 10 the crop target stays a plain file URI, while the camera target
            // goes through FileUtil.getFileUri so it can be handed to another app from Android 7
            // on.
            if (isCrop) {
                return Uri.fromFile(file);
            } else {
                return FileUtil.getFileUri(mActivity, file);
            }
        }
    }

}
