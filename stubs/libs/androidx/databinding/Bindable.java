// Stand-in for the data-binding runtime (androidx.databinding), which the registry doesn't serve.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Unlike the real annotation, this one takes no dependent property names.
 */
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Bindable {
}
