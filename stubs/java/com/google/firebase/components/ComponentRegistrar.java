// Stand-in for Firebase's ComponentRegistrar: what a Firebase library offers to the app (the stand-ins offer nothing).
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<Component<?>> getComponents();
}
