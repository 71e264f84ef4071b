package permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The method to run before asking again for permissions the user refused once; it is handed a
 * GrantRequest to go on. The screen's permission dispatcher calls it.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnGrantRationale {

    /**
     * The permissions, as Manifest.permission names.
     */
    String[] value();
}
