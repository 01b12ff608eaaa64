package app.lorrenor.client;

import android.content.Context;

import dates.DateFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logging.Logger;

public class DateFormats {
	private static String cachedPattern = null;
	private static DateFormatter cachedFormat = null;

	public static final DateFormatter monthYearFormat;

	static {
		// Static initializers run in textual order. This block assigns the final formatters
		// declared below it, each exactly once, before ISO_DATETIME_FORMAT and the aliases after
		// it are set.
		DateFormatter.getInstance("h:mm");
		DateFormatter.getInstance("h:mm a");
		timeFormat = DateFormatter.getInstance("HH:mm:ss");
		DateFormatter.getInstance("M/dd/yyyy");
		shortDateFormat = DateFormatter.getInstance("MM/dd/yyyy");
		dateTimeFormat = DateFormatter.getInstance("MM/dd/yyyy HH:mm:ss");
		DateFormatter.getInstance("EEEE");
		DateFormatter.getInstance("EEE");
		DateFormatter.getInstance("E");
		DateFormatter.getInstance("dd");
		DateFormatter.getInstance("d");
		DateFormatter.getInstance("MMMM");
		DateFormatter.getInstance("MMM d");
		DateFormatter.getInstance("MMM");
		DateFormatter.getInstance("MMM dd");
		DateFormatter.getInstance("EEE, MMMM dd");
		DateFormatter.getInstance("EEE, MMM dd");
		DateFormatter.getInstance("EEE, MMM dd yyyy");
		DateFormatter.getInstance("EEE, MMM dd, yyyy");
		DateFormatter.getInstance("MMM dd yyyy");
		DateFormatter.getInstance("MMM dd, yyyy");
		longDateFormat = DateFormatter.getInstance("MMMM dd, yyyy");
		DateFormatter.getInstance("yyyy-MM-dd HH:mm:ss");
		isoDateTimeFormat = DateFormatter.getInstance("yyyy/MM/dd HH:mm:ss");
		monthYearFormat = DateFormatter.getInstance("M.yyyy");
		DateFormatter.getInstance("yyyy");
	}
	public static final DateFormatter timeFormat;

	public static final DateFormatter shortDateFormat;

	public static final DateFormatter dateTimeFormat;

	public static final DateFormatter longDateFormat;

	public static final DateFormatter isoDateTimeFormat;

	/** Date and time as the services send and take them: yyyy-MM-dd'T'HH:mm:ss. */
	public static final DateFormatter ISO_DATETIME_FORMAT = DateFormatter.getInstance("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

	/**
	 * formatter, apiFormatter and ISO are the same instance as ISO_DATETIME_FORMAT, not copies.
	 */
	public static final DateFormatter formatter = ISO_DATETIME_FORMAT;

	public static final DateFormatter apiFormatter = ISO_DATETIME_FORMAT;

	public static final DateFormatter ISO = ISO_DATETIME_FORMAT;

	/**
	 * Reads longDateFormat after the static block above has assigned it, so this is never null.
	 */
	public static final DateFormatter LONG_DATE = longDateFormat;

	/**
	 * Parses a string of format MM/dd/yyyy HH:mm:ss to a date
	 * 
	 * @param dateTime
	 *            The string date/time.
	 * @return The date.
	 */
	public static Date parseDate(String dateTime) {
		// A ParseException is logged and the current time is returned instead of null or an
		// exception.
		try {
			return dateTimeFormat.parse(dateTime);
		} catch (ParseException e) {
			Logger.e(e, "Parse Error: %s", new Object[] { e.getMessage() });
			return new Date();
		}
	}

	/**
	 * Returns the short date format of the given locale with the year written in four digits.
	 * @param locale The locale used for the date format.
	 * @return DateFormatter based on the localized short date pattern.
	 */
	public static DateFormatter getLocalizedDateFormat(Locale locale) {
		DateFormatter dateFormat = DateFormatter.getDateInstance(3, locale);
		String dateFormatPattern = dateFormat.getPattern();

		// always show the full year
		dateFormatPattern = dateFormatPattern.replaceAll("y+","yyyy");

		return DateFormatter.getInstance(dateFormatPattern, locale);
	}

	public static DateFormatter getTimeFormat(Context context) {
		// The pattern comes from the first context passed and is kept in static fields. Later
		// calls return the same formatter whatever context they pass.
		if (cachedFormat == null) {
			if (cachedPattern == null) {
				cachedPattern = ((SimpleDateFormat) android.text.format.DateFormat.getTimeFormat(context)).toPattern();
			}
			cachedFormat = DateFormatter.getInstance(cachedPattern);
		}
		return cachedFormat;
	}
}
