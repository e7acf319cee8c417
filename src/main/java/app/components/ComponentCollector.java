/*
 * Copies a Firebase registrar's components into a new ArrayList, so the caller gets its own list.
 */
package app.components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ComponentCollector {
    public final List<Component<?>> collectComponents(ComponentRegistrar registrar) {
        List<Component<?>> components = new ArrayList<>();
        Iterator iterator = registrar.getComponents().iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            // Each element is cast without a check: a non-Component element throws
            // ClassCastException, while null elements are added as null.
            components.add((Component<?>) element);
        }

        return components;
    }
}
