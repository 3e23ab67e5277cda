// Replacement of AndroidEventBus's @Subscriber for this build: marks a one-argument method that
// receives events of its parameter type posted with the same tag.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    String tag() default EventBus.DEFAULT_TAG;

    /**
     * mode is never read; every event is delivered on the main looper.
     */
    ThreadMode mode() default ThreadMode.MAIN;
}
