// Replacement of OkGo's Progress for this build: bytes sent so far of an upload and its total size.
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;
}
