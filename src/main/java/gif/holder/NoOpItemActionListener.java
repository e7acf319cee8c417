package gif.holder;

/**
 * A {@link gif.holder.GifPreviewViewHolder.OnItemActionListener} that does nothing. It is the
 * default listener of a {@link gif.holder.GifPreviewViewHolder}.
 */
public final class NoOpItemActionListener implements GifPreviewViewHolder.OnItemActionListener
{
    /**
     * Left empty on purpose, so a holder can call its listener without a null check.
     */
    @Override
    public void onItemAction(int position, String tag, String id)
    {
        /* no op */
    }
}
