package colors

typealias ColorUtils = com.weldaza.fma.util.ColorUtils
