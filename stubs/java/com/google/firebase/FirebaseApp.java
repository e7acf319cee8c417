// Stand-in for Firebase's FirebaseApp: initialization is accepted and nothing is set up.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        return INSTANCE;
    }

    public static FirebaseApp getInstance() {
        return INSTANCE;
    }
}
