/*
 * DateEx wraps one mutable Calendar together with an optional pattern string, and uses
 * SimpleDateFormat with that pattern to read and write date text. When the instance has no pattern
 * of its own, it uses a static default that all instances share. The add and turn methods change
 * the calendar in place, and the add methods return this so calls can be chained. The comparison
 * and interval methods parse the other date string with this instance's template, so callers must
 * pass text in that same layout. Differences come back as a DateField, which can be written out
 * again by replacing placeholder runs in a template.
 */
package com.quariza.cloudgames.community.components.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期时间类
 */
public class DateEx implements Cloneable {

    /**
     * This is an inner (non-static) class, so every DateField belongs to an enclosing DateEx.
     * toString(template) needs that instance only to reach the private placeholder formatter.
     */
    public class DateField {

        public int signed = 1;                      // 正负号，负数为已过期，正数为剩余
        public int year;                            // 年差
        public int month;                           // 月差，最大11
        public int day;                             // 日差，最大30
        public int hour;                            // 时差，最大23
        public int minute;                          // 分差，最大59
        public int second;                          // 秒差，最大59
        public int millisecond;                     // 毫秒差，最大999

        /**
         * Each run of y, M, d, H, m, s or S in the template becomes the matching field,
         * zero-padded to the run's length. For example, "HH:mm" with hour 3 and minute 7 gives
         * "03:07".
         */
        public String toString(String template) {
            return formatDateField(DateEx.this, template, this);
        }

        @Override
        public String toString() {
            // The output starts with "Expired " only when signed is negative, so an equal pair
            // (signed 0) reads as "Remaining". Example: "Remaining 0y1m2d3h4m5s6ms".
            return new StringBuilder("")
                    .append((signed < 0) ? "Expired " : "Remaining ")
                    .append("").append(year)
                    .append("y").append(month)
                    .append("m").append(day)
                    .append("d").append(hour)
                    .append("h").append(minute)
                    .append("m").append(second)
                    .append("s").append(millisecond)
                    .append("ms")
                    .toString();
        }
    }

    /**
     * Names ending in an underscore use dashes, names without one use slashes, and the last two
     * use no separators at all.
     */
    public static final String yyyy_MM_dd_          = "yyyy-MM-dd";
    public static final String yyyy_MM_dd_HH_mm_ss_ = "yyyy-MM-dd HH:mm:ss";
    public static final String yyyy_MM_dd           = "yyyy/MM/dd";
    public static final String yyyy_MM_dd_HH_mm_ss  = "yyyy/MM/dd HH:mm:ss";
    public static final String yyyy_MM_dd_HH_mm_ss_SSS = "yyyy/MM/dd HH:mm:ss.SSS";
    public static final String yyyyMMdd             = "yyyyMMdd";
    public static final String yyyyMMddHHmmss       = "yyyyMMddHHmmss";

    /**
     * This is read again on every getTemplate() call. Changing it therefore also affects instances
     * that already exist, as long as they have no template of their own.
     */
    private static String sDefaultTemplate          = yyyy_MM_dd_HH_mm_ss_SSS;

    /**
     * The calendar comes from Calendar.getInstance(), so it uses the default time zone and locale.
     * Every mutator changes this one object.
     */
    private Calendar mCalendar = null;
    /**
     * Null means "use sDefaultTemplate"; getTemplate() resolves this on each call.
     */
    private String mTemplate = null;



    /**
     * A null argument is ignored, and the current default stays in place.
     */
    public static void setDefaultTemplate(String template) {
        if (template != null) {
            sDefaultTemplate = template;
        }
    }

    /**
     * 将DateField中的时间按照template日期格式化输出
     */
    private static String formatDateField(DateEx date, String template, DateField field) {
        // DateField reaches getString only through this method, because getString is private to
        // the outer class.
        return date.getString(template, field);
    }

    /**
     * Starts at the current instant.
     */
    public DateEx() {
        mCalendar = Calendar.getInstance();
    }

    public DateEx(String template) {
        mCalendar = Calendar.getInstance();

        mTemplate = template;
    }

    public DateEx(long millis) {
        mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(millis);
    }

    public DateEx(String template, long millis) {
        mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(millis);

        mTemplate = template;
    }

    /**
     * setDate's boolean result is ignored here. If the text does not parse, the calendar stays at
     * the current instant.
     */
    public DateEx(String template, String date) {
        mCalendar = Calendar.getInstance();

        mTemplate = template;

        setDate(date);
    }

    /**
     * Calendar.add carries into larger fields. For example, adding one day to the last day of a
     * month gives the 1st of the next month.
     */
    public DateEx addDay(int amount) {
        mCalendar.add(Calendar.DATE, amount);
        return this;
    }

    public DateEx addHour(int amount) {
        mCalendar.add(Calendar.HOUR_OF_DAY, amount);
        return this;
    }

    public DateEx addMillisecond(int amount) {
        mCalendar.add(Calendar.MILLISECOND, amount);
        return this;
    }

    public DateEx addMinute(int amount) {
        mCalendar.add(Calendar.MINUTE, amount);
        return this;
    }

    /**
     * When the target month is shorter, Calendar.add clamps the day: day 31 plus one month lands
     * on that month's last day.
     */
    public DateEx addMonth(int amount) {
        mCalendar.add(Calendar.MONTH, amount);
        return this;
    }

    public DateEx addSecond(int amount) {
        mCalendar.add(Calendar.SECOND, amount);
        return this;
    }

    public DateEx addYear(int amount) {
        mCalendar.add(Calendar.YEAR, amount);
        return this;
    }

    /**
     * after and before depend on compare, so both sides are reduced to the template's precision
     * before comparing.
     */
    public boolean after(String date) {
        return compare(date) > 0;
    }

    public boolean before(String date) {
        return compare(date) < 0;
    }

    /**
     * 比较日期
     */
    public long compare(String date) {
        // This instance is formatted and parsed again, so anything finer than the template is
        // dropped. With "yyyy/MM/dd", two instants on the same day compare as 0. If the argument
        // does not parse, compDate stays at the current instant. The result is -1, 0 or 1.
        DateEx _date = new DateEx(getTemplate(), toString());
        DateEx compDate = new DateEx(getTemplate(), date);
        return _date.compare(compDate.mCalendar);
    }

    /**
     * 输出成template格式字符串
     */
    public String format(long millis) {
        // Formats the given millis with this instance's template; this instance's own time is
        // neither used nor changed.
        DateEx date = new DateEx(getTemplate(), millis);
        return date.toString();
    }

    public int getDay() {
        return mCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getDayEndOfMonth() {
        // Returns the real length of the calendar's current month, from 28 to 31.
        return mCalendar.getActualMaximum(Calendar.DATE);
    }

    /**
     * 获取小时
     */
    public int getHour() {
        return mCalendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取毫秒
     */
    public int getMillisecond() {
        return mCalendar.get(Calendar.MILLISECOND);
    }

    /**
     * 获取分钟
     */
    public int getMinute() {
        return mCalendar.get(Calendar.MINUTE);
    }

    /**
     * 获取月份
     */
    public int getMonth() {
        // Calendar months are zero-based, so adding 1 gives 1 to 12.
        return mCalendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前日期
     */
    public String getNow() {
        // Formats the current time with this instance's template and leaves this instance
        // unchanged.
        return new DateEx(System.currentTimeMillis()).toString(getTemplate());
    }

    /**
     * 获取秒
     */
    public int getSecond() {
        return mCalendar.get(Calendar.SECOND);
    }

    /**
     * 获取模板
     */
    public String getTemplate() {
        return (mTemplate != null) ? mTemplate : sDefaultTemplate;
    }

    /**
     * 获取时间戳
     */
    public long getTimeMillis() {
        return mCalendar.getTimeInMillis();
    }

    /**
     * 获取年份
     */
    public int getYear() {
        return mCalendar.get(Calendar.YEAR);
    }

    /**
     * @return 针对格式化之后的时间，求当前日期和传入日期的时间差
     */
    public DateField interval(String date) {
        // The argument is parsed with this template. getInterval always subtracts the earlier time
        // from the later one and records which side was later in signed.
        DateEx _date = new DateEx(getTemplate(), date);
        return getInterval(mCalendar, _date.mCalendar);
    }

    /**
     * 忽略时分秒，取天数差
     */
    public long intervalDay(String date) {
        // Copying this instance's time of day onto the parsed date leaves a difference that is a
        // whole number of days. For example, this at 10:30 on day 5 and a date on day 8 gives end
        // at 10:30 on day 8, so the result is 3. The result is positive when the date is later.
        DateEx end = new DateEx(getTemplate(), date);
        int startHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int startMinute = mCalendar.get(Calendar.MINUTE);
        int startSecond = mCalendar.get(Calendar.SECOND);
        int startMillisecond = mCalendar.get(Calendar.MILLISECOND);
        end.mCalendar.set(Calendar.HOUR_OF_DAY, startHour);
        end.mCalendar.set(Calendar.MINUTE, startMinute);
        end.mCalendar.set(Calendar.SECOND, startSecond);
        end.mCalendar.set(Calendar.MILLISECOND, startMillisecond);
        long endTime = end.getTimeMillis();
        long startTime = getTimeMillis();
        // A day is 86,400,000 ms, and this int product does not overflow. Long division truncates
        // toward zero.
        return -(startTime - endTime) / (24 * 60 * 60 * 1000);
    }

    /**
     * 忽略毫秒，取秒数差
     */
    public long intervalSecond(String date) {
        // The parsed date takes this instance's milliseconds, so only whole seconds remain. For
        // example, this at 12:00:00.750 and "12:00:05" become end 12:00:05.750, and the result is
        // 5.
        DateEx end = new DateEx(getTemplate(), date);
        int startMillisecond = mCalendar.get(Calendar.MILLISECOND);
        end.mCalendar.set(Calendar.MILLISECOND, startMillisecond);
        long endTime = end.getTimeMillis();
        long startTime = getTimeMillis();
        return -(startTime - endTime) / (1000);
    }

    /**
     * 设置年月日时分秒毫秒（月份从1开始）
     */
    public final void set(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        // The six-argument Calendar.set takes a zero-based month and leaves MILLISECOND alone,
        // which is why the month is shifted here and the milliseconds are set on the next line.
        mCalendar.set(year, month - 1, day, hour, minute, second);
        mCalendar.set(Calendar.MILLISECOND, millisecond);
    }

    /**
     * 设置日期时间
     */
    public boolean setDate(String date) {
        boolean isOk = true;
        // A new formatter is built for each call, in the default locale. SimpleDateFormat is
        // lenient by default, so a value such as month 13 rolls over into the next year.
        SimpleDateFormat format = new SimpleDateFormat(getTemplate(), Locale.getDefault());

        try {
            // Any exception, whether from unparsable text or from a null argument, leaves the
            // calendar unchanged and makes the method return false.
            Date dateTime = format.parse(date);
            mCalendar.setTime(dateTime);
        } catch (Exception e) {
            isOk = false;
        }

        return isOk;
    }

    /**
     * 设置模板
     */
    public void setTemplate(String template) {
        mTemplate = template;
    }

    /**
     * 设置时间戳
     */
    public void setTimeMillis(long millis) {
        mCalendar.setTimeInMillis(millis);
    }

    @Override
    public String toString() {
        return toString(getTemplate());
    }

    /**
     * 转换为前一天（-1天）
     */
    public void turnBeforeDay() {
        // The turn methods do the same as the matching add call with plus or minus 1, but they
        // return nothing.
        mCalendar.add(Calendar.DATE, -1);
    }

    /**
     * 转换为前一月（-1月）
     */
    public void turnBeforeMonth() {
        mCalendar.add(Calendar.MONTH, -1);
    }

    /**
     * 转换为前一年（-1年）
     */
    public void turnBeforeYear() {
        mCalendar.add(Calendar.YEAR, -1);
    }

    /**
     * 转换为月末（最大日期）
     */
    public void turnDayEndOfMonth() {
        // Only the day of month changes; the time of day stays as it was.
        mCalendar.set(Calendar.DAY_OF_MONTH, mCalendar.getActualMaximum(Calendar.DATE));
    }

    /**
     * 转换为月初（1日）
     */
    public void turnDayStartOfMonth() {
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
    }

    /**
     * 转换为后一天（+1天）
     */
    public void turnNextDay() {
        mCalendar.add(Calendar.DATE, 1);
    }

    /**
     * 转换为后一月（+1月）
     */
    public void turnNextMonth() {
        mCalendar.add(Calendar.MONTH, 1);
    }

    /**
     * 转换为后一年（+1年）
     */
    public void turnNextYear() {
        mCalendar.add(Calendar.YEAR, 1);
    }

    /**
     * @return 克隆时间对象
     */
    @Override
    public DateEx clone() {
        // Cloning the Calendar lets the copy and the original change independently. The template
        // String is shared, which is harmless because String is immutable.
        DateEx date = new DateEx();
        date.mCalendar = (Calendar)mCalendar.clone();
        date.mTemplate = mTemplate;
        return date;
    }

    /**
     * 按照template格式化输出
     */
    public String toString(String template) {
        // Unlike toString(), this uses the given template even when the instance has its own.
        SimpleDateFormat format = new SimpleDateFormat(template, Locale.getDefault());
        return format.format(mCalendar.getTime());
    }

    /**
     * @return 与指定Calendar比较的结果
     */
    private long compare(Calendar calendar) {
        // Calendar.compareTo compares millisecond instants and returns -1, 0 or 1, which is
        // widened to long here.
        return mCalendar.compareTo(calendar);
    }

    /**
     * @return 替换格式化字符串中的占位符
     */
    private String getString(String template, DateField field) {
        // Each pattern finds runs of one letter, and the length of a run sets the minimum width of
        // its value.
        String[] patterns = {"y+", "M+", "d+", "H+", "m+", "s+", "S+"};
        StringBuilder value = new StringBuilder(template);
        // 累计的长度偏移，每种占位符类型单独计算
        int offset = 0;

        try {
            for (int i = 0; i < patterns.length; ++i) {
                String pattern = patterns[i];
                // The matcher runs over a snapshot of the buffer taken before this placeholder
                // type is replaced. offset, the length change from this type's replacements made
                // so far, shifts those positions into the buffer.
                Matcher matcher = Pattern.compile(pattern).matcher(value.toString());
                offset = 0;

                while (matcher.find()) {
                    String _value = null;
                    switch (pattern.charAt(0)) {
                        // "%0Nd" pads to N digits but never cuts a value down. For example, "S"
                        // with millisecond 123 gives "123", which adds 2 to offset.
                        case 'y': _value = String.format("%0" + matcher.group().length() + "d", field.year); break;
                        case 'M': _value = String.format("%0" + matcher.group().length() + "d", field.month); break;
                        case 'd': _value = String.format("%0" + matcher.group().length() + "d", field.day); break;
                        case 'H': _value = String.format("%0" + matcher.group().length() + "d", field.hour); break;
                        case 'm': _value = String.format("%0" + matcher.group().length() + "d", field.minute); break;
                        case 's': _value = String.format("%0" + matcher.group().length() + "d", field.second); break;
                        case 'S': _value = String.format("%0" + matcher.group().length() + "d", field.millisecond); break;
                    }
                    int start = matcher.start();
                    int end = matcher.end();
                    value.delete(start + offset, end + offset);
                    value.insert(start + offset, _value);
                    int size = -matcher.group().length() + _value.length();
                    offset += size;
                }
            }
        } catch (Exception e) {
            // Any exception during replacement makes the result an empty string.
            value = new StringBuilder();
        }

        return value.toString();
    }

    /**
     * @brief 从格式化字符串中解析出年月日时间
     */
    private DateField getDateField(String format, String date) {
        DateField field = new DateField();
        Matcher matcher = Pattern.compile("[yMdHmsS]+").matcher(format);
        boolean isStart = true;
        int fieldEnd = 0;
        int offset = 0;

        try {
            while (matcher.find(fieldEnd)) {
                fieldEnd = matcher.end();
                if (isStart) {
                    offset += matcher.start();
                    isStart = false;
                }
                char type = matcher.group().charAt(0);
                int end = offset + matcher.group().length();

                if (matcher.find()) {
                    String key = format.substring(fieldEnd, matcher.start());
                    end = (key.length() != 0) ? date.indexOf(key, offset) : end;
                }

                int val = Integer.parseInt(date.substring(offset, end));
                switch (type) {
                    case 'y': field.year = val; break;
                    case 'M': field.month = val; break;
                    case 'd': field.day = val; break;
                    case 'H': field.hour = val; break;
                    case 'm': field.minute = val; break;
                    case 's': field.second = val; break;
                    case 'S': field.millisecond = val; break;
                    default: break;
                }
                offset = end + 1;
            }
        } catch (Exception e) {
            field = null;
        }

        return field;
    }

    /**
     * 做简单的日期时间间隔计算（时间差以拿当前时间减去指定时间为依据）
     */
    private DateField getInterval(Calendar lcs, Calendar gcs) {
        // Works like column subtraction by hand: each unit is subtracted raw, and then negatives
        // borrow from the next larger unit, from milliseconds up to years.
        DateField timeInterval = new DateField();

        // compareTo gives -1, 0 or 1, so signed is 1 when lcs is earlier than gcs, 0 when they are
        // equal, and -1 when lcs is later.
        timeInterval.signed = -lcs.compareTo(gcs);
        // After this swap, lcs is always the later (or equal) calendar, so once the borrowing is
        // done every field is non-negative.
        if (timeInterval.signed >= 0) {
            Calendar temp = lcs;
            lcs = gcs;
            gcs = temp;
        }

        timeInterval.year = lcs.get(Calendar.YEAR) - gcs.get(Calendar.YEAR);
        timeInterval.month = lcs.get(Calendar.MONTH) - gcs.get(Calendar.MONTH);
        timeInterval.day = lcs.get(Calendar.DATE) - gcs.get(Calendar.DATE);
        timeInterval.hour = lcs.get(Calendar.HOUR_OF_DAY) - gcs.get(Calendar.HOUR_OF_DAY);
        timeInterval.minute = lcs.get(Calendar.MINUTE) - gcs.get(Calendar.MINUTE);
        timeInterval.second = lcs.get(Calendar.SECOND) - gcs.get(Calendar.SECOND);
        timeInterval.millisecond = lcs.get(Calendar.MILLISECOND) - gcs.get(Calendar.MILLISECOND);
        // Example: later 10:00:00.200 minus earlier 09:59:59.900 gives ms -700, which becomes 300.
        // The borrows then carry through seconds and minutes and cancel the 1-hour difference, so
        // the result is 0h0m0s300ms.
        if (timeInterval.millisecond < 0) {
            timeInterval.millisecond += 1000;
            timeInterval.second--;
        }
        if (timeInterval.second < 0) {
            timeInterval.second += 60;
            timeInterval.minute--;
        }
        if (timeInterval.minute < 0) {
            timeInterval.minute += 60;
            timeInterval.hour--;
        }
        if (timeInterval.hour < 0) {
            timeInterval.hour += 24;
            timeInterval.day--;
        }
        if (timeInterval.day < 0) {
            // The days borrowed are the length of the earlier calendar's month. For example, from
            // the 28th of a 31-day month to the 2nd of the next month, the day difference is -26 +
            // 31 = 5 and the month difference is 0.
            int days = gcs.getActualMaximum(Calendar.DAY_OF_MONTH);
            timeInterval.day += days;
            timeInterval.month--;
        }
        if (timeInterval.month < 0) {
            timeInterval.month += 12;
            timeInterval.year--;
        }

        return timeInterval;
    }

    public static String getTodayDate() {
        // Today's date in "yyyy/MM/dd" form, in the default time zone.
        DateEx dateEx = new DateEx(yyyy_MM_dd, System.currentTimeMillis());
        return dateEx.toString();
    }

    /**
     * Comparison happens at day precision because both sides go through "yyyy/MM/dd". The method
     * returns true when the parsed date is today or any later day. Null or empty text returns
     * false.
     */
    public static boolean isToday(String date) {
        boolean isToday = false;
        if(!TextUtils.isEmpty(date) && new DateEx(yyyy_MM_dd).setDate(date)) {
            DateEx currentDate = new DateEx(yyyy_MM_dd, System.currentTimeMillis());
            long currentCompare = currentDate.compare(date);
            if(currentCompare <= 0) {
                isToday = true;
            }
        }
        return isToday;
    }

    /**
     * The text is parsed with the Date(String) constructor, not with a template. The method
     * returns true when that moment plus seven days is still after timeMills. Text that cannot be
     * parsed makes the constructor throw, which is caught here, so the result is false.
     */
    public static boolean isWeek(String date, long timeMills) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }

        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(date));
            calendar.add(Calendar.DAY_OF_MONTH, 7);  //往後推一周
            long cacheWeekTime= calendar.getTime().getTime(); //傳入時間加上7天
            long currentWeekTime= new Date(timeMills).getTime(); //比較的時間

            if(cacheWeekTime > currentWeekTime){
                return true;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return false;
    }

}
