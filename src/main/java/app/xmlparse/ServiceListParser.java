/*
 * Parses services stored under Row elements. The inherited parse loop reads the same fields, but
 * both of its require checks use Row.
 */
package app.xmlparse;

import com.weldaza.fma.model.Service;

public class ServiceListParser extends ServiceParser {

    private static final ServiceListParser instance = new ServiceListParser();

    public static ListParser<Service> listParser() {
        return new ListParser<>(instance);
    }

    @Override
    protected String getElementName() {
        return "Row";
    }

}
