package permission;

/**
 * A pending permission request, handed to an OnGrantRationale method.
 */
public interface GrantRequest {

    /**
     * Goes on and asks the user for the permissions.
     */
    void proceed();
}
