/*
 * Exposes one integer resource identifier, assigned once when the class is initialized.
 */
package resources;

public final class ResourceIds {

    public static final int resourceId;

    static {
        resourceId = 2131623949;
    }
}
