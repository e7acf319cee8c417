package pickerui;

/**
 * Handed by the image picker to its list adapters (BaseViewAdapter's third argument). The
 * adapters load their thumbnails through ThumbnailLoader, so nothing is read from it yet.
 */
public final class AdapterConfig {
}
