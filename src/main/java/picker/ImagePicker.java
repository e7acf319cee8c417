package picker;

/** The image picker's callbacks. */
public final class ImagePicker {
    private ImagePicker() {
    }

    /** An image of the list was picked, by its position. */
    public interface ImagePickCallback {
        void onItemPicked(int position);
    }
}
