// Replacement of OkGo's BodyRequest for this build: a form body, or a multipart body once a file
// is added, whose upload progress goes to the callback.
package com.lzy.okgo.request.base;

import android.os.SystemClock;

import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private final List<Object[]> files = new ArrayList<>();

    protected BodyRequest(String url) {
        super(url);
    }

    public R params(String key, File file, String fileName) {
        files.add(new Object[]{key, file, fileName});
        return (R) this;
    }

    protected RequestBody generateBody(AbsCallback<T> callback) {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
            return new ProgressBody(form.build(), callback);
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) multipart.addFormDataPart(e.getKey(), e.getValue());
        for (Object[] f : files) {
            String fileName = (String) f[2];
            String type = URLConnection.guessContentTypeFromName(fileName);
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            multipart.addFormDataPart((String) f[0], fileName, RequestBody.create(mediaType, (File) f[1]));
        }
        return new ProgressBody(multipart.build(), callback);
    }

    // Counts the bytes written and reports them at most every 100 ms, and once at the end.
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final AbsCallback<?> callback;

        ProgressBody(RequestBody body, AbsCallback<?> callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                long lastReport;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long now = SystemClock.uptimeMillis();
                    if (written == total || now - lastReport >= 100) {
                        lastReport = now;
                        postProgress(callback, written, total);
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
