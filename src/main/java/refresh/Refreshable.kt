package refresh

/** Something that reloads its content when asked; UiTask kind 5 calls it. */
interface Refreshable {
    fun refresh()
}
