package app.theme2;

/**
 * Told which key shape was picked in the key shape list.
 */
public interface PatternSelectionListener {
    void onPatternSelect(int position);
}
