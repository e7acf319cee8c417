/*
 * Handles clicks on the strip's main suggestion by starting a new SuggestionLoadTask for the
 * strip's currentWord at click time.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main;

import android.view.View;

public final class SuggestionClickListener implements View.OnClickListener
{
    public final MySuggestionStripView strip;

    public SuggestionClickListener( MySuggestionStripView strip )
    {
        this.strip = strip;
    }

    @Override
    public final void onClick( View view )
    {
        this.strip.new SuggestionLoadTask(this.strip.currentWord).execute();
    }
}
