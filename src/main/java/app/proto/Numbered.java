/*
 * Declares a single getNumber method for types that expose an integer number.
 */
package app.proto;

public interface Numbered {
	int getNumber();
}
