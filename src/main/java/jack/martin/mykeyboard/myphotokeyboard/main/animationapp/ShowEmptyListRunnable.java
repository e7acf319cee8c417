/*
 * Runnable for runOnUiThread that shows the activity's empty layout when the response body is
 * null.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.animationapp;

public final class ShowEmptyListRunnable
  implements Runnable
{
  public final AppAnimationListActivity activity;
  
  public ShowEmptyListRunnable(AppAnimationListActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    this.activity.showEmptyState();
  }
}
