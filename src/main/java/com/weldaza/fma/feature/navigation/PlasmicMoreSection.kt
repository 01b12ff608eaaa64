package com.weldaza.fma.feature.navigation

/** A section of the "More" tab content that comes from the page builder. */
sealed class PlasmicMoreSection {
    /**
     * MoreSectionItem carries no data, and it is the only subclass, so a `when` over this class
     * needs just that one branch.
     */
    class MoreSectionItem : PlasmicMoreSection()
}
