/*
 * Runnable for runOnUiThread that switches the given AppAnimationListActivity to its empty layout
 * after a JSON parse failure.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.animationapp;

public final class ShowEmptyListOnceRunnable
  implements Runnable
{
  public final AppAnimationListActivity activity;
  
  public ShowEmptyListOnceRunnable(AppAnimationListActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    this.activity.showEmptyState();
  }
}
