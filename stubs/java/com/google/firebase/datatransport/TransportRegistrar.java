// Stand-in for Firebase's data-transport registrar: registers no component, so nothing is ever sent.
package com.google.firebase.datatransport;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;

import java.util.Collections;
import java.util.List;

public final class TransportRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.emptyList();
    }
}
