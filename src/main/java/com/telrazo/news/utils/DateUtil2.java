/*
 * Formats server date strings of the form yyyy-MM-dd HH:mm:ss, with a space or a 'T' between date
 * and time. The output is a relative Chinese label, a Chinese, dotted or slashed date, the clock
 * part, or an English ordinal day. Most helpers cut fixed substrings, so they depend on that
 * layout, and they catch their own exceptions, returning "" when a cut fails. Parsing goes through
 * per-thread SimpleDateFormat instances, since SimpleDateFormat is not thread-safe.
 */
package com.telrazo.news.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil2 {

    /**
     * Each thread gets its own formatter from initialValue, so parseDate and friendlyTime can run
     * on several threads at once.
     */
    private final static ThreadLocal<SimpleDateFormat> dateTimeFormat = new DateTimeFormatLocal();

    private final static ThreadLocal<SimpleDateFormat> dayFormat = new DayFormatLocal();


    /**
     * Compares the timestamp with now. On the same calendar day it gives minutes or hours ago: at
     * 10:00, "2017-03-16T09:30:00" gives hour 0 and min 30, so "30分钟前". An earlier day in the same
     * year gives "昨天 HH:mm" or "MM-dd HH:mm", and another year gives "yyyy-MM-dd". Unparsable text
     * gives "刚刚", and null gives "".
     */
    public static String friendlyTime(String _date) {
        String result = "";
        try {
            Date date = null;
            Calendar calendar = null;
            // This lets the 'T' form parse with the space-separated pattern, and it keeps the
            // substring positions used below the same.
            _date = _date.replace("T", " ");
            date = parseDate(_date);
            if (date == null) {
                result = "刚刚";
            } else {
                calendar = Calendar.getInstance();
                String todayStr = dayFormat.get().format(calendar.getTime());
                String dayStr = dayFormat.get().format(date);

                if (todayStr.equals(dayStr)) {
                    // Division truncates toward zero. A time less than an hour ahead gives hour 0
                    // and a negative min, which Math.max turns into "1分钟前"; a time further ahead
                    // gives a negative hour and "刚刚".
                    int hour = (int) ((calendar.getTimeInMillis() - date.getTime()) / 3600000);
                    if (hour == 0) {
                        int min = (int) ((calendar.getTimeInMillis() - date.getTime()) / 60000);
                        if (min == 0) {
                            result = "刚刚";
                        } else {
                            result = Math.max(min, 1) + "分钟前";
                        }
                    } else if (hour > 0) {
                        result = hour + "小时前";
                    } else {
                        result = "刚刚";
                    }
                } else {
                    String todayYearStr = todayStr.substring(0, 4);
                    String dayYearStr = dayStr.substring(0, 4);
                    if (StringUtils2.isEquals(todayYearStr, dayYearStr)) {
                        // Counts whole days since the epoch in local time, so deltaDay is a
                        // local calendar-day difference.
                        int dday = (int) ((date.getTime() + calendar.getTimeZone().getOffset(date.getTime())) / (3600 * 24 * 1000));
                        int today = (int) ((calendar.getTimeInMillis() + calendar.getTimeZone().getOffset(calendar.getTimeInMillis())) / (3600 * 24 * 1000));
                        int deltaDay = today - dday;
                        if (deltaDay == 0) {
                            int hour = (int) ((calendar.getTimeInMillis() - date.getTime()) / 3600000);
                            if (hour == 0) {
                                int min = (int) ((calendar.getTimeInMillis() - date.getTime()) / 60000);
                                if (min == 0) {
                                    result = "刚刚";
                                } else {
                                    result = Math.max(min, 1) + "分钟前";
                                }
                            } else {
                                result = hour + "小时前";
                            }
                        } else if (deltaDay == 1) {
                            // Characters 11 to 15 are HH:mm, so "2017-03-15 23:00:00" seen on
                            // 03-16 gives "昨天 23:00".
                            result = "昨天 " + _date.substring(11, 16);
                        } else if (deltaDay >= 2) {
                            // This keeps "MM-dd HH:mm", e.g. "03-10 08:05".
                            result = _date.substring(5, 16);
                        } else {
                            // date lies in the future
                            result = "刚刚";
                        }
                    } else {
                        // For another year only the date remains, e.g. "2016-12-31".
                        result = _date.substring(0, 10);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return result;
    }

    /**
     * yyyy年MM月dd日
     */
    public static String toChineseDate(String date) {
        String result = "";
        try {
            // "2017-03-16 09:30:00" becomes "2017年03月16日"; a string shorter than 10 characters
            // fails the cut and gives "".
            result = date.substring(0, 10);
            result = result.replaceFirst("-", "年");
            result = result.replaceFirst("-", "月");
            result = result + "日";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * yyyy·MM·dd
     */
    public static String toDotDate(String date) {
        String result = "";
        try {
            result = date.substring(0, 10);
            result = result.replaceFirst("-", "·");
            result = result.replaceFirst("-", "·");
            result = "" + result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * yyyy/MM/dd
     */
    public static String toSlashDate(String date) {
        String result = "";
        try {
            result = date.substring(0, 10);
            result = result.replaceFirst("-", "/");
            result = result.replaceFirst("-", "/");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Time of day part of the date string, without its last three characters.
     */
    public static String extractClock(String date) {
        String result = "";
        try {
            // This drops the seconds, so "2017-03-16 09:30:00" gives "09:30"; a string of 14
            // characters or fewer yields "".
            result = date.substring(11, date.length() - 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Returns the two-digit day with an English suffix, keeping any leading zero, so "03" becomes
     * "03rd".
     */
    public static String toOrdinalDay(String dateString) {
        String result = "";
        try {
            result = dateString.substring(8, 10);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // If the cut failed, result is "", parseInt throws, and the method returns "".
        try {
            int day = Integer.parseInt(result);
            // Days 1 to 13 are handled directly so that 11, 12 and 13 take "th". From 14 on the
            // last digit decides, so 21 gives "21st", 22 "22nd", 23 "23rd" and 30 "30th".
            if (day > 0 && day < 14) {
                switch (day) {
                    case 1:
                        result += "st";
                        break;
                    case 2:
                        result += "nd";
                        break;
                    case 3:
                        result += "rd";
                        break;
                    default:
                        result += "th";
                        break;
                }

            } else {
                day = day % 10;
                switch (day) {
                    case 1:
                        result += "st";
                        break;
                    case 2:
                        result += "nd";
                        break;
                    case 3:
                        result += "rd";
                        break;
                    default:
                        result += "th";
                        break;
                }
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String toChineseDateTime(String date) {
        String result = "";
        try {
            // Each part falls back to "" on its own, so "2017-03-16" alone gives the Chinese date
            // followed by two spaces.
            result = toChineseDate(date) + "  " + extractClock(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public static Date parseDate(String dateStr) {
        Date date = null;
        try {
            // Only ParseException is caught, so unparsable text returns null.
            // DateFormat.parse(String) reads from the start and may leave trailing characters
            // unused.
            date = dateTimeFormat.get().parse(dateStr);
        } catch (ParseException e) {
        }
        return date;
    }

    /**
     * 获取当前时间的 iso 字符串
     */
    public static String nowIsoString() {
        Date nowDate = new Date();
        // A new formatter is made on each call. It writes local time without a zone suffix, in the
        // 'T' form that friendlyTime and formatDate accept.
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");// 设置日期格式
        return dataFormat.format(nowDate);
    }


    /**
     * Short name of friendlyTime.
     */
    public static String a(String date) {
        return friendlyTime(date);
    }

    /**
     * "yyyy年MM月dd日  HH:mm" of a "yyyy-MM-dd HH:mm:ss" string (a 'T' separator is accepted).
     */
    public static String formatDate(String date) {
        // This check keeps the replace call below from being made on null.
        if (date == null) {
            return "";
        }
        return toChineseDateTime(date.replace("T", " "));
    }

    /**
     * Full timestamps as the server writes them, e.g. "2017-03-16 09:30:00".
     */
    static class DateTimeFormatLocal extends ThreadLocal<SimpleDateFormat> {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    }

    /**
     * The calendar day, beginning with the four-digit year.
     */
    static class DayFormatLocal extends ThreadLocal<SimpleDateFormat> {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    }

}
