/*
 * A GenericData key-value record type that adds no members of its own.
 */
package app.model;

import com.google.api.client.util.GenericData;

public class JsonRecord extends GenericData {
}
