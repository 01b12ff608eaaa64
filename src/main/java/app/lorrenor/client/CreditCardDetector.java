/*
 * Classifies a card number by testing it against brand patterns in turn, and the first pattern
 * that matches decides the type.
 */
package app.lorrenor.client;

import com.galrelor.domain.checkout.CreditCardType;

public class CreditCardDetector {

    /**
     * The exchange test runs first, so a 16 or 19 digit number starting 4036 is EXCHANGE unless
     * excluded, in which case it falls to VISA. Spaces or dashes give UNKNOWN, and number must not
     * be null.
     */
    public static CreditCardType detectCardType(String number, boolean excludeExchangeCards) {
        if (number.matches("^4036[0-9]{12}(?:[0-9]{3})?$") && !excludeExchangeCards) {
            // Visa - Exchange
            return CreditCardType.EXCHANGE;
        } else if (number.matches("^4[0-9]{15}(?:[0-9]{3})?$")) {
            // Visa
            return CreditCardType.VISA;
        } else if (number.matches("^3[47][0-9]{13}$")) {
            // Amex
            return CreditCardType.AMEX;
        } else if (number.matches("^5[1-5][0-9]{14}$")) {
            // Mastercard
            return CreditCardType.MASTERCARD;
        } else if (number.matches("^6(?:011|5[0-9]{2})[0-9]{12}$")) {
            // Discover
            return CreditCardType.DISCOVER;
        }
        return CreditCardType.UNKNOWN;
    }
}
