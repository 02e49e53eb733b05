/*
 * File and URI helpers: reading a content URI's display name or bytes, turning a File into a URI
 * other apps can open, and measuring, formatting and wiping cache folders. getCacheSizeText and
 * clearCache walk the same folders: the internal cache, plus the external cache, Downloads and
 * Pictures folders when storage is mounted. Pictures is where ProfilePictureHelper puts photos
 * below Android 10.
 */
package com.fennovel.hddparent.tools.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class FileUtil {

    /**
     * Reads DISPLAY_NAME from the first row. A null cursor or no rows gives an empty string, and
     * the cursor is closed on both paths.
     */
    public static String getFileName(Context context, Uri uri) {
        // 定义要查询的列
        String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME};
        // 使用 ContentResolver 查询 Uri
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // 检查 Cursor 是否为空
        if (cursor != null && cursor.moveToFirst()) {
            // 获取列的索引
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
            // 获取文件名
            String fileName = cursor.getString(columnIndex);
            // 关闭 Cursor
            cursor.close();
            return fileName;
        }
        if (cursor != null) {
            cursor.close();
        }
        return "";
    }

    /**
     * 通过FileProvider创建一个content类型的Uri
     *
     * @param file 要操作的文件
     * @return Uri 返回类型
     */
    public static Uri getUriForFile(Context context, File file) {
        // The authority must match a FileProvider declared in the manifest, and the file must lie
        // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, "com.moon.moonparent.fileProvider", file);
    }

    /**
     * 获取操作文件的URI
     * 高于等于24的版本需要通过FileProvider获取Uri访问相应文件
     *
     * @param file 要操作的文件
     * @return 对应文件URI
     */
    public static Uri getFileUri(Context context, File file) {
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = getUriForFile(context, file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }

    /**
     * 删除文件，可以删除单个文件或者空文件夹
     *
     * @param file 待删除的文件，可以是文件可以是文件夹
     * @return 删除是否成功
     */
    public static boolean deleteFile(File file) {
        // File.delete removes only a file or an empty folder, so folders with contents give false;
        // a missing file also gives false.
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 获取文件或文件夹大小
     *
     * @param file 文件或文件夹
     * @return 文件或文件夹大小
     */
    public static long getFileSize(File file) {
        // Sums file lengths under a folder, recursing into subfolders. For a plain file, listFiles
        // is null and the result is 0, not the file's own length.
        long size = 0;
        File[] flist = file.listFiles();
        if (flist != null) {
            for (File f : flist) {
                //如果还包含有子文件夹，递归获取文件夹大小
                if (f.isDirectory()) {
                    size = size + getFileSize(f);
                } else {
                    size = size + f.length();
                }
            }
        }
        return size;
    }

    /**
     * 删除单个文件或者整个文件夹
     *
     * @param root 要删除的文件
     * @return 删除是否成功
     */

    public static boolean deleteRecursively(File root) {
        // A null root is treated as already gone and returns true.
        if (root == null)
            return true;
        if (root.isDirectory()) {
            File[] files = root.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isDirectory()) {
                        // Stops at the first child that can't be removed and returns false,
                        // leaving the remaining children and root in place.
                        if (!deleteRecursively(f))
                            return false;
                    } else {
                        if (!deleteFile(f))
                            return false;
                    }
                }
            }
        }
        // Root is deleted last, once emptied; a root that no longer exists returns false.
        return deleteFile(root);
    }

    /**
     * 获取app的缓存大小
     *
     * @param context 调用此方法的上下文
     * @return app缓存大小（String类型）
     */
    public static String getCacheSizeText(Context context) {
        long cacheSize = getFileSize(context.getCacheDir());
        // External folders count only while storage is mounted, and a getter returning null is
        // skipped.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (context.getExternalCacheDir() != null) {
                cacheSize = cacheSize + getFileSize(context.getExternalCacheDir());
            }
            File downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (downloadDir != null) {
                cacheSize = cacheSize + getFileSize(downloadDir);
            }
            File picDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (picDir != null) {
                cacheSize = cacheSize + getFileSize(picDir);
            }
        }
        return formatFileSize(cacheSize);
    }

    /**
     * 清除缓存
     *
     * @param context 调用此方法的上下文
     * @return 清缓存是否成功
     */
    public static boolean clearCache(Context context) {
        // Each folder is removed with its root, not just emptied, and the first failure returns
        // false, leaving later folders untouched. If no folder is tried, for example with a null
        // cache dir and unmounted storage, flag stays false.
        boolean flag = false;
        if (context.getCacheDir() != null) {
            flag = deleteRecursively(context.getCacheDir());
            if (!flag) {
                return false;
            }
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (context.getExternalCacheDir() != null) {
                flag = deleteRecursively(context.getExternalCacheDir());
                if (!flag) {
                    return false;
                }
            }
            File downloadFiles = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (downloadFiles != null) {
                flag = deleteRecursively(downloadFiles);
                if (!flag) {
                    return false;
                }
            }
            File picFiles = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (picFiles != null) {
                flag = deleteRecursively(picFiles);
                if (!flag) {
                    return false;
                }
            }
        }
        return flag;
    }

    /**
     * Picks the largest unit whose limit the size has reached and prints two decimals. For
     * example, 1536 is below 1048576, so it becomes 1536 / 1024 = 1.50KB, and 500 gives 500.00B.
     */
    public static String formatFileSize(long size) {
        String fileSizeString = "";
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            double tempSize = size;
            tempSize /= 1024;
            fileSizeString = df.format(tempSize) + "KB";
        } else if (size < 1073741824) {
            double tempSize = size;
            tempSize /= 1024 * 1024;
            fileSizeString = df.format(tempSize) + "MB";
        } else {
            double tempSize = size;
            // 1024 * 1024 * 1024 is 1073741824, which still fits in int, so the divisor does not
            // overflow.
            tempSize /= 1024 * 1024 * 1024;
            fileSizeString = df.format(tempSize) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 通过Uri读取访问的文件二进制
     */
    public static byte[] readUriBytes(Context context, Uri uri) {
        // Copies the whole stream into memory in 1024-byte chunks. It returns null if the resolver
        // gives no stream or any IOException occurs, including FileNotFoundException from
        // openInputStream.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] data = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream != null) {
                byte[] buf = new byte[1024];
                int len;
                while (-1 != (len = inputStream.read(buf))) {
                    baos.write(buf, 0, len);
                }
                data = baos.toByteArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }
}
