// Stand-in for Firebase Messaging's registrar: registers no component, so no push message is ever received.
package com.google.firebase.messaging;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;

import java.util.Collections;
import java.util.List;

public final class FirebaseMessagingRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.emptyList();
    }
}
