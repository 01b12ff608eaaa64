/*
 * Reads a settings element, named Row by default, into a LocationMBOSettings object by dispatching
 * on child tags and skipping unknown ones. getElementName supplies the tag checked at both start
 * and end, so a subclass can reuse the parsing for a different element name. listParser wraps the
 * shared instance for containers of such rows.
 */
package app.xmlparse;

import com.weldaza.fma.model.LocationMBOSettings;

import org.xmlpull.v1.XmlPullParser;

public class LocationMboSettingsParser extends BaseXmlParser<LocationMBOSettings> {
    private static final LocationMboSettingsParser INSTANCE = new LocationMboSettingsParser();

    public static ListParser<LocationMBOSettings> listParser()
    {
        return new ListParser<>(INSTANCE);
    }

    @Override
    public LocationMBOSettings parse(final XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, getElementName());
        final LocationMBOSettings settings = new LocationMBOSettings();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            final String name = parser.getName();
            switch (name) {
                case "UseRegionCurrency":
                    // Parsed as an integer, not a boolean, so text such as true throws
                    // NumberFormatException.
                    settings.setUseRegionCurrency(parseInteger(readText(parser)));
                    break;
                case "LocationCountryCode":
                    settings.setLocationCountryCode(readText(parser));
                    break;
                case "StudioCountryCode":
                    settings.setStudioCountryCode(readText(parser));
                    break;
                case "StudioLocale":
                    settings.setStudioLocale(readText(parser));
                    break;
                case "SubsInRed":
                    // Empty text leaves the flag null rather than false.
                    settings.setSubsInRed(parseBoolean(readText(parser)));
                    break;
                case "ApptStartByBookTime":
                    settings.setApptStartByBookTime(parseBoolean(readText(parser)));
                    break;
                case "ApptDirectConfirm":
                    settings.setApptDirectConfirm(parseBoolean(readText(parser)));
                    break;
                default:
                    skip(parser);
                    break;
            }
        }
        // Uses the same getElementName value as the start check, so the two tags always match.
        parser.require(XmlPullParser.END_TAG, null, getElementName());
        return settings;
    }

    protected String getElementName()
    {
        return "Row";
    }
}
