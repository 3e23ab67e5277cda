// Replacement of AndroidEventBus's ThreadMode for this build: the app only delivers on the main thread.
package org.simple.eventbus;

public enum ThreadMode {
    /**
     * AndroidEventBus also offers POST and ASYNC.
     */
    MAIN
}
