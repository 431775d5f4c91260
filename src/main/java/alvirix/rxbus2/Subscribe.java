/*
 * Marks handler methods for RxBus.register, with a code filter and thread mode kept at runtime.
 */
package alvirix.rxbus2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Subscribe
{
  // -1 makes RxBus match events by type alone.
  int code() default -1;

  ThreadMode threadMode() default ThreadMode.CURRENT_THREAD;
}
