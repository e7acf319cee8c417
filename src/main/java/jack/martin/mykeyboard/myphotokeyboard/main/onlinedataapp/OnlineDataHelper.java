package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import java.io.File;

/** Whether the app's downloaded data folder is there. */
public final class OnlineDataHelper {
    private OnlineDataHelper() {
    }

    public static boolean hasData() {
        return OnlineDataPaths.mainPath != null && new File(OnlineDataPaths.mainPath).exists();
    }
}
