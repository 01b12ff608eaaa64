package soap.request;

import com.weldaza.fma.model.ClassData;

/**
 * Decides which classes of a GetClasses result are dropped.
 */
public final class ClassFilter {

    private ClassFilter() {
    }

    /**
     * @param classData       a class of the result
     * @param includeCanceled whether cancelled classes are kept
     * @return true when the class is cancelled and cancelled classes are not wanted
     */
    public static boolean shouldRemove(ClassData classData, boolean includeCanceled) {
        // Boolean.TRUE.equals treats a null isCanceled as not cancelled, so those classes are
        // kept.
        return !includeCanceled && Boolean.TRUE.equals(classData.isCanceled());
    }
}
