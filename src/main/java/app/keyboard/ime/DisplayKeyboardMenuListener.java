package app.keyboard.ime;

/**
 * Marks the part that shows the keyboard menu for the suggestion strip; the strip keeps the one
 * set through MySuggestionStripView.setDisplayKeyboardMenuListener.
 */
public interface DisplayKeyboardMenuListener {
}
