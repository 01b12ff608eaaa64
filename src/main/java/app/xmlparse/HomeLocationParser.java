/*
 * Reuses the location parsing rules for a HomeLocation element by overriding only the element name
 * that parse requires.
 */
package app.xmlparse;

public class HomeLocationParser extends LocationParser {
    private static final HomeLocationParser INSTANCE2 = new HomeLocationParser();

    public static LocationParser getInstance() {
        return INSTANCE2;
    }

    @Override
    protected String getElementName() {
        return "HomeLocation";
    }
}
