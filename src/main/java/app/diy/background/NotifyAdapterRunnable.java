/*
 * Refreshes the fragment's static category adapter when posted to the UI thread.
 */
package app.diy.background;

public class NotifyAdapterRunnable implements Runnable {

    @Override
    public void run() {
        DiyBackgroundFragment.sharedAdapter.notifyDataSetChanged();
    }
}
