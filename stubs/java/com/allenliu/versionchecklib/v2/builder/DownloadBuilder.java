// Replacement of versionchecklib's DownloadBuilder for this build: runs the version request on
// okhttp, hands the answer to the caller's listener, shows the caller's dialog for a newer version,
// and on its commit button downloads the APK (with a notification) and opens the installer.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class DownloadBuilder {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final String CHANNEL = "versionchecklib_download";
    private static final int NOTIFICATION_ID = 0x7e51;

    private final RequestVersionBuilder requestBuilder;
    private final RequestVersionListener requestListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private CustomVersionDialogListener dialogListener;
    /**
     * This stub has no default folder, unlike the library, so an unset path makes the APK a file
     * relative to the working directory.
     */
    private String apkPath;
    /**
     * This is false unless set, while the library shows the download notification by default.
     */
    private boolean showNotification;
    private boolean forceRedownload;

    DownloadBuilder(RequestVersionBuilder requestBuilder, RequestVersionListener requestListener) {
        this.requestBuilder = requestBuilder;
        this.requestListener = requestListener;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.dialogListener = listener;
        return this;
    }

    public DownloadBuilder setDownloadAPKPath(String path) {
        this.apkPath = path;
        return this;
    }

    public DownloadBuilder setShowNotification(boolean show) {
        this.showNotification = show;
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean force) {
        this.forceRedownload = force;
        return this;
    }

    public void executeMission(Context context) {
        CLIENT.newCall(requestBuilder.toRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> requestListener.onRequestVersionFailure(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    String result = response.body().string();
                    main.post(() -> {
                        UIData data = requestListener.onRequestVersionSuccess(result);
                        if (data != null) showDialog(context, data);
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void showDialog(Context context, UIData data) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        // With no custom dialog listener set this stub throws here, while the library shows its
        // own default dialog.
        Dialog dialog = dialogListener.getCustomVersionDialog(context, data);
        View commit = dialog.findViewById(idOf(context, "versionchecklib_version_dialog_commit"));
        View cancel = dialog.findViewById(idOf(context, "versionchecklib_version_dialog_cancel"));
        if (commit != null) commit.setOnClickListener(v -> {
            dialog.dismiss();
            download(context.getApplicationContext(), data);
        });
        if (cancel != null) cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private static int idOf(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private void download(Context context, UIData data) {
        String name = Uri.parse(data.getDownloadUrl()).getLastPathSegment();
        File apk = new File(apkPath, name != null && name.endsWith(".apk") ? name : "update.apk");
        if (apk.exists() && !forceRedownload) {
            install(context, apk);
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(data.getTitle())
                .setOnlyAlertOnce(true);
        if (showNotification && Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        CLIENT.newCall(new Request.Builder().url(data.getDownloadUrl()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (showNotification) {
                    manager.notify(NOTIFICATION_ID, notification.setContentText("下载失败").setProgress(0, 0, false).build());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                File part = new File(apk.getPath() + ".part");
                try (BufferedSource source = response.body().source(); BufferedSink sink = Okio.buffer(Okio.sink(part))) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    long total = response.body().contentLength();
                    long done = 0;
                    int shown = -1;
                    for (long n; (n = source.read(sink.buffer(), 8192)) != -1; ) {
                        done += n;
                        sink.emitCompleteSegments();
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (showNotification && percent != shown) {
                            shown = percent;
                            manager.notify(NOTIFICATION_ID, notification.setProgress(100, percent, total <= 0).build());
                        }
                    }
                    sink.flush();
                    if (!part.renameTo(apk)) throw new IOException("cannot write " + apk);
                } catch (IOException e) {
                    part.delete();
                    onFailure(call, e);
                    return;
                }
                if (showNotification) manager.cancel(NOTIFICATION_ID);
                main.post(() -> install(context, apk));
            }
        });
    }

    private static void install(Context context, File apk) {
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".versionProvider", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
