// Replacement of versionchecklib's HttpRequestMethod for this build: how the version request is sent.
package com.allenliu.versionchecklib.core.http;

public enum HttpRequestMethod {
    /**
     * The library's enum also has POSTJSON, which this stub lacks.
     */
    GET, POST
}
