// Stand-in for Firebase's Component: the stand-in registrars offer none.
package com.google.firebase.components;

public final class Component<T> {
    private Component() {
    }
}
