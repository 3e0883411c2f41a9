/*
 * Builds a new formatter on each call, so callers on different threads share no SimpleDateFormat
 * state.
 */
package app.libs;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式 yyyy-MM-dd
 */
public final class DateFormatUtil {

	public static String format(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}
