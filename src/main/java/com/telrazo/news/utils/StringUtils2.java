package com.telrazo.news.utils;

import java.util.regex.Pattern;

/**
 * Text checks and clean-ups used across the app. All methods accept null.
 */
public class StringUtils2 {

    // Mainland mobile numbers: 11 digits starting with 1 and a second digit from 3 to 9.
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern TAG_PATTERN = Pattern.compile("<[^>]*>");
    private static final Pattern SPACE_PATTERN = Pattern.compile("\\s+");

    /**
     * true for null and "".
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Short name of isEmpty.
     */
    public static boolean a(CharSequence str) {
        return isEmpty(str);
    }

    /**
     * Short name of isEquals.
     */
    public static boolean a(CharSequence a, CharSequence b) {
        return isEquals(a, b);
    }

    /**
     * true for null, "" and text of whitespace only.
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same characters in the same order; two nulls are equal, a null and a text are not.
     */
    public static boolean isEquals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.toString().equals(b.toString());
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        return isEquals(a, b);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return isEquals(a, b);
    }

    /**
     * true when str holds part; false when either is null.
     */
    public static boolean contains(CharSequence str, CharSequence part) {
        if (str == null || part == null) {
            return false;
        }
        return str.toString().contains(part);
    }

    /**
     * Length in display units: a character outside Latin-1 (such as a Chinese character) counts
     * 2, any other 1. null counts 0.
     */
    public static int getLength(CharSequence str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) > 0xFF ? 2 : 1;
        }
        return length;
    }

    public static boolean isMobileNumber(CharSequence number) {
        return number != null && MOBILE_PATTERN.matcher(number.toString().trim()).matches();
    }

    public static boolean isPhoneNumber(CharSequence number) {
        return isMobileNumber(number);
    }

    /**
     * Plain text for share texts: HTML tags removed, runs of whitespace (also full-width spaces
     * and &nbsp;) made one space, trimmed. null gives "".
     */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        String result = TAG_PATTERN.matcher(text).replaceAll("");
        result = result.replace("&nbsp;", " ").replace('\u3000', ' ');
        result = SPACE_PATTERN.matcher(result).replaceAll(" ");
        return result.trim();
    }

    /**
     * true when a server reply cannot be a result: null, blank, or not a JSON object or array
     * (an error page, for one).
     */
    public static boolean isErrorResponse(String json) {
        if (isBlank(json)) {
            return true;
        }
        String body = json.trim();
        return !(body.startsWith("{") || body.startsWith("["));
    }
}
