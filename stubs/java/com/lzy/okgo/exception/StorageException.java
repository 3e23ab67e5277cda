// Replacement of OkGo's StorageException for this build: local storage missing or not writable.
package com.lzy.okgo.exception;

public class StorageException extends Exception {
    public StorageException(String message) {
        super(message);
    }
}
