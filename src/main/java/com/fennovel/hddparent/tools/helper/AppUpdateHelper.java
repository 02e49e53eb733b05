/*
 * Downloads an update APK and opens the installer. setDownloadUrl must come before startDownload,
 * which enqueues an OkHttp call on the shared Api client. On OkHttp's callback thread the body is
 * streamed to a fixed file through save. Every listener event goes through post onto the main
 * looper. Only one call is tracked: starting again or calling cancel() cancels it, and post drops
 * the events of cancelled calls so a replaced download cannot report. onDownloadComplete hands
 * over the file, and installApk passes a finished file to the installer.
 */
package com.fennovel.hddparent.tools.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fennovel.hddparent.interfaces.IOnUpdatingListener;
import com.fennovel.hddparent.tools.utils.FileUtil;
import com.fennovel.network.Api;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new APK with the app's OkHttpClient into the app's download files dir and starts
 * its install. Progress, completion and failure reach the listener on the main thread. The URL is
 * kept, so startDownload() again retries it.
 */
public class AppUpdateHelper {
    public static final String APK_NAME = "update.apk";

    private final Activity activity;
    private final IOnUpdatingListener listener;
    /**
     * OkHttp calls back on its own threads, so events are posted here to reach the listener on the
     * UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String downloadUrl;
    /**
     * This is the call in flight; it is null before the first start and after cancel().
     */
    private Call call;

    public AppUpdateHelper(Activity activity, IOnUpdatingListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Cancels a running download and starts the kept URL again.
     */
    public void startDownload() {
        // Cancelling first silences the older download's events and keeps two downloads from
        // writing the same file.
        cancel();
        Request request;
        try {
            // A null, empty or malformed URL makes the builder throw. The failure is posted with a
            // null call, so it is always delivered.
            request = new Request.Builder().url(downloadUrl).build();
        } catch (RuntimeException e) {
            post(null, () -> listener.onUpdateFailed(TextUtils.isEmpty(downloadUrl) ? "下载地址为空" : "下载地址无效"));
            return;
        }
        // The external files dir is null when shared storage is unavailable, and the internal
        // files dir is used instead.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        // The name is fixed, so each download overwrites the previous APK.
        File file = new File(dir, APK_NAME);
        Call current = Api.getInstance().getOkHttpClient().newCall(request);
        // The call is stored before enqueue so that cancel() can reach it at once.
        call = current;
        current.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                post(c, () -> listener.onUpdateFailed(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call c, Response response) {
                // try-with-resources closes the body on every path, failures included.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // For example, a 404 answer reports "HTTP 404" to the listener.
                        post(c, () -> listener.onUpdateFailed("HTTP " + response.code()));
                        return;
                    }
                    save(c, body, file);
                    post(c, () -> listener.onDownloadComplete(file));
                } catch (IOException e) {
                    // The partly written file is deleted so that no broken APK is left for
                    // installApk.
                    file.delete();
                    post(c, () -> listener.onUpdateFailed(String.valueOf(e.getMessage())));
                }
            }
        });
    }

    /**
     * Writes the body to file, reporting each new whole percent.
     */
    private void save(Call c, ResponseBody body, File file) throws IOException {
        long total = body.contentLength();
        long written = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
                // The multiplication is done in long, and the division rounds down. For example,
                // 10,000 of 1,000,000 bytes gives 1. An unknown length (-1) keeps the value at 0,
                // so only one progress event is sent.
                int percent = total > 0 ? (int) (written * 100 / total) : 0;
                // Only changes are posted, so a known length yields one event per whole percent
                // reached rather than one per 8 KB chunk.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    // written keeps changing, so the lambda captures a copy of it.
                    long bytes = written;
                    post(c, () -> listener.onDownloadProgress(bytes, total, percent));
                }
            }
        }
    }

    /**
     * Runs r on the main thread unless the call it belongs to was cancelled meanwhile.
     */
    private void post(Call c, Runnable r) {
        mainHandler.post(() -> {
            // A null c marks a failure from before any call existed. The cancel check drops events
            // from a download that was replaced or cancelled after they were posted.
            if (c == null || !c.isCanceled()) {
                r.run();
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            // Clearing the field makes a repeated cancel() do nothing.
            call = null;
        }
    }

    /**
     * Opens the system installer for apk through the app's FileProvider.
     */
    public void installApk(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUtil.getFileUri(activity, apk), "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK is added for the
        // installer's start.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing installer is reported on the calling thread, not through post.
            listener.onUpdateFailed(String.valueOf(e.getMessage()));
        }
    }
}
