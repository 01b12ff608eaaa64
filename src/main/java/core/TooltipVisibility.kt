package core

/** Whether a tooltip is to be shown. */
enum class TooltipVisibility {
    /**
     * Adding a value breaks every when expression that must cover all of them.
     */
    SHOW,
    HIDE
}
