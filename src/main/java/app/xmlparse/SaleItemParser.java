/*
 * Reads one SaleItem element into a SaleItem. Price, tax, discount and amount paid become doubles,
 * quantity becomes an integer and Returned a boolean, all through the base class helpers. A nested
 * Sale element is handed to SaleParser, which reads it up to its own end tag, and other children
 * are skipped. Only listParser exposes the shared instance, and each call wraps it in a new
 * ListParser.
 */
package app.xmlparse;

import com.weldaza.fma.model.SaleItem;

import org.xmlpull.v1.XmlPullParser;

public class SaleItemParser extends BaseXmlParser<SaleItem> {

    private static final SaleItemParser instance = new SaleItemParser();

    public static ListParser<SaleItem> listParser() {
        return new ListParser<>(instance);
    }

    @Override
    public SaleItem parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "SaleItem");
        SaleItem saleItem = new SaleItem();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "Sale":         saleItem.setSale(SaleParser.getInstance().parse(parser)); break;
                case "Description":  saleItem.setDescription(readText(parser)); break;
                case "Price":        saleItem.setPrice(parseDouble(readText(parser))); break;
                case "Tax":          saleItem.setTax(parseDouble(readText(parser))); break;
                case "Quantity":     saleItem.setQuantity(parseInteger(readText(parser))); break;
                case "Discount":     saleItem.setDiscount(parseDouble(readText(parser))); break;
                case "AmountPaid":   saleItem.setAmountPaid(parseDouble(readText(parser))); break;
                case "Returned":     saleItem.setReturned(parseBoolean(readText(parser))); break;
                default:             skip(parser); break;
            }
        }
        // Confirms the parser ended on the SaleItem closing tag.
        parser.require(XmlPullParser.END_TAG, null, "SaleItem");
        return saleItem;
    }

}
