/*
 * Splits the raw string on ";" and stores the braced value of each known key. Unknown parts are
 * skipped, and a null string leaves every field null.
 */
package utils;

/**
 * Alipay's result string, {@code resultStatus={9000};memo={...};result={...}}, split into its
 * parts. "9000" is a successful payment.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested before result, since "resultStatus" also starts with
            // "result".
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    /**
     * The text between the braces of {@code key={value}}.
     */
    private String valueOf(String part, String key) {
        String prefix = key + "={";
        // Takes the text after the first "key={" up to the last "}": memo={ok} gives ok.
        return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * Returns the value of the result part; the status is read with getResultStatus.
     */
    public String getResultInfo() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
