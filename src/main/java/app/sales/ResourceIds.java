/*
 * Holds two public integer constants for use elsewhere.
 */
package app.sales;

public final class ResourceIds {
    public static final int firstResourceId = 0x7f110006;
    public static final int secondResourceId = 0x7f110007;
}
