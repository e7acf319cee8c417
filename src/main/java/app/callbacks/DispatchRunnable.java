/*
 * Runs posted work of two kinds. Action 0 delivers loaded images and folder groups to the
 * ImageLoadListener activity held by a CameraFragmentState. It then shows either the empty state
 * or stops the refresh indicator. Every other action walks a list of resolved apps and kills
 * background processes of non-system apps other than the given activity's own package. The list is
 * pruned in place as it goes.
 */
package app.callbacks;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import app.boost.ui.BoostRandomActivity;
import app.router.DelegateHolder;

import adapters.MultiCallback;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DispatchRunnable implements Runnable {

   public final int action;
   /**
    * _callback holds a DelegateHolder for action 0 and an ActivityManager for the kill path; run
    * casts it to match each case.
    */
   public final Object _callback, param1, param2;


    public DispatchRunnable(Object cb, int id, Object data, Object param2) {
        this.action = id;
        this._callback = cb;
        this.param1 = data;
        this.param2 = param2;
    }

    public DispatchRunnable(List<ResolveInfo> info, BoostRandomActivity boostRandomActivity, ActivityManager mAm) {
        this.action = 3; // kill background apps
        this._callback = mAm;
        this.param1 = info;
        this.param2 = boostRandomActivity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        switch (action) {
            case 0: {
                final MultiCallback state = (CameraFragmentState) ((DelegateHolder) _callback).delegate;
                final AppCompatActivity host = (AppCompatActivity) state.callback;
                if (host != null) {
                    final ImageLoadListener listener = (ImageLoadListener) host;
                    final ArrayList images = (ArrayList) param1;
                    final ArrayList groups = (ArrayList) param2;
                    listener.updateImages(images, groups);

                    // When folder groups were collected, emptiness is judged by the group list,
                    // otherwise by the image list; for example, null groups and an empty image
                    // list show the empty state.
                    if (groups != null ? groups.isEmpty() : images.isEmpty())
                        ((ImageLoadListener) state.callback).showEmptyState();
                    else
                        ((ImageLoadListener) state.callback).setRefreshing(false);



                }
                return;
            }

            // kill background processes of non-system apps other than this one
            default: {

                // Any action code other than 0 lands here, not only 3.
                List<ResolveInfo> list = (List<ResolveInfo>) param1;
                // An explicit iterator is needed because entries are removed while looping;
                // removing through the list itself during iteration would throw
                // ConcurrentModificationException.
                for ( Iterator<ResolveInfo> it = list.iterator(); it.hasNext();) {
                    ResolveInfo programInfo = it.next();
                    // System apps and this activity's own package are dropped and never killed, so
                    // after the loop the caller's list holds only packages whose kill call
                    // returned without throwing.
                    if((programInfo.activityInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM || programInfo.activityInfo.packageName.equals(((BoostRandomActivity)param2).getPackageName()))
                        it.remove();
                    else {
                        try {
                            ((ActivityManager) _callback).killBackgroundProcesses(programInfo.activityInfo.packageName);
                        } catch (Exception e) {
                            // A package whose kill call threw is also removed, so the list never
                            // reports it as killed.
                            it.remove();
                            e.printStackTrace();
                        }
                    }
                }
                return;
            }
        }

    }
}
