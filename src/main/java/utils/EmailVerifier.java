/*
 * Validates form fields one at a time. Each check trims the text and tests it for emptiness; phone
 * and email are also tested against a precompiled pattern. On the first failure a check shows a
 * short toast through fail and returns false. The shared instance holds no per-call state, only
 * the two static patterns.
 */
package utils;

import android.content.Context;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * Checks of the text the user typed into the profile and address forms. Each check shows its
 * own toast and returns false when the text does not pass.
 */
public class EmailVerifier {

    /**
     * Eleven digits starting with 1. The pattern is matched against the trimmed text, so
     * surrounding spaces pass, while a 12-digit number fails.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * A dot is needed in the domain: a@b fails, and a.b+c@d-e.f passes.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private static EmailVerifier instance;

    public static EmailVerifier getInstance() {
        if (instance == null) {
            instance = new EmailVerifier();
        }
        return instance;
    }

    public boolean checkName(String name, Context context) {
        // Text made only of spaces counts as empty; the argument must not be null, since trim is
        // called on it.
        if (name.trim().length() == 0) {
            return fail(context, "请输入姓名");
        }
        return true;
    }

    public boolean checkPhone(String phone, Context context) {
        if (phone.trim().length() == 0) {
            return fail(context, "请输入手机号");
        }
        if (!PHONE.matcher(phone.trim()).matches()) {
            return fail(context, "请输入正确的手机号");
        }
        return true;
    }

    public boolean checkArea(String area, Context context) {
        if (area.trim().length() == 0) {
            return fail(context, "请选择所在地区");
        }
        return true;
    }

    public boolean checkAddress(String address, Context context) {
        if (address.trim().length() == 0) {
            return fail(context, "请输入详细地址");
        }
        return true;
    }

    public boolean validateEmail(String email, Context context) {
        if (email.trim().length() == 0) {
            return fail(context, "请输入邮箱");
        }
        if (!EMAIL.matcher(email.trim()).matches()) {
            return fail(context, "邮箱格式不正确");
        }
        return true;
    }

    public boolean checkNick(String nick, Context context) {
        if (nick.trim().length() == 0) {
            return fail(context, "请输入昵称");
        }
        return true;
    }

    /**
     * Returns false so that each check can end with return fail(...).
     */
    private boolean fail(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        return false;
    }
}
