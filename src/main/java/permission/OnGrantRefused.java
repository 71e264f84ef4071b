package permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The method to run when the user refuses the listed permissions. The screen's permission
 * dispatcher calls it.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnGrantRefused {

    /**
     * The permissions, as Manifest.permission names.
     */
    String[] value();
}
