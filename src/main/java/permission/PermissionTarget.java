package permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a screen that asks for runtime permissions through a dispatcher; its methods carry
 * RequiresGrant, OnGrantRefused, OnGrantRefusedForever and OnGrantRationale.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface PermissionTarget {
}
