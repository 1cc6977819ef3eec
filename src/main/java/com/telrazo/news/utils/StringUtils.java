package com.telrazo.news.utils;

/**
 * The app's name for the text checks of commons-lang (isEmpty, isBlank and the rest).
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
