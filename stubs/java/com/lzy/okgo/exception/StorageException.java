// Replacement of OkGo's StorageException for this build: local storage missing or not writable; the
// app only tests for it, nothing here throws it.
package com.lzy.okgo.exception;

public class StorageException extends Exception {
}
