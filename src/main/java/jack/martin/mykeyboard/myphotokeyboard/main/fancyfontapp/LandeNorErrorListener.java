package jack.martin.mykeyboard.myphotokeyboard.main.fancyfontapp;

/**
 * Ignores request errors; the fancy font screen keeps showing its loading text.
 */
public final class LandeNorErrorListener implements com.android.volley.a_2.a_3 {
    @Override
    public final void a() {

    }

}
