/*
 * A singleton holding a fixed set of action names. The interaction and status breadcrumb factories
 * store each value as the action attribute.
 */
package breadcrumbs

/**
 * This file defines actions that can be logged to breadcrumbs.
 * Allowed actions should be defined as constants in this file.
 */
object BreadcrumbAction {
    /**
     * Each property is created once, when the object is first used. Two values compare equal by
     * their wrapped text, not by which property they came from.
     */
    val add = ActionName("add")
    val addClient = ActionName("add-client")
    val edit = ActionName("edit")
    val select = ActionName("select")
    val cancel = ActionName("cancel")
    val delete = ActionName("delete")
    val remove = ActionName("remove")
    val checkin = ActionName("checkin")
    val removeWaitlist = ActionName("remove-waitlist")
    val addWaitlist = ActionName("add-waitlist")
    /**
     * The -client variants are different strings from the plain cancel names, so filtering logs by
     * one does not match the other.
     */
    val earlyCancel = ActionName("early-cancel")
    val lateCancel = ActionName("late-cancel")
    val earlyCancelClient = ActionName("early-cancel-client")
    val lateCancelClient = ActionName("late-cancel-client")
    val login = ActionName("login")
    val logout = ActionName("logout")
    val viewAll = ActionName("view-all")
    val reset = ActionName("reset")
    val resend = ActionName("resend")
    val viewDetails = ActionName("view-details")
    val viewLog = ActionName("view-log")
    val nextSpotAction = ActionName("select-next-spot")
    val selectPreviousSpot = ActionName("select-previous-spot")
    val selectNextSpot = ActionName("select-next-spot")
    val selectGroup = ActionName("select-group")
    val increaseZoomLevel = ActionName("increase-zoom-level")
    val decreaseZoomLevel = ActionName("decrease-zoom-level")
    val reserveSpot = ActionName("reserve-spot")
    val confirmSpot = ActionName("confirm-spot")
    val changeSpot = ActionName("change-spot")
}
