/*
 * Subclasses AsyncQueryHandler for a ContentResolver without overriding any callback, so query
 * results are not handled here.
 */
package app.query;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;

public final class QueryHandler extends AsyncQueryHandler {
    public QueryHandler(ContentResolver contentResolver) {
        super(contentResolver);
    }
}
