/*
 * Reads a location element into a Location object. IDs and counts become integers, coordinates
 * become doubles and HasClasses becomes a boolean, while every other known child is stored as
 * text. The expected tag comes from getElementName, which subclasses override so the same loop
 * reads elements under another name. getInstance and listParser both use one shared stateless
 * instance.
 */
package app.xmlparse;

import com.weldaza.fma.model.Location;

import org.xmlpull.v1.XmlPullParser;

public class LocationParser extends BaseXmlParser<Location> {
    /**
     * Private to this class, so a subclass holds its own instance and exposes it through its own
     * static getInstance.
     */
    private static final LocationParser INSTANCE = new LocationParser();

    public static ListParser<Location> listParser()
    {
        return new ListParser<>(INSTANCE);
    }

    public static LocationParser getInstance() {
        return INSTANCE;
    }

    @Override
    public Location parse(final XmlPullParser parser) throws Exception {
        // Called through getElementName, so an override changes the tag this check requires.
        parser.require(XmlPullParser.START_TAG, null, getElementName());
        final Location location = new Location();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            final String name = parser.getName();
            switch (name) {
                case "ID":
                    location.setId(parseInteger(readText(parser)));
                    break;
                case "SiteID":
                    location.setSiteId(parseInteger(readText(parser)));
                    break;
                case "Name":
                    location.setName(readText(parser));
                    break;
                case "Phone":
                    location.setPhone(readText(parser));
                    break;
                case "City":
                    location.setCity(readText(parser));
                    break;
                case "StateProvCode":
                    location.setStateProvCode(readText(parser));
                    break;
                case "PostalCode":
                    location.setPostalCode(readText(parser));
                    break;
                case "Latitude":
                    // Double.valueOf accepts forms such as 1e3 or NaN and throws on other
                    // non-numeric text, while empty text gives null.
                    location.setLatitude(parseDouble(readText(parser)));
                    break;
                case "Longitude":
                    location.setLongitude(parseDouble(readText(parser)));
                    break;
                case "Address":
                    location.setAddress(readText(parser));
                    break;
                case "Address2":
                    location.setAddress2(readText(parser));
                    break;
                case "TreatmentRooms":
                    // Empty counts become null rather than zero.
                    location.setTreatmentRooms(parseInteger(readText(parser)));
                    break;
                case "FacilitySquareFeet":
                    location.setFacilitySquareFeet(parseInteger(readText(parser)));
                    break;
                case "BusinessDescription":
                    location.setBusinessDescription(readText(parser));
                    break;
                case "Description":
                    location.setDescription(readText(parser));
                    break;
                case "HasClasses":
                    location.setHasClasses(parseBoolean(readText(parser)));
                    break;
                default:
                    // Unknown element: skip it together with its children
                    skip(parser);
                    break;
            }
        }
        // Requires the same overridable name at the end tag, so the parser returns positioned on
        // it.
        parser.require(XmlPullParser.END_TAG, null, getElementName());
        return location;
    }

    /**
     * Returns Location here, while HomeLocationParser returns HomeLocation.
     */
    protected String getElementName() {
        return "Location";
    }
}
