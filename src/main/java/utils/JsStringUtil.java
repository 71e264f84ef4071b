/*
 * Walks the text once, copying each character and replacing only those that could end or break a
 * quoted JavaScript literal.
 */
package utils;

/**
 * Escapes text to be put inside a JavaScript string literal.
 */
public class JsStringUtil {

    /**
     * Escapes backslashes, the quote that delimits the literal (' when singleQuote, else ") and
     * line breaks, so the text cannot end the literal; for example it's becomes it\'s.
     */
    public static String escape(String s, boolean singleQuote) {
        // Null becomes an empty string rather than the text null.
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    // Only the delimiting quote needs a backslash: with double quotes, a"b becomes
                    // a\"b while ' stays as it is.
                    sb.append(singleQuote ? "\\'" : "'");
                    break;
                case '"':
                    sb.append(singleQuote ? "\"" : "\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                // U+2028 and U+2029 are line terminators in JavaScript source, so left raw they
                // could end a literal just as \n does.
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
