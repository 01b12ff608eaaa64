/*
 * Reads a ClientCreditCard element into a model object, copying each known child's text unchanged
 * into the matching setter. No value is converted, so expiry month and year stay strings and empty
 * elements are not turned into null. One stateless shared instance is returned by getInstance.
 */
package app.xmlparse;

import com.weldaza.fma.model.ClientCreditCard;

import org.xmlpull.v1.XmlPullParser;

public class ClientCreditCardParser extends BaseXmlParser<ClientCreditCard> {
    private static final ClientCreditCardParser INSTANCE = new ClientCreditCardParser();

    public static ClientCreditCardParser getInstance() {
        return INSTANCE;
    }

    @Override
    public ClientCreditCard parse(final XmlPullParser parser) throws Exception {
        // The parser must sit on the ClientCreditCard start tag, or require throws.
        parser.require(XmlPullParser.START_TAG, null, "ClientCreditCard");
        final ClientCreditCard creditCard = new ClientCreditCard();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            final String name = parser.getName();
            switch (name) {
                case "CardHolder":
                    creditCard.setCardHolder(readText(parser));
                    break;
                case "ExpMonth":
                    // Kept as text, unlike the numeric fields other parsers convert, so a value
                    // such as 07 keeps its leading zero.
                    creditCard.setExpMonth(readText(parser));
                    break;
                case "LastFour":
                    creditCard.setLastFour(readText(parser));
                    break;
                case "Address":
                    creditCard.setAddress(readText(parser));
                    break;
                case "PostalCode":
                    creditCard.setPostalCode(readText(parser));
                    break;
                case "CardType":
                    creditCard.setCardType(readText(parser));
                    break;
                case "ExpYear":
                    creditCard.setExpYear(readText(parser));
                    break;
                default:
                    // Unknown element: skip it together with its children
                    skip(parser);
                    break;
            }
        }
        // Confirms the loop stopped on this element's end tag.
        parser.require(XmlPullParser.END_TAG, null, "ClientCreditCard");
        return creditCard;
    }
}
