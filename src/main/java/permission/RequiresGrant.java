package permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The method to run once the listed permissions are granted. The screen's permission dispatcher
 * calls it.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface RequiresGrant {

    /**
     * The permissions, as Manifest.permission names.
     */
    String[] value();
}
