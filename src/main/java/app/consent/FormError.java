/*
 * Immutable error value pairing an integer code with a message.
 */
package app.consent;

import androidx.annotation.RecentlyNonNull;

public final class FormError {
    public final int code;
    public final String message;

    public FormError(int i, @RecentlyNonNull String message) {
        this.code = i;
        this.message = message;
    }
}
