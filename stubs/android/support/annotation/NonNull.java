// Stand-in for the support annotations' NonNull.
package android.support.annotation;

import java.lang.annotation.Documented;

@Documented
public @interface NonNull {
}
