/*
 * Applies the selected theme's colours only to the orientations the user has not customised with a
 * photo or a background colour. A progress dialog that cannot be cancelled covers the work.
 * applyTheme picks one of three cases from the four AppConfig flags. It recolours through
 * AppConfig, clears the matching flags in memory and in the activity's shared editor, and records
 * the result in the theme database. The dialog is shown in onPreExecute and dismissed in
 * onPostExecute, as in the other apply tasks.
 */
package jack.martin.mykeyboard.myphotokeyboard;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;

@SuppressLint({"NewApi", "CommitPrefEdits"})
class ApplyPhotoThemeTask extends AsyncTask<Void, Void, Void>
{
	final SubThemeActivity activity;
	final int position;
	ProgressDialog progressDialog;

	ApplyPhotoThemeTask(final SubThemeActivity activity, final int position)
	{
		this.activity = activity;
		this.position = position;
	}

	Void applyTheme(Void... params)
	{
		// Nothing is customised, so both orientations take the theme colours and all four flags
		// are cleared.
		if (!AppConfig.isPhotoSet && !AppConfig.isLandscapePhotoSet && !AppConfig.isPortraitBgColorChanged && !AppConfig.isLandscapeBgColorChanged)
		{
			AppConfig.applyThemeColors(activity.getApplicationContext(), activity.themePosition);
			AppConfig.isPhotoSet = false;
			AppConfig.isLandscapePhotoSet = false;
			activity.prefsEditor.putBoolean("isPhotoSet", false);
			activity.prefsEditor.putBoolean("isLandScapePhotoSet", false);
			AppConfig.isPortraitBgColorChanged = false;
			activity.prefsEditor.putBoolean("ispotraitbgcolorchange", false);
			AppConfig.isLandscapeBgColorChanged = false;
			activity.prefsEditor.putBoolean("islandscapebgcolorchange", false);
			MainActivity.instance.themeDb.saveTheme("1", 0, (activity.isStaticTheme) ? 1
					: 0, activity.themeItems.get(position).themePath.replace("file:///android_asset/", ""), activity.folder,
					0, 0, 0, 0);
		}
		else if (AppConfig.isLandscapePhotoSet || AppConfig.isLandscapeBgColorChanged)
		{
			// The landscape side is customised, so the portrait side is recoloured only when it is
			// untouched too. If both sides are customised, no colours are applied and only the
			// editor is saved below. Example: a landscape photo with a clean portrait side gives
			// applyPortraitThemeColors and saveTheme(..., 0, -1, 0, -1).
			if (!AppConfig.isPhotoSet && !AppConfig.isPortraitBgColorChanged)
			{
				AppConfig.isPhotoSet = false;
				activity.prefsEditor.putBoolean("isPhotoSet", false);
				AppConfig.applyPortraitThemeColors(activity.getApplicationContext(), activity.themePosition);
				AppConfig.isPortraitBgColorChanged = false;
				activity.prefsEditor.putBoolean("ispotraitbgcolorchange", false);
				MainActivity.instance.themeDb.saveTheme("1", 0, (activity.isStaticTheme) ? 1
						: 0, activity.themeItems.get(position).themePath.replace("file:///android_asset/", ""), activity.folder,
						0, -1, 0, -1);
			}
		}
		else
		{
			// Reached when only the portrait side is customised, so the landscape side gets the
			// theme colours and the -1, 0, -1, 0 record.
			AppConfig.isLandscapePhotoSet = false;
			activity.prefsEditor.putBoolean("isLandScapePhotoSet", false);
			AppConfig.applyLandscapeThemeColors(activity.getApplicationContext(), activity.themePosition);
			AppConfig.isLandscapeBgColorChanged = false;
			activity.prefsEditor.putBoolean("islandscapebgcolorchange", false);
			MainActivity.instance.themeDb.saveTheme("1", 0, (activity.isStaticTheme) ? 1
					: 0, activity.themeItems.get(position).themePath.replace("file:///android_asset/", ""), activity.folder,
					-1, 0, -1, 0);

		}

		// commit blocks until the values are stored, while apply queues the write;
		// AppConfig.isNewApi chooses between them.
		if (!AppConfig.isNewApi)
		{
			activity.prefsEditor.commit();
		}
		else activity.prefsEditor.apply();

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
