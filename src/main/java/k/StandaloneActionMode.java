package k;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

/**
 * An action mode drawn in an ActionBarContextView. Menu and lifecycle events are passed on to
 * callback e.
 */
public final class StandaloneActionMode extends ActionMode implements MenuBuilder.Callback {

  public ActionBarContextView d;
  public ActionMode.Callback e;
  public Context c;

  public MenuBuilder h;
  public boolean g;
  public WeakReference<View> f;

  @Override
  public MenuInflater getMenuInflater() {
    return new SupportMenuInflater(d.getContext());
  }

  @Override
  public void onMenuModeChange(MenuBuilder menu) {
    invalidate();
    // After the menu is refreshed through invalidate(), the context view shows its overflow menu, if
    // it has a presenter.
    d.showOverflowMenu();
  }

  @Override
  public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
    return e.onActionItemClicked(this, item);
  }

  @Override
  public void setTitle(CharSequence title) {
    d.setTitle(title);
  }

  @Override
  public void setTitle(int resId) {
    setTitle(c.getString(resId));
  }

  @Override
  public void setSubtitle(CharSequence subtitle) {
    d.setSubtitle(subtitle);
  }

  @Override
  public void setSubtitle(int resId) {
    setSubtitle(c.getString(resId));
  }

  @Override
  public void setTitleOptionalHint(boolean titleOptional) {
    // The flag is stored in the inherited hint and also applied to the view.
    super.setTitleOptionalHint(titleOptional);
    d.setTitleOptional(titleOptional);
  }

  @Override
  public boolean isTitleOptional() {
    return d.isTitleOptional();
  }

  @Override
  public View getCustomView() {
    // The custom view is held only weakly. This returns null if none was set or if it has been
    // collected.
    return f != null ? f.get() : null;
  }

  @Override
  public void setCustomView(View view) {
    d.setCustomView(view);
    f = view != null ? new WeakReference<>(view) : null;
  }

  @Override
  public MenuBuilder getMenu() {
    return h;
  }

  @Override
  public CharSequence getTitle() {
    return d.getTitle();
  }

  @Override
  public CharSequence getSubtitle() {
    return d.getSubtitle();
  }

  @Override
  public void invalidate() {
    e.onPrepareActionMode(this, h);
  }

  @Override
  public void finish() {
    // g makes sure the finish callback e.onDestroyActionMode(this) runs only once, however often finish() is called.
    if (g) return;
    g = true;

    e.onDestroyActionMode(this);
  }
}
