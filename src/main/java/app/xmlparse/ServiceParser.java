/*
 * Reads one service element into a Service by testing each child's name in turn. Prices, tax
 * values and identifiers are converted with the base class helpers, and unknown children are
 * skipped. TaxRate and the Tax1 to Tax5 elements all feed the same tax rate, so their order in the
 * XML decides the final value. The element name comes from getElementName, which ServiceListParser
 * overrides to read Row elements.
 */
package app.xmlparse;

import com.weldaza.fma.model.Service;

import org.xmlpull.v1.XmlPullParser;

public class ServiceParser extends BaseXmlParser<Service> {

	private static final ServiceParser instance = new ServiceParser();

	public static ListParser<Service> listParser() {
		return new ListParser<>(instance);
	}

	@Override
	public Service parse(XmlPullParser parser) throws Exception {
		parser.require(XmlPullParser.START_TAG, null, getElementName());
		Service service = new Service();
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();
			if(name.equals("ID")) {
				service.setServiceID(readText(parser));
			} else if(name.equals("Price")) {
				service.setPrice(parseDouble(readText(parser)));
			}else if(name.equals("OnlinePrice")) {
				service.setOnlinePrice(parseDouble(readText(parser)));
			}else if(name.equals("TaxRate")) {
				service.setTaxRate(parseDouble(readText(parser)));
			}else if(name.equals("Tax1")) {
				service.setTaxRate(parseDouble(readText(parser)));
			// Tax2 to Tax5 are only used while no tax rate is set; otherwise they are skipped
			}else if(name.equals("Tax2") && service.getTaxRate() <=0) {
				service.setTaxRate(parseDouble(readText(parser)));
			}else if(name.equals("Tax3") && service.getTaxRate() <=0) {
				service.setTaxRate(parseDouble(readText(parser)));
			}else if(name.equals("Tax4") && service.getTaxRate() <=0) {
				service.setTaxRate(parseDouble(readText(parser)));
			}else if(name.equals("Tax5") && service.getTaxRate() <=0) {
				service.setTaxRate(parseDouble(readText(parser)));
			}else if(name.equals("ProductID")) {
				service.setProductID(parseLong(readText(parser)));
			}
			else if(name.equals("CategoryID")) {
				service.setCategoryID(parseLong(readText(parser)));
			}
			else if(name.equals("Name")) {
				service.setName(readText(parser));
			}
			else if(name.equals("Count")){
				service.setCount(parseInteger(readText(parser)));
			}  
			else if(name.equals("Description")){
				service.setDescription(readText(parser));
			}
			else if(name.equals("TypeGroupID")){
				service.setTypeGroupID(parseLong(readText(parser)));
			}
			else if(name.equals("TypeGroup")){
				service.setTypeGroup(readText(parser));
			}
			else if(name.equals("TaxIncluded")){
				// TaxIncluded is stored as a double, not as a flag.
				service.setTaxIncluded(parseDouble(readText(parser)));
			}
			else if(name.equals("LocationID")){
				service.setLocationID(readText(parser));
			}
			else {
				skip(parser);
			}
		}
		// Confirms the loop ended on this element's closing tag.
		parser.require(XmlPullParser.END_TAG, null, getElementName());

		return service;
	}

	protected String getElementName() {
		return "Service";
	}

}
