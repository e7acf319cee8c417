package jack.martin.mykeyboard.myphotokeyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.e.a.b.c_2;
import com.e.a.b.d_2;

public class MyReceiver extends BroadcastReceiver {
	Context context;
	
	public static void initImageLoader(Context context) {
		d_2 config = new d_2.a(context)
		.a(3)
		.a()
		.a(new com.e.a.a.a.b.c())
		.a(com.e.a.b.a.d.LIFO)
		.b();
		c_2.a().a(config);
    }
	
	/**
	 * Runs for every broadcast delivered here; NEW_TASK is required because a receiver's context
	 * is not an activity.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		Intent bootIntent = new Intent(context,StartBootActivity.class);
		bootIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		bootIntent.putExtra("boot", true);
		context.startActivity(bootIntent);
		initImageLoader(this.context);
	}

}
