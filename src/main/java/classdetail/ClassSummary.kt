package classdetail

/** The class name, location, date and time shown when sharing a class. */
typealias ClassSummary = app.syrenix.state.ClassShareView
