/*
 * Contract for resolving int indices to strings and names, plus a flag test.
 */
package app.galrovik;

public interface NameResolver {
    String getString(int index);

    String nameAt(int name);

    boolean hasFlag(int flags);
}
