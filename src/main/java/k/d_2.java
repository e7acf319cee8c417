package k;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

/**
 * An action mode drawn in an ActionBarContextView. Menu and lifecycle events are passed on to
 * callback e.
 */
public final class d_2 extends a_2 implements androidx.appcompat.view.menu.f_2.a_2 {

  public ActionBarContextView d;
  public g.h_2.c_2 e;
  public Context c;

  public androidx.appcompat.view.menu.f_2 h;
  public boolean g;
  public WeakReference<View> f;

  @Override
  public MenuInflater f() {
    return new f_2(d.getContext());
  }

  @Override
  public void b(androidx.appcompat.view.menu.f_2 menu) {
    i();
    androidx.appcompat.widget.a_2 presenter = d.d;
    // After the menu is refreshed through i(), the context view's presenter is notified, if it has
    // one.
    if (presenter != null) presenter.n();
  }

  @Override
  public boolean a(androidx.appcompat.view.menu.f_2 menu, MenuItem item) {
    return e.a.b(this, item);
  }

  @Override
  public void o(CharSequence title) {
    d.setTitle(title);
  }

  @Override
  public void n(int resId) {
    o(c.getString(resId));
  }

  @Override
  public void m(CharSequence subtitle) {
    d.setSubtitle(subtitle);
  }

  @Override
  public void l(int resId) {
    m(c.getString(resId));
  }

  @Override
  public void p(boolean titleOptional) {
    // The flag is stored in the inherited field b and also applied to the view.
    b = titleOptional;
    d.setTitleOptional(titleOptional);
  }

  @Override
  public boolean j() {
    return d.s;
  }

  @Override
  public View d() {
    // The custom view is held only weakly. This returns null if none was set or if it has been
    // collected.
    return f != null ? f.get() : null;
  }

  @Override
  public void k(View view) {
    d.setCustomView(view);
    f = view != null ? new WeakReference<>(view) : null;
  }

  @Override
  public androidx.appcompat.view.menu.f_2 e() {
    return h;
  }

  @Override
  public CharSequence h() {
    return d.getTitle();
  }

  @Override
  public CharSequence g() {
    return d.getSubtitle();
  }

  @Override
  public void i() {
    e.b(this, h);
  }

  @Override
  public void c() {
    // g makes sure the finish callback e.a(this) runs only once, however often c() is called.
    if (g) return;
    g = true;

    e.a(this);
  }
}
