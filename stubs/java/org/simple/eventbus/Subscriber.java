/*
 * Stand-in for org.simple.eventbus.Subscriber of AndroidEventBus (not served by any registry). Marks a
 * one-parameter method that org.simple.eventbus.EventBus calls for posted events of the parameter's
 * type and the given tag (callers: IndexMineFragment, RebateOrderListFragment).
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {

    String tag() default EventBus.DEFAULT_TAG;
}
