/*
 * Reads one Sale element into a Sale. The ID is parsed as a long sale id, and the date, time and
 * combined date-time fields all go through parseDate. A nested Location element is delegated to
 * LocationParser, and unknown children are skipped. SaleItemParser calls the shared instance for
 * its nested Sale.
 */
package app.xmlparse;

import com.weldaza.fma.model.Sale;

import org.xmlpull.v1.XmlPullParser;

public class SaleParser extends BaseXmlParser<Sale> {

    private static final SaleParser instance = new SaleParser();

    public static SaleParser getInstance() {
        return instance;
    }

    @Override
    public Sale parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "Sale");
        Sale sale = new Sale();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":           sale.setSaleId(parseLong(readText(parser))); break;
                case "SaleDate":     sale.setSaleDate(parseDate(readText(parser))); break;
                case "SaleTime":     sale.setSaleTime(parseDate(readText(parser))); break;
                case "SaleDateTime": sale.setSaleDateTime(parseDate(readText(parser))); break;
                case "Location":     sale.setLocation(LocationParser.getInstance().parse(parser)); break;
                default:             skip(parser); break;
            }
        }
        // Fails unless the loop stopped on the Sale end tag.
        parser.require(XmlPullParser.END_TAG, null, "Sale");
        return sale;
    }

}
