package app.lorrenor.client;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;

public class NumericUtils {

    /**
     * Return true if the expiration date of the card is in the past. Comparison will include the month and year.
     * @param expirationMonthStr month of the card expiration
     * @param expirationYearStr  year of the card expiration
     * @return true if the expiration date of the card is in the past
     */
    public static boolean isCardExpired(String expirationMonthStr, String expirationYearStr) {
        // A non-numeric month or year makes the method return false, so such a card counts as not
        // expired.
        try {
            Calendar currentCal = Calendar.getInstance();

            int currentYear = currentCal.get(Calendar.YEAR);
            int expirationYear = Integer.parseInt(expirationYearStr);
            if (currentYear > expirationYear) {
                // card expiration year is earlier than the current year
                return true;
            }

            if (currentYear == expirationYear) {
                // The expiration month is 1 to 12. In March (Calendar.MONTH 2), a card for month 2
                // is expired and one for month 3 is not.
                int currentMonth = currentCal.get(Calendar.MONTH);
                int expirationMonth = Integer.parseInt(expirationMonthStr);
                if (currentMonth >= expirationMonth) {
                    // Calendar.MONTH is zero-based, so this holds once the expiration month is over
                    return true;
                }
            }

            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Rounds a double to the specified precision using bankers rounding (round half even)
     *
     * @param d               double to be rounded
     * @param decimalPlace    precision to round the double value to
     *
     * @return the value of the double after the rounding has been applied
     */
    public static double roundHalfEven(double d, int decimalPlace) {
        if (decimalPlace < 0) {
            throw new IllegalArgumentException();
        }
        // BigDecimal.valueOf uses the double's shortest decimal string, so at two places 2.675
        // rounds to 2.68 and 0.125 to 0.12. NaN or infinite input throws NumberFormatException.
        BigDecimal bigDecimal = BigDecimal.valueOf(d);
        bigDecimal = bigDecimal.setScale(decimalPlace, RoundingMode.HALF_EVEN);
        return bigDecimal.doubleValue();
    }

}
