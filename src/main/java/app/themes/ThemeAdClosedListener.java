/*
 * No-op ad callback for openThemeDetail, which starts the detail activity before requesting the
 * ad.
 */
package app.themes;

import ads.AdCallback;

public class ThemeAdClosedListener implements AdCallback {
    @Override
    public void onAdComplete() {

    }
}
