/*
 * Memory helpers. formatBytes scales a byte count into a ByteSize that formats itself as text, and
 * getMemoryInfo fetches the system memory snapshot. killBackgroundApps gathers launcher apps and
 * hands them to a worker thread.
 */
package app.system;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import app.boost.ui.BoostRandomActivity;
import app.callbacks.DispatchRunnable;

import java.text.DecimalFormat;
import java.util.List;

public final class MemoryUtils {

    /**
     * Result of formatBytes: bytes keeps the raw input, value the scaled amount and unit its
     * suffix.
     */
    public static final class ByteSize {
        public double bytes;
        public String unit;
        public double value;

        public final String format2() {
            // The pattern "#.##" keeps at most two decimals and drops trailing zeros, so 1.5
            // prints as "1.5" and 2.0 as "2".
            return new DecimalFormat("#.##").format(this.value) + " " + this.unit;
        }

        /** Same as format2(): the size with its unit, such as "1.5 GB". */
        public final String format() {
            return format2();
        }
    }

    public static ByteSize formatBytes(double bytes) {
        double kilobytes = bytes / 1024.0d;
        double megabytes = bytes / 1048576.0d;
        double gigabytes = bytes / 1.073741824E9d;
        double terabytes = bytes / 1.099511627776E12d;

        ByteSize byteSize = new ByteSize();
        byteSize.bytes = bytes;
        // Picks the largest 1024-based unit whose scaled value is at least 1 in magnitude. For
        // example, 1610612736 bytes gives 1.5 GB, 1536 gives 1.5 KB and -2048 gives -2 KB.
        // Anything under 1024 in magnitude, including 0, stays in B.
        if (Math.abs(terabytes) >= 1.0d) {
            byteSize.value = terabytes;
            byteSize.unit = "TB";
        } else {
            if (Math.abs(gigabytes) >= 1.0d) {
                byteSize.value = gigabytes;
                byteSize.unit = "GB";
            } else {
                if (Math.abs(megabytes) >= 1.0d) {
                    byteSize.value = megabytes;
                    byteSize.unit = "MB";
                } else {
                    if (Math.abs(kilobytes) >= 1.0d) {
                        byteSize.value = kilobytes;
                        byteSize.unit = "KB";
                    } else {
                        byteSize.value = bytes;
                        byteSize.unit = "B";
                    }
                }
            }
        }
        return byteSize;
    }

    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns null when the activity service is unavailable, so callers must check before
        // reading fields.
        if (activityManager == null) {
            return null;
        }
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    /** Kills the background processes of the launcher apps, on a worker thread. */
    public static void killBackgroundApps(BoostRandomActivity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Launcher activities are queried on the calling thread. Only the list, the activity and
        // the ActivityManager go to the worker, which is the DispatchRunnable from app.callbacks,
        // not the one in app.system.
        List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, 0);
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        new Thread(new DispatchRunnable(list, activity, activityManager)).start();
    }
}
