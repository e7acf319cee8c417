package ads;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.LoadingDialogBase;

/**
 * Dismissible loading dialog using one resource id for both style and theme. It differs from the
 * other PleaseWaitDialog classes only in its layout, ad_dialog_2.
 */
@SuppressLint("NewApi")
public class PleaseWaitDialogB extends LoadingDialogBase {
    @Override
    public final int getStyleResId() {
        return 2131099940;
    }

    @Override
    public final int getThemeResId() {
        return 2131099940;
    }

    @Override
    public final boolean isDismissible() {
        return true;
    }

    @Override
    public final String getMessage() {
        return "Please Wait...";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ad_dialog_2, container, false);
    }
}
