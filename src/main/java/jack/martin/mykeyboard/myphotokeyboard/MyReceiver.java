/*
 * On each broadcast delivered to it, starts StartBootActivity in a new task with the "boot" extra
 * set to true, then configures the shared Universal Image Loader instance. initImageLoader is
 * static, so other code can apply the same configuration with any context.
 */
package jack.martin.mykeyboard.myphotokeyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class MyReceiver extends BroadcastReceiver {
	Context context;
	
	/**
	 * Uses LIFO ordering so the newest image requests load first and MD5-based disk cache file
	 * names. It keeps only one size of each image in memory and runs loader threads at priority 3.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.threadPriority(3)
		.denyCacheImageMultipleSizesInMemory()
		.diskCacheFileNameGenerator(new Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.build();
		ImageLoader.getInstance().init(config);
    }
	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// NEW_TASK is needed because the activity is started from a receiver context rather than
		// an activity.
		Intent bootIntent = new Intent(context,StartBootActivity.class);
		bootIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		bootIntent.putExtra("boot", true);
		context.startActivity(bootIntent);
		initImageLoader(this.context);
	}

}
