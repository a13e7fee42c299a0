/*
 * Stand-in for Android-skin-support (skin.support:skin-support, not served by any registry):
 * marks an Activity that takes part in skin changes.
 */
package skin.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Skinable {
}
