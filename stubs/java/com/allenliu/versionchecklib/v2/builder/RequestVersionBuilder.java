// Replacement of versionchecklib's RequestVersionBuilder for this build: the URL, method and
// parameters of the version request.
package com.allenliu.versionchecklib.v2.builder;

import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class RequestVersionBuilder {
    private String url;
    private HttpRequestMethod method = HttpRequestMethod.GET;
    private HttpParams params = new HttpParams();

    public RequestVersionBuilder setRequestUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestVersionBuilder setRequestMethod(HttpRequestMethod method) {
        this.method = method;
        return this;
    }

    public RequestVersionBuilder setRequestParams(HttpParams params) {
        this.params = params;
        return this;
    }

    public DownloadBuilder request(RequestVersionListener listener) {
        return new DownloadBuilder(this, listener);
    }

    Request toRequest() {
        if (method == HttpRequestMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) form.add(e.getKey(), String.valueOf(e.getValue()));
            return new Request.Builder().url(url).post(form.build()).build();
        }
        // Any method but POST, POSTJSON included, is sent as a GET with the params in the query;
        // versionchecklib posts POSTJSON params as a JSON body.
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) query.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        return new Request.Builder().url(query.build()).build();
    }
}
