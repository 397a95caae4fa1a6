/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings and millisecond timestamps, and builds a short
 * Chinese display label for a time string. getTime(String) parses through getStringToDate, picks a
 * period-of-day word from the hour, then compares year, month and day against the current
 * Calendar. It chooses among today, yesterday, weekday, month-day and full-date forms, formatting
 * through the helper methods below.
 */
package com.tx.gxw.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <p/>时间戳转换
 */
public class DateUtils {
    /**
     * Shared by both conversion methods, which each assign a new formatter to it before use.
     */
    private static SimpleDateFormat sf = null;
    static String[] dayNames = { "周日", "周一", "周二", "周三", "周四","周五", "周六"};

    /**
     * 功能描述：格式化日期
     * 
     * @param time
     *            long 时间戳（毫秒）
     * @return String
     */
    public static String getDateToString(long time) {
        Date d = new Date(time);
        sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
    }

    /**
     * 功能描述：解析日期
     * 
     * @param dateStr
     *            String 字符型日期：yyyy-MM-dd HH:mm:ss 格式
     * @return long 时间戳（毫秒），解析失败时为当前时间
     */
    public static long getStringToDate(String dateStr) {
        sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Starts as the current time, so an unparseable or wrongly formatted string returns "now"
        // instead of throwing.
        Date d = new Date();
        try {
            d = sf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }

    /**
     * 根据时间字符串来格式化日期
     * 时间结果->12：00
     * 昨天
     * 一周以内
     * 大于一周
     * 跨年
     */
    public static String getTime(String time){
        long suobaoTime = DateUtils.getStringToDate(time);
        String resultTime = "";
        Calendar calendar = Calendar.getInstance();
        Calendar sbCalendar = Calendar.getInstance();
        sbCalendar.setTimeInMillis(suobaoTime);

        String part ="";
        // Hour buckets: 0–5 凌晨, 6–11 早上, 12 中午, 13–17 下午, 18–23 晚上. Every hour falls into exactly
        // one bucket.
        int hour = sbCalendar.get(Calendar.HOUR_OF_DAY);
        if (hour >= 00 && hour < 06){
            part = "凌晨";
        }
        if (hour >= 06 && hour < 12){
            part = "早上";
        }
        if (hour == 12){
            part = "中午";
        }
        if (hour > 12 && hour < 18){
            part = "下午";
        }
        if (hour >= 18){
            part = "晚上";
        }
        // The period word is embedded in the pattern as literal text. SimpleDateFormat treats only
        // ASCII letters as pattern letters, so the Chinese characters are printed as written.
        String monthAndDay = "M月d日 " + part + "HH:mm";
        String yearAndMonth = "yyyy年M月d日 " + part + "HH:mm";
        if (calendar.get(Calendar.YEAR) == sbCalendar.get(Calendar.YEAR)){
            if (calendar.get(Calendar.MONTH) == sbCalendar.get(Calendar.MONTH)){
                // Difference in day-of-month within the same month. For example, today at 14:30
                // gives "下午14:30", and the day before gives "昨天 下午14:30". A time later this month
                // gives a negative difference and falls to the default branch.
                switch (calendar.get(Calendar.DAY_OF_MONTH) - sbCalendar.get(Calendar.DAY_OF_MONTH)) {
                    case 0:
                        resultTime = part + getHourAndMin(suobaoTime);
                        break;
                    case 1:
                        resultTime = "昨天" + " " + part + getHourAndMin(suobaoTime);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // The weekday form is used only within the same WEEK_OF_MONTH and when the
                        // day is not Sunday (DAY_OF_WEEK 1). For example, a Tuesday (3) maps to
                        // dayNames[2] and gives "周二下午14:30". Sunday gets the month-day form.
                        if (sbCalendar.get(Calendar.WEEK_OF_MONTH) == calendar.get(Calendar.WEEK_OF_MONTH)) {
                            if (sbCalendar.get(Calendar.DAY_OF_WEEK) != 1) {
                                resultTime = dayNames[sbCalendar.get(Calendar.DAY_OF_WEEK) - 1] + part + getHourAndMin(suobaoTime);
                            } else {
                                resultTime = getTime(suobaoTime, monthAndDay);
                            }
                        } else {
                            resultTime = getTime(suobaoTime, monthAndDay);
                        }
                        break;
                    default:
                        resultTime = getTime(suobaoTime, monthAndDay);
                        break;
                }
            } else {
                // A different month in the same year gives a form like "3月5日 早上08:05".
                resultTime = getTime(suobaoTime, monthAndDay);
            }
        } else {
            // A different year adds the year, as in "2019年3月5日 早上08:05".
            resultTime = getYearTime(suobaoTime, yearAndMonth);
        }
        return resultTime;
    }

    /**
     * Formats with 24-hour HH:mm, so the period word above is prefixed to a 24-hour clock value.
     */
    public static String getHourAndMin(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(time));
    }

    public static String getTime(long time, String expec) {
        SimpleDateFormat format = new SimpleDateFormat(expec);
        return format.format(new Date(time));
    }

    /**
     * Same formatting as getTime(long, String); only the pattern the caller passes differs.
     */
    public static String getYearTime(long time, String expec) {
        SimpleDateFormat format = new SimpleDateFormat(expec);
        return format.format(new Date(time));
    }
}
