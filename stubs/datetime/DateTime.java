/*
 * Small working replacement for the date-time value of the wheel date/time picker library (not
 * the original code): one moment, made from "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd HH:mm") text;
 * toString() gives it back as "yyyy-MM-dd HH:mm:ss".
 */
package datetime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTime {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final Date date;

    public DateTime(String text) {
        Date parsed = null;
        for (String pattern : new String[]{FORMAT, "yyyy-MM-dd HH:mm"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
                f.setLenient(false);
                parsed = f.parse(text);
                break;
            } catch (ParseException | NullPointerException e) {
                // try the next form
            }
        }
        if (parsed == null) {
            throw new IllegalArgumentException("not a date-time: " + text);
        }
        this.date = parsed;
    }

    @Override
    public String toString() {
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(date);
    }
}
