/*
 * Shows an enlarged preview above a pressed key and hides it again, reusing preview views instead
 * of inflating one per press. showPreview takes the preview from activePreviews for the same key,
 * else from the recycled pool, else inflates one into the host container. It then sizes the
 * preview, places it above the key and starts a show animation. dismissPreview either sets up a
 * hide animation or, without animation, cancels, hides and pools the preview at once. The apply
 * methods push text size, typeface and theme into existing previews and store them for previews
 * inflated later.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.inputmethod.keyboard.Key;
import draw.KeyboardContainer;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle;

import java.util.ArrayDeque;
import java.util.HashMap;

public final class KeyPreviewManager implements MyKeyPreview.PreviewHost
{
    /**
     * Parent that each inflated preview is added to, and the source of the Context used for
     * inflating and for the orientation check.
     */
    public final KeyboardContainer                   previewHost;
    /**
     * Pool of previews that stay attached to previewHost but are invisible; showPreview polls its
     * head before inflating a new view.
     */
    public final ArrayDeque<MyKeyPreview>            recycledPreviews  = new ArrayDeque<>();
    public final HashMap<Key, MyKeyPreview> activePreviews     = new HashMap<>();
    /**
     * Last applied settings, given to each preview that showPreview inflates; before any apply
     * call they are 0, null and null.
     */
    public       float                               labelTextSize;
    public       Typeface                            typeface;
    public KeyboardThemeStyle                   keyboardTheme;

    public KeyPreviewManager( KeyboardContainer hostView )
    {
        previewHost = hostView;
    }

    /**
     * Each apply method updates pooled previews, active previews and the stored value, so a
     * preview gets the same setting whether it is reused or newly inflated.
     */
    public final void applyLabelTextSize( float size )
    {
        for (MyKeyPreview recycledPreview : recycledPreviews)
            recycledPreview.setLabelTextSize( size );

        for (MyKeyPreview activePreview : activePreviews.values())
            activePreview.setLabelTextSize( size );

        labelTextSize = size;
    }
    public final void applyTypeface( Typeface typeface )
    {
        for (MyKeyPreview recycledPreview : recycledPreviews)
            recycledPreview.setTypeface( typeface );

        for (MyKeyPreview activePreview : activePreviews.values())
            activePreview.setTypeface( typeface );

        this.typeface = typeface;
    }

    public final void applyTheme( KeyboardThemeStyle theme )
    {
        for (MyKeyPreview recycledPreview : recycledPreviews)
            recycledPreview.setKeyboardTheme( theme );

        for (MyKeyPreview activePreview : activePreviews.values())
            activePreview.setKeyboardTheme( theme );

        keyboardTheme = theme;
    }


    public final void dismissPreview( Key key, boolean animate )
    {
        // A key with no entry in activePreviews makes the whole call a no-op.
        final MyKeyPreview preview = activePreviews.get( key );

        if (preview != null)
        {
            final MyKeyPreview.PreviewAnimator animator = preview.animator;

            // Cancels whatever is running, unless a show is still running, and builds a fresh hide
            // animator for this dismissal.
            if (animate)
            {
                final Animator showAnimator = animator.showAnimator;
                final boolean showRunning = showAnimator != null && showAnimator.isRunning();
                if (!showRunning)
                    animator.cancelAnimations();
                // The hide animator is loaded fresh each time, so its target, interpolator and
                // listener are set here and it is stored on the holder for later cancelAnimations
                // calls.
                final Animator hideAnimator = AnimatorInflater.loadAnimator( preview.getContext(), 2130837513 );
                hideAnimator.setTarget( preview );
                hideAnimator.setInterpolator( MyKeyPreview.hideInterpolator );
                hideAnimator.addListener( animator.hideListener );
                animator.hideAnimator = hideAnimator;

                // Let a running show animation finish before hiding
                if (showRunning)
                    animator.showAnimator.addListener( animator );
                else
                    animator.hideAnimator.start();
            }
            else if (preview.animationListener != null)
            {
                // Without animation the preview goes back to the pool at once; the owning manager
                // is read from animationListener, which showPreview sets when inflating.
                animator.cancelAnimations();
                final KeyPreviewManager manager = (KeyPreviewManager) preview.animationListener;
                manager.activePreviews.remove( preview.getKey() );
                preview.setVisibility( View.INVISIBLE );
                manager.recycledPreviews.add( preview );
            }
        }
    }

    public final void showPreview( Key key, int[] keyboardOrigin, int keyboardWidth )
    {
        // Removing first means a repeated press of the same key reuses its preview instead of
        // taking another.
        MyKeyPreview preview = activePreviews.remove( key );

        if (preview == null)
        {
            preview = recycledPreviews.poll();

            if (preview == null)
            {
                final Context context = previewHost.getContext();
                final LayoutInflater inflater = LayoutInflater.from( context );

                // Inflated against previewHost but not attached; addView then attaches it with 0x0
                // params that the margin code below overwrites.
                preview = (MyKeyPreview) inflater.inflate( 2131624177, previewHost, false );
                preview.setKeyboardTheme(keyboardTheme);
                preview.setLabelTextSize( labelTextSize );
                preview.setTypeface( typeface );
                preview.setAnimationListener( this );

                previewHost.addView( preview, new RelativeLayout.LayoutParams( 0, 0 ) );
            }
        }

        preview.setKey( key );
        // UNSPECIFIED specs give the content's natural size, which acts as a floor for the preview
        // size below.
        preview.measure( View.MeasureSpec.makeMeasureSpec( 0, View.MeasureSpec.UNSPECIFIED ),
                View.MeasureSpec.makeMeasureSpec( 0, View.MeasureSpec.UNSPECIFIED ) );

        final Resources res = previewHost.getContext().getResources();
        float desiredPreviewWidth;
        float desiredPreviewHeight;


        // Example for a 100x150 key: portrait wants 130x180; landscape wants width 90 and height
        // max(90, 165) = 165.
        if(res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            desiredPreviewWidth = key.width * 1.3f;
            desiredPreviewHeight = key.height * 1.2f;
        } else {
            // Outside portrait mode the preview is kept smaller than the normal size
            desiredPreviewWidth = key.width * 0.9f;
            desiredPreviewHeight = Math.max( desiredPreviewWidth, key.height * 1.10f );
        }

        final float previewWidth = Math.max( desiredPreviewWidth, preview.getMeasuredWidth() );
        final float previewHeight = Math.max( desiredPreviewHeight, preview.getMeasuredHeight() );

        // Centres the preview over the key, then clamps it into the keyboard: origin x 0, key.x 0,
        // key.width 100 and previewWidth 130 give a centred x of -15, which the outer max raises
        // to 0.
        final int previewX = (int) Math.max( keyboardOrigin[0],
                Math.min( keyboardOrigin[0] + key.x
                        - ( previewWidth - key.width ) / 2,
                        keyboardOrigin[0] + keyboardWidth
                                - previewWidth ) );

        // The preview's bottom edge sits on the key's top edge.
        final int previewY = (int) ( keyboardOrigin[1] + key.y - previewHeight );

        final ViewGroup.LayoutParams lp = preview.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams)
        {
            final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;

            mlp.width = (int) previewWidth;
            mlp.height = (int) previewHeight;
            mlp.setMargins( previewX, previewY, 0, 0 );
        }

        // Pivot at bottom centre, so the show animation grows out of the key.
        preview.setPivotX( previewWidth / 2 );
        preview.setPivotY( previewHeight );

        final MyKeyPreview.PreviewAnimator animator = preview.animator;
        // Cancels any hide still running from an earlier dismissal before the new show animator is
        // loaded and started.
        animator.cancelAnimations();
        final Animator showAnimator = AnimatorInflater.loadAnimator( preview.getContext(), 2130837514 );
        showAnimator.setTarget( preview );
        showAnimator.setInterpolator( MyKeyPreview.showInterpolator );
        showAnimator.addListener( animator.showListener );
        animator.showAnimator = showAnimator;
        showAnimator.start();
    }
}
