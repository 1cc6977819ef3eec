package com.telrazo.news.stock.quote;

import org.apache.commons.lang3.StringUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Text forms of quote figures, and the trading-time check that decides whether a quote screen
 * refreshes itself.
 */
public class ReportSigner {
    private static final TimeZone MARKET_ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    /**
     * True on weekdays from 9:15 to 11:30 and from 13:00 to 15:00, market time.
     */
    public static boolean isTradingTime() {
        Calendar now = Calendar.getInstance(MARKET_ZONE);
        int day = now.get(Calendar.DAY_OF_WEEK);
        if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
            return false;
        }
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return (minutes >= 9 * 60 + 15 && minutes <= 11 * 60 + 30)
                || (minutes >= 13 * 60 && minutes <= 15 * 60);
    }

    /**
     * A number given as text, with at most two decimals and no trailing zeros ("1234.5000" gives
     * "1234.5"). Text that is no number is returned as it is; blank text gives "--".
     */
    public static String formatNumber(String value) {
        if (StringUtils.isBlank(value)) {
            return "--";
        }
        String text = value.trim();
        try {
            BigDecimal number = new BigDecimal(text).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
            return number.toPlainString();
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /** Two decimals, e.g. 25.3 gives "25.30"; null gives "--". */
    public static String formatDouble(Double value) {
        if (value == null || value.isNaN() || value.isInfinite()) {
            return "--";
        }
        return String.format(Locale.US, "%.2f", value);
    }
}
