/*
 * Applies a theme tapped in the list when no confirmation is needed; onItemClick runs it for
 * static themes, or when neither orientation has a custom photo or background colour. Both kinds
 * of theme first force full key and top-bar opacity. A non-static theme then takes the same three
 * orientation cases as ApplyPhotoThemeTask, and the choice is saved to the theme database. A
 * static theme only recolours orientations that are not customised, and the theme database is left
 * alone. A progress dialog that cannot be cancelled covers the background work.
 */
package jack.martin.mykeyboard.myphotokeyboard;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;

@SuppressLint({"NewApi", "CommitPrefEdits"})
class ApplySelectedThemeTask extends AsyncTask<Void, Void, Void>
{
	final SubThemeActivity activity;
	// Row index of the tapped theme, used only to look up its path in themeItems.
	final int position;
	ProgressDialog progressDialog;

	ApplySelectedThemeTask(final SubThemeActivity activity, final int position)
	{
		this.activity = activity;
		this.position = position;
	}

	Void applyTheme(Void... params)
	{
		if (!activity.isStaticTheme)
		{
			AppConfig.keyTransparency = AppConfig.topBgTransparency = 255;
			activity.prefsEditor.putInt("KeyTrans", 255);
			activity.prefsEditor.putInt("transparentTopbg", 255);

			// Nothing is customised, so both orientations take the theme colours and every photo
			// and background-colour flag is cleared.
			if (!AppConfig.isPhotoSet && !AppConfig.isLandscapePhotoSet && !AppConfig.isPortraitBgColorChanged && !AppConfig.isLandscapeBgColorChanged) {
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
			} else if (AppConfig.isLandscapePhotoSet || AppConfig.isLandscapeBgColorChanged) {
				// With the landscape side customised, the portrait side is recoloured only when it
				// is untouched too; if both sides are customised, no colour is applied.
				if (!AppConfig.isPhotoSet && !AppConfig.isPortraitBgColorChanged) {
					AppConfig.isPhotoSet = false;
					activity.prefsEditor.putBoolean("isPhotoSet", false);
					AppConfig.applyPortraitThemeColors(activity.getApplicationContext(), activity.themePosition);
					AppConfig.isPortraitBgColorChanged = false;
					activity.prefsEditor.putBoolean("ispotraitbgcolorchange", false);
					MainActivity.instance.themeDb.saveTheme("1", 0, (activity.isStaticTheme) ? 1
							: 0, activity.themeItems.get(position).themePath.replace("file:///android_asset/", ""), activity.folder,
							0, -1, 0, -1);
				}
			} else {
				// Portrait customised and landscape clean: landscape is recoloured and saved as
				// -1, 0, -1, 0.
				AppConfig.isLandscapePhotoSet = false;
				activity.prefsEditor.putBoolean("isLandScapePhotoSet", false);
				AppConfig.applyLandscapeThemeColors(activity.getApplicationContext(), activity.themePosition);
				AppConfig.isLandscapeBgColorChanged = false;
				activity.prefsEditor.putBoolean("islandscapebgcolorchange", false);
				MainActivity.instance.themeDb.saveTheme("1", 0, (activity.isStaticTheme) ? 1
						: 0, activity.themeItems.get(position).themePath.replace("file:///android_asset/", ""), activity.folder,
						-1, 0, -1, 0);

			}

			// Writes this branch's edits; commit blocks until they are stored, while apply returns
			// at once.
			if (!AppConfig.isNewApi)
			{
				activity.prefsEditor.commit();
			}
			else activity.prefsEditor.apply();
		}
		else
		{
			// Static-theme branch: it changes colours, but it neither writes the theme database
			// nor commits the editor itself.
			AppConfig.keyTransparency = AppConfig.topBgTransparency = 255;
			activity.prefsEditor.putInt("KeyTrans", 255);
			activity.prefsEditor.putInt("transparentTopbg", 255);

			// Example: with all four flags false, applyThemeColors recolours both orientations and
			// the two background-colour flags are cleared.
			if (!AppConfig.isPhotoSet && !AppConfig.isLandscapePhotoSet && !AppConfig.isPortraitBgColorChanged && !AppConfig.isLandscapeBgColorChanged)
			{
				AppConfig.applyThemeColors(activity.getApplicationContext(), activity.themePosition);
				AppConfig.isPortraitBgColorChanged = false;
				activity.prefsEditor.putBoolean("ispotraitbgcolorchange", false);
				AppConfig.isLandscapeBgColorChanged = false;
				activity.prefsEditor.putBoolean("islandscapebgcolorchange", false);
			} else if (!AppConfig.isLandscapePhotoSet && !AppConfig.isLandscapeBgColorChanged) {
				// Only the portrait side is customised here, so only the landscape colours are
				// reapplied.
				AppConfig.isLandscapePhotoSet = false;

				AppConfig.isLandscapeBgColorChanged = false;
				activity.prefsEditor.putBoolean("islandscapebgcolorchange", false);

				AppConfig.applyLandscapeThemeColors(activity.getApplicationContext(), activity.themePosition);
			} else if (!AppConfig.isPhotoSet && !AppConfig.isPortraitBgColorChanged) {
				AppConfig.isPortraitBgColorChanged = false;
				activity.prefsEditor.putBoolean("ispotraitbgcolorchange", false);
				AppConfig.applyPortraitThemeColors(activity.getApplicationContext(), activity.themePosition);
			}
		}
		return null;
	}

	void finishProgress(Void aVoid)
	{
		super.onPostExecute(aVoid);
		// super.onPostExecute is AsyncTask's empty default, so the dismiss, run on the UI thread,
		// does the real work.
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
		// onPreExecute runs on the UI thread before doInBackground, so the dialog is up before any
		// flag changes.
		progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		progressDialog.setMessage("Please Wait");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
}
