/*
 * Turns a raw result map into fields. The constructor copies the three top-level entries, then
 * splits result into pairs and keeps only result_code and auth_code. The getters just read what
 * the constructor set.
 */
package com.vellavex.meiboHealth.auth;

import android.text.TextUtils;

import java.util.Map;

/**
 * Reads Alipay's auth result map: "resultStatus", "memo" and "result", the last being
 * key=value pairs joined by '&' (values possibly in quotes) that hold result_code and
 * auth_code.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    /**
     * removeBrackets strips the quotes around each value of "result".
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // If there is no result text, resultCode and authCode stay null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Example: result_code="200"&auth_code="abc" with removeBrackets true gives resultCode 200
        // and authCode abc.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // Skips pairs that have no '=' or an empty key such as "=x". A value may itself
            // contain '=', because only the first one splits the pair.
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            switch (key) {
                case "result_code":
                    resultCode = value;
                    break;
                case "auth_code":
                    authCode = value;
                    break;
                default:
                    break;
            }
        }
    }

    private static String removeBrackets(String value) {
        // Strips only a matched pair of outer quotes; a lone quote is kept.
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
