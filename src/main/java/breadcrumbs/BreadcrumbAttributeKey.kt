package breadcrumbs

/**
 * This enum defines attribute keys that are used across Breadcrumbs.
 */
enum class BreadcrumbAttributeKey(val raw: String) {
    // Reserved
    BREADCRUMB_TYPE("breadcrumbType"),
    /**
     * The factories fill these keys themselves. A caller who passes one in additionalAttributes
     * overrides the factory value, since putAll runs last.
     */
    REGION("region"),
    FEATURE("feature"),
    ACTION("action"),
    STATUS("status"),
    VIEW("view"),
    SCREEN("screen"),

    // Ecommerce attribute keys
    CART_ID("cartId"),
    /**
     * Values are Any?, so each key's value type is fixed only by callers. The factories key every
     * map by raw, not by the enum name.
     */
    STAFF_ID("staffId"),
    CLIENT_ID("clientId"),
    LOCATION_ID("locationId"),
    COUNTRY("country"),
    ITEMS("items"),
    PAYMENTS("payments"),
    PAYMENT_METHOD("payment method"),
    CART_TOTAL("cartTotal"),

    // Appointment attribute keys
    EVENT_ID("eventId"),
    APPOINTMENT_ID("appointmentId"),
    APPOINTMENT_TYPE_ID("appointmentTypeId"),
    APPOINTMENT_TYPE("appointmentType"),

    // Class Attribute Keys
    CLASS_ID("classId"),
    CLASS_TYPE_ID("classTypeId"),
    CLASS_TYPE("classType"),

    // Generic Attribute Keys
    MESSAGE("message"),
    VALUE("value"),

    // VIDEO ATTRIBUTE KEYS
    VIDEO_ID("videoId"),

    // Feature Tags
    CLIENT_PROFILE("client-profile"),
    CLIENT_FORMS("client-forms"),

    // Scheduling
    PICK_A_SPOT("pick-a-spot"),
    ROOM_LAYOUT("room-layout"),
    SPOT_CONTROL("spot-control"),
    GROUP_MENU("group-menu"),
    ALL_GROUPS("All Groups"),
    ZOOM_CONTROL("zoom-control"),

    // Generic
    ERROR_CODE("error-code")
}
