package app.config;

/**
 * Fixed values of the app.
 */
public class AppConstants {

    /**
     * The customer-service WeChat id shown when the server has given none ("wx_id" is "0").
     */
    public static final String DEFAULT_WECHAT_ID = "sevenmath_kefu";
}
