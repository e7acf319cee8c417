/*
 * Resets the keyboard to the chosen theme's own colours for both orientations, dropping any custom
 * photo or background colour. A progress dialog that cannot be cancelled covers the work.
 * onPreExecute shows the dialog on the UI thread, doInBackground runs applyTheme off it, and
 * onPostExecute dismisses the dialog. The task writes to the launching activity's shared
 * preferences editor and to the static AppConfig flags.
 */
package jack.martin.mykeyboard.myphotokeyboard;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;

@SuppressLint({"NewApi", "CommitPrefEdits"})
class ApplyColorThemeTask extends AsyncTask<Void, Void, Void>
{
	final SubThemeActivity activity;
	// Index into activity.themeItems; the colour tables are indexed by activity.themePosition
	// instead, which already includes the folder offset.
	final int position;
	ProgressDialog progressDialog;

	ApplyColorThemeTask(final SubThemeActivity activity, final int position)
	{
		this.activity = activity;
		this.position = position;
	}

	Void applyTheme(Void... params)
	{
		// Full opacity, 255, for keys and the top bar, set both in memory and in preferences.
		AppConfig.keyTransparency = AppConfig.topBgTransparency = 255;
		activity.prefsEditor.putInt("KeyTrans", 255);
		activity.prefsEditor.putInt("transparentTopbg", 255);
		AppConfig.applyThemeColors(activity.getApplicationContext(), activity.themePosition);
		AppConfig.isPhotoSet = false;
		AppConfig.isLandscapePhotoSet = false;
		activity.prefsEditor.putBoolean("isPhotoSet", false);
		activity.prefsEditor.putBoolean("isLandScapePhotoSet", false);
		AppConfig.isPortraitBgColorChanged = false;
		activity.prefsEditor.putBoolean("ispotraitbgcolorchange", false);
		AppConfig.isLandscapeBgColorChanged = false;
		activity.prefsEditor.putBoolean("islandscapebgcolorchange", false);

		if (!AppConfig.isNewApi)
			activity.prefsEditor.commit();
		else {
			activity.prefsEditor.apply();

		}
		// Recorded after the editor is written, with the same trailing 0, 0, 0, 0 that the other
		// tasks use when both orientations are recoloured.
		MainActivity.instance.themeDb.saveTheme("1", 0, (activity.isStaticTheme) ? 1
				: 0, activity.themeItems.get(position).themePath.replace("file:///android_asset/", ""), activity.folder,
				0, 0, 0, 0);
		return null;
	}

	void finishProgress(Void aVoid)
	{
		super.onPostExecute(aVoid);
		progressDialog.dismiss();
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		return applyTheme(params);
	}

	@Override
	protected void onPostExecute(Void avoid)
	{
		finishProgress(avoid);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		progressDialog.setMessage("Please Wait");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
}
