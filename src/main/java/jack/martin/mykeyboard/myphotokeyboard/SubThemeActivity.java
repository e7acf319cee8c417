/*
 * Lists the themes in one asset folder and applies the user's choice to the keyboard. onCreate
 * builds one ThemeItem per file, restores the select-all toggle, and shows a help popup for ten
 * seconds. A row tap or a toggle change saves the choice to preferences and the theme database,
 * maps it to an index in the colour tables by folder, and starts a background apply task. If a
 * custom photo or background colour exists, a Yes/No dialog first decides whether that task
 * discards it or keeps it. The activity and every task share one preferences editor and the static
 * AppConfig flags.
 */
package jack.martin.mykeyboard.myphotokeyboard;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdView;

import jack.martin.adapter.ThemeItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class SubThemeActivity extends Activity implements AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener, AdHelper.AdListener
{
	/**
	 * Returns the entry names of an asset directory, such as the theme folder or "background";
	 * AssetManager.list throws IOException on failure.
	 */
	private String[] listAssets(String path) throws IOException
	{
		AssetManager assets = getAssets();
		return assets.list(path);
	}

	/**
	 * Set to this activity in onCreate, and used as the context of the confirmation dialogs in
	 * onItemClick and the unchecked toggle path.
	 */
	static Activity currentActivity;

	/**
	 * File names from the theme folder and from "background"; for static themes the two lists are
	 * paired by index.
	 */
	String[] themeFiles, backgroundFiles; 

	SharedPreferences prefs;
	/**
	 * One editor shared by this activity and all its apply tasks, including their background
	 * threads; edits build up until the next commit or apply.
	 */
	SharedPreferences.Editor prefsEditor;

	ListView gridView;
	boolean isStaticTheme;	
	String folder;
	/**
	 * Intent extra that selects the offset into the colour tables: 1 adds 7, 2 adds 14, and any
	 * other value adds nothing.
	 */
	int folderPosition;
	boolean selectAll;
	/**
	 * Index into SimpleIME.textColors and AppConfig.swipeColors: the list position plus the folder
	 * offset. Example: folderPosition 2 and row 3 give 17.
	 */
	int themePosition;
	ToggleButton selectAllToggle;

	ThemeAdapter themeAdapter;


	AdHelper adHelper;
	ArrayList<ThemeItem> themeItems = new ArrayList<>();

	/**
	 * Path of keyboard_image.png in the app's files directory and its decoded bitmap; onCreate
	 * sets both only if that file exists, otherwise they stay null.
	 */
	String customImagePath = null;
	Bitmap customBitmap = null;

	PopupWindow helpPopup = null;

	/**
	 * Inflates the help layout into a wrap-content popup whose close button dismisses it. The
	 * popup is placed at the top right of the toggle's window and pushed down by the
	 * checkbox_popup_y dimension.
	 */
	private void showPopup()
	{
		LayoutInflater inflater;
		String applicationService = Context.LAYOUT_INFLATER_SERVICE;
		View layout;
		final int POPUP_WIDTH = ViewGroup.LayoutParams.WRAP_CONTENT, POPUP_HEIGHT = ViewGroup.LayoutParams.WRAP_CONTENT;

		inflater = (LayoutInflater) getApplicationContext().getSystemService(applicationService);
		layout = inflater.inflate(R.layout.popupwindowscreen, null);

		helpPopup = new PopupWindow(layout, POPUP_WIDTH, POPUP_HEIGHT, true);
		// setFocusable(false) overrides the true passed to the constructor, so focus stays with
		// the activity while the popup is shown.
		helpPopup.setFocusable(false);
		helpPopup.setOutsideTouchable(true);

		helpPopup.setAnimationStyle(R.style.PausePopupAnimation);

		ImageButton closeBtn = (ImageButton) layout.findViewById(R.id.imageButton1);

		closeBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				helpPopup.dismiss();
			}
		});

		helpPopup.showAtLocation(selectAllToggle, Gravity.TOP | Gravity.RIGHT, 0, (int) getResources().getDimension(R.dimen.checkbox_popup_y));
	}

	/**
	 * After a row tap or toggle change, userAction is true and closing the ad only clears the
	 * flag. Otherwise the ad came from onBackPressed, the only other caller here, so the popup is
	 * closed and the activity finishes with result code 125.
	 */
	@Override
	public void onAdClosed()
	{
		if (!userAction)
		{
			try
			{
				if (helpPopup != null)
					helpPopup.dismiss();
			}
			catch (Exception ignored)
			{
			}

			try
			{
				// setResult has to come before finish for the caller to receive it; the catch
				// repeats the same two calls.
				setResult(125);
				finish();
			}
			catch (Exception e)
			{
				setResult(125);
				finish();
			}
		}
		// Cleared so that the next ad closed after a back press finishes the activity.
		userAction = false;
	}

	/**
	 * When showInterstitial returns false, the popup is closed and the activity finishes at once
	 * with result 125. When it returns true, onAdClosed does the finishing later, because
	 * userAction is false.
	 */
	@Override
	public void onBackPressed()
	{
		if (!adHelper.showInterstitial())
		{
			try
			{
				if (helpPopup != null)
					helpPopup.dismiss();
			}
			catch (Exception ignored)
			{
			}

			try
			{
				setResult(125);
				finish();
			}
			catch (Exception e)
			{
				setResult(125);
				finish();
			}
		}
	}

	/**
	 * Set by onItemClick while it unchecks the toggle, so that this programmatic change skips the
	 * select-all logic below.
	 */
	boolean ignoreCheckChange;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked)
	{
		// Marks the next ad close as user-driven so that onAdClosed keeps the activity open; these
		// three lines run even when ignoreCheckChange is set.
		userAction = true;
		adHelper.showInterstitial();
		AppConfig.isOnlineTheme = false;
		if (!ignoreCheckChange)
		{
			prefsEditor.putBoolean("isColorCodeChange", false);

			// The "staticTheme" preference and AppConfig.isStaticTheme record the folder's kind
			// for whatever theme ends up selected.
			selectAll = isChecked;
			prefsEditor.putBoolean("staticTheme", isStaticTheme);
			AppConfig.isStaticTheme=isStaticTheme;
			// Checked: the folder is stored as select-all with its first item as the theme, and
			// the theme database gets 1 as its second argument instead of the 0 used for single
			// picks.
			if (isChecked)
			{
				prefsEditor.putBoolean("isSelectedAll", true);

				prefsEditor.putString("selectedTheme", themeItems.get(0).themePath);
				prefsEditor.putString("folderName", folder);
				prefsEditor.putInt("folderPosition", folderPosition);
				MainActivity.instance.themeDb.saveTheme("1", 1, (isStaticTheme) ? 1
						: 0, themeItems.get(0).themePath, folder,
						-1, -1, -1, -1);
				AppConfig.selectedThemeNo = 0;
				themeAdapter.setSelectAll(true);
				// Colour index of the folder's first theme: 7 for folder 1, 14 for folder 2, and 0
				// otherwise.
				themePosition = (folderPosition == 1) ? 7 : (folderPosition == 2) ? 14 : 0;
				// The user is asked before customisations are overwritten. A photo on a non-static
				// theme, or a background colour on either kind, opens the dialog; a photo alone on
				// a static theme does not.
				if ((!isStaticTheme && (AppConfig.isPhotoSet || AppConfig.isLandscapePhotoSet)) || AppConfig.isPortraitBgColorChanged || AppConfig.isLandscapeBgColorChanged)
				{
					AlertDialog.Builder Exitalert = new AlertDialog.Builder(SubThemeActivity.this);
					Exitalert.setCancelable(false);
					Exitalert.setMessage(R.string.Alert_string).setPositiveButton("Yes", new DialogInterface.OnClickListener()
							{
								@SuppressLint({"NewApi", "CommitPrefEdits"})
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									// Yes: drops all customisations, forces full opacity,
									// recolours both orientations, stores isAllRepeat true, then
									// refreshes every theme.
									@SuppressLint("StaticFieldLeak")
									class ConfirmAllTask extends AsyncTask<Void, Void, Void>
									{
										ProgressDialog progressDialog;

										Void applyTheme(Void... params)
										{
											AppConfig.keyTransparency = AppConfig.topBgTransparency = 255;
											prefsEditor.putInt("KeyTrans", 255);
											prefsEditor.putInt("transparentTopbg", 255);

											AppConfig.applyThemeColors(getApplicationContext(), themePosition);
											AppConfig.isPhotoSet = false;
											AppConfig.isLandscapePhotoSet = false;
											prefsEditor.putBoolean("isPhotoSet", false);
											prefsEditor.putBoolean("isLandScapePhotoSet", false);
											prefsEditor.putBoolean("isAllRepeat", true);
											AppConfig.isPortraitBgColorChanged = false;
											prefsEditor.putBoolean("ispotraitbgcolorchange", false);

											AppConfig.isLandscapeBgColorChanged = false;
											prefsEditor.putBoolean("islandscapebgcolorchange", false);

											MainActivity.instance.themeDb.saveTheme("1", 1, (isStaticTheme) ? 1
													: 0, themeItems.get(0).themePath, folder,
													0, 0, 0, 0);

											if (AppConfig.isNewApi)
											{
												prefsEditor.apply();
											}
											else prefsEditor.commit();

											// Select-all tasks call refreshAllThemes with this
											// activity, whereas single-theme tasks call
											// refreshTheme with the application context.
											AppConfig.refreshAllThemes(SubThemeActivity.this);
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
										protected void onPostExecute(Void aVoid)
										{
											finishProgress(aVoid);
										}

										@Override
										protected void onPreExecute()
										{
											super.onPreExecute();
											progressDialog = new ProgressDialog(SubThemeActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
											progressDialog.setMessage("Please Wait");
											progressDialog.setCancelable(false);
											progressDialog.setCanceledOnTouchOutside(false);
											progressDialog.show();
										}
									}
									if (AppConfig.isNewApi)
									{
										// THREAD_POOL_EXECUTOR lets the task run alongside other
										// AsyncTasks instead of queuing behind them; plain
										// execute() is used when AppConfig.isNewApi is false.
										new ConfirmAllTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
									}
									else new ConfirmAllTask().execute();
								}
							}
					)
							.setNegativeButton("No",
									new DialogInterface.OnClickListener()
									{
										@SuppressLint({"NewApi", "CommitPrefEdits"})
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											// No: keeps the customisations and, like
											// ApplyPhotoThemeTask, recolours only the untouched
											// orientations. It stores isAllRepeat false, writes
											// select-all records, and leaves opacity as it is.
											@SuppressLint("StaticFieldLeak")
											class DeclineAllTask extends AsyncTask<Void, Void, Void>
											{
												ProgressDialog progressDialog;

												Void applyTheme(Void... params)
												{
													prefsEditor.putBoolean("isAllRepeat", false);
													if (!AppConfig.isPhotoSet && !AppConfig.isLandscapePhotoSet && !AppConfig.isPortraitBgColorChanged && !AppConfig.isLandscapeBgColorChanged)
													{
														AppConfig.applyThemeColors(getApplicationContext(), themePosition);
														AppConfig.isPhotoSet = false;
														AppConfig.isLandscapePhotoSet = false;
														prefsEditor.putBoolean("isPhotoSet", false);
														prefsEditor.putBoolean("isLandScapePhotoSet", false);
														AppConfig.isPortraitBgColorChanged = false;
														prefsEditor.putBoolean("ispotraitbgcolorchange", false);
														AppConfig.isLandscapeBgColorChanged = false;
														prefsEditor.putBoolean("islandscapebgcolorchange", false);
														MainActivity.instance.themeDb.saveTheme("1", 1, (isStaticTheme) ? 1
																: 0, themeItems.get(0).themePath, folder,
																0, 0, 0, 0);
													}
													else if (AppConfig.isLandscapePhotoSet || AppConfig.isLandscapeBgColorChanged)
													{
														// If the portrait side is customised as well, this
														// test fails and no colours change.
														if (!AppConfig.isPhotoSet && !AppConfig.isPortraitBgColorChanged)
														{
															AppConfig.isPhotoSet = false;
															prefsEditor.putBoolean("isPhotoSet", false);
															AppConfig.isPortraitBgColorChanged = false;
															prefsEditor.putBoolean("ispotraitbgcolorchange", false);
															AppConfig.applyPortraitThemeColors(getApplicationContext(), themePosition);
															MainActivity.instance.themeDb.saveTheme("1", 1, (isStaticTheme) ? 1
																	: 0, themeItems.get(0).themePath, folder,
																	0, -1, 0, -1);
														}
													}
													else
													{
														AppConfig.isLandscapePhotoSet = false;
														prefsEditor.putBoolean("isLandScapePhotoSet", false);
														AppConfig.applyLandscapeThemeColors(getApplicationContext(), themePosition);
														AppConfig.isLandscapeBgColorChanged = false;
														prefsEditor.putBoolean("islandscapebgcolorchange", false);
														MainActivity.instance.themeDb.saveTheme("1", 1, (isStaticTheme) ? 1
																: 0, themeItems.get(0).themePath, folder,
																-1, 0, -1, 0);
													}

													if (AppConfig.isNewApi)
													{
														prefsEditor.apply();
													}
													else prefsEditor.commit();

													AppConfig.refreshAllThemes(SubThemeActivity.this);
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

													progressDialog = new ProgressDialog(SubThemeActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
													progressDialog.setMessage("Please Wait");
													progressDialog.setCancelable(false);
													progressDialog.setCanceledOnTouchOutside(false);
													progressDialog.show();
												}
											}
											if (AppConfig.isNewApi)
											{
												new DeclineAllTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
											}
											else new DeclineAllTask().execute();
										}
									}
							).show();
				}
				else
				{
					// Runs without a dialog. For a non-static theme, all four flags were false at
					// the check above, so its first branch recolours both orientations. For a
					// static theme, only isAllRepeat is stored before the refresh.
					@SuppressLint("StaticFieldLeak")
					class ApplyAllTask extends AsyncTask<Void, Void, Void>
					{
						ProgressDialog progressDialog;

						Void applyTheme(Void... params)
						{

							if (!isStaticTheme)
							{
								AppConfig.keyTransparency = AppConfig.topBgTransparency = 255;
								prefsEditor.putInt("KeyTrans", 255);
								prefsEditor.putInt("transparentTopbg", 255);
								if (!AppConfig.isPhotoSet && !AppConfig.isLandscapePhotoSet && !AppConfig.isPortraitBgColorChanged && !AppConfig.isLandscapeBgColorChanged)
								{
									AppConfig.applyThemeColors(getApplicationContext(), themePosition);
									AppConfig.isPhotoSet = false;
									AppConfig.isLandscapePhotoSet = false;
									prefsEditor.putBoolean("isPhotoSet", false);
									prefsEditor.putBoolean("isLandScapePhotoSet", false);
									AppConfig.isPortraitBgColorChanged = false;
									prefsEditor.putBoolean("ispotraitbgcolorchange", false);
									AppConfig.isLandscapeBgColorChanged = false;
									prefsEditor.putBoolean("islandscapebgcolorchange", false);
									MainActivity.instance.themeDb.saveTheme("1", 1, (isStaticTheme) ? 1
											: 0, themeItems.get(0).themePath, folder,
											0, 0, 0, 0);

								}
								else if (AppConfig.isLandscapePhotoSet)
								{

									AppConfig.isPhotoSet = false;
									prefsEditor.putBoolean("isPhotoSet", false);
									AppConfig.applyPortraitThemeColors(getApplicationContext(), themePosition);
									AppConfig.isPortraitBgColorChanged = false;
									prefsEditor.putBoolean("ispotraitbgcolorchange", false);
									MainActivity.instance.themeDb.saveTheme("1", 1, (isStaticTheme) ? 1
											: 0, themeItems.get(0).themePath, folder,
											0, -1, 0, -1);
								}
								else
								{
									AppConfig.isLandscapePhotoSet = false;
									prefsEditor.putBoolean("isLandScapePhotoSet", false);
									AppConfig.applyLandscapeThemeColors(getApplicationContext(), themePosition);
									AppConfig.isLandscapeBgColorChanged = false;
									prefsEditor.putBoolean("islandscapebgcolorchange", false);
									MainActivity.instance.themeDb.saveTheme("1", 1, (isStaticTheme) ? 1
											: 0, themeItems.get(0).themePath, folder,
											-1, 0, -1, 0);

								}


								prefsEditor.putBoolean("isAllRepeat", true);
								if (!AppConfig.isNewApi)
								{
									prefsEditor.commit();
								}
								else prefsEditor.apply();
							}
							else
							{
								prefsEditor.putBoolean("isAllRepeat", true);
								if (!AppConfig.isNewApi)
								{
									prefsEditor.commit();
								}
								else prefsEditor.apply();

							}
							AppConfig.refreshAllThemes(SubThemeActivity.this);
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

							progressDialog = new ProgressDialog(SubThemeActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);

							progressDialog.setMessage("Please Wait");
							progressDialog.setCancelable(false);
							progressDialog.setCanceledOnTouchOutside(false);
							progressDialog.show();
						}
					}
					if (AppConfig.isNewApi)
					{
						new ApplyAllTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
					else new ApplyAllTask().execute();
				}

				// Shift the position into the color tables by folder
				switch (folderPosition)
				{
					// themePosition was already set to 0, 7 or 14 above, so these guards leave it
					// as it is; for example, folder 1 gives 7, which fails the < 7 test.
					case 1:
						if (themePosition < 7)
							themePosition = themePosition + 7;
						break;
					case 2:
						if (themePosition < 14)
							themePosition = themePosition + 14;
						break;
				}

				prefsEditor.putInt("tmpPos", themePosition);

				// The text-colour table is checked for null and length, with black as the fallback
				// for both text and hint.
				if (SimpleIME.textColors != null && SimpleIME.textColors.length > themePosition)
				{
					prefsEditor.putInt("textColorCode", SimpleIME.textColors[themePosition]);
					prefsEditor.putInt("hintColorCode", SimpleIME.textColors[themePosition]);

				}
				else
				{
					prefsEditor.putInt("textColorCode", Color.BLACK);
					prefsEditor.putInt("hintColorCode", Color.BLACK);

				}
				// The swipe colour comes from the same offset index, for example index 14 for
				// folder 2.
				AppConfig.swipeColor = AppConfig.swipeColors[themePosition];
				prefsEditor.putInt("swipeColorCode", AppConfig.swipeColor);
				prefsEditor.putBoolean("onlineThemeSelected", false);
				prefsEditor.putString("packName", getPackageName());

				// Saved on the UI thread while the apply task may still be writing to the same
				// editor in the background.
				if (!AppConfig.isNewApi)
				{
					prefsEditor.commit();
				}
				else prefsEditor.apply();

				// isThemeChanged and the KEYBOARD_THEME_CHANGED broadcast announce the change;
				// isOnline carries false, because isOnlineTheme was cleared at the top of this
				// handler.
				AppConfig.isThemeChanged = true;
				Intent in = new Intent("KEYBOARD_THEME_CHANGED");
				in.putExtra("fromAlarm", true);
				in.putExtra("isOnline", AppConfig.isOnlineTheme);
				sendBroadcast(in);
			}
			else
			{
				// Unchecked: falls back to a single selection of the folder's first theme, as if
				// row 0 had been tapped, with its path stored without the asset prefix.
				selectAll = false;
				themeAdapter.setSelectedTheme(themeItems.get(0).themePath);
				prefsEditor.putInt("theme_no", 0);
				prefsEditor.putBoolean("isSelectedAll", false);
				prefsEditor.putString("selectedTheme", themeItems.get(0).themePath.replace("file:///android_asset/", ""));
				prefsEditor.putString("folderName", folder);
				prefsEditor.putInt("folderPosition", folderPosition);
				prefsEditor.putBoolean("onlineThemeSelected", false);
				prefsEditor.putString("packName", getPackageName());
				AppConfig.isOnlineTheme = false;
				MainActivity.instance.themeDb.saveTheme("1", 0, (isStaticTheme) ? 1
						: 0, themeItems.get(0).themePath.replace("file:///android_asset/", ""), folder,
						-1, -1, -1, -1);
				// Index of row 0 in the colour tables: 0, 7 or 14 depending on the folder.
				themePosition = 0;
				switch (folderPosition) {
					case 1:
						themePosition = themePosition + 7;
						break;
					case 2:
						themePosition = themePosition + 14;
						break;
				}
				// Unlike the checked branch there is no black fallback, so text and hint keep
				// their old colours when the table is null or too short.
				if(SimpleIME.textColors!=null && SimpleIME.textColors.length >themePosition){
				AppConfig.textColor = AppConfig.hintColor = SimpleIME.textColors[themePosition];
				prefsEditor.putInt("textColorCode", SimpleIME.textColors[themePosition]);
				prefsEditor.putInt("hintColorCode", SimpleIME.textColors[themePosition]);
				}
				AppConfig.swipeColor = AppConfig.swipeColors[themePosition];
				prefsEditor.putInt("swipeColorCode", AppConfig.swipeColor);


				// With nothing customised, the theme is applied without asking.
				if (!AppConfig.isPhotoSet && !AppConfig.isLandscapePhotoSet && !AppConfig.isPortraitBgColorChanged && !AppConfig.isLandscapeBgColorChanged)
				{
					// Same three-case logic as the non-static path of ApplySelectedThemeTask, but
					// for row 0, whatever isStaticTheme is, and followed by refreshTheme.
					@SuppressLint("StaticFieldLeak")
					class ApplyThemeTask extends AsyncTask<Void, Void, Void>
					{
						ProgressDialog progressDialog;

						Void applyTheme(Void... params)
						{
							AppConfig.keyTransparency = AppConfig.topBgTransparency = 255;
							prefsEditor.putInt("KeyTrans", 255);
							prefsEditor.putInt("transparentTopbg", 255);
							if (!AppConfig.isPhotoSet && !AppConfig.isLandscapePhotoSet && !AppConfig.isPortraitBgColorChanged && !AppConfig.isLandscapeBgColorChanged)
							{
								AppConfig.applyThemeColors(getApplicationContext(), themePosition);
								AppConfig.isPhotoSet = false;
								AppConfig.isLandscapePhotoSet = false;
								prefsEditor.putBoolean("isPhotoSet", false);
								prefsEditor.putBoolean("isLandScapePhotoSet", false);
								AppConfig.isPortraitBgColorChanged = false;
								prefsEditor.putBoolean("ispotraitbgcolorchange", false);
								AppConfig.isLandscapeBgColorChanged = false;
								prefsEditor.putBoolean("islandscapebgcolorchange", false);
								MainActivity.instance.themeDb.saveTheme("1", 0, (isStaticTheme) ? 1
										: 0, themeItems.get(0).themePath.replace("file:///android_asset/", ""), folder,
										0, 0, 0, 0);

							}
							else if (AppConfig.isLandscapePhotoSet || AppConfig.isLandscapeBgColorChanged)
							{

								if (!AppConfig.isPhotoSet && !AppConfig.isPortraitBgColorChanged)
								{
									AppConfig.isPhotoSet = false;
									prefsEditor.putBoolean("isPhotoSet", false);
									AppConfig.applyPortraitThemeColors(getApplicationContext(), themePosition);
									AppConfig.isPortraitBgColorChanged = false;
									prefsEditor.putBoolean("ispotraitbgcolorchange", false);
									MainActivity.instance.themeDb.saveTheme("1", 0, (isStaticTheme) ? 1
											: 0, themeItems.get(0).themePath.replace("file:///android_asset/", ""), folder,
											0, -1, 0, -1);
								}
							}
							else
							{
								AppConfig.isLandscapePhotoSet = false;
								prefsEditor.putBoolean("isLandScapePhotoSet", false);
								AppConfig.applyLandscapeThemeColors(getApplicationContext(), themePosition);
								AppConfig.isLandscapeBgColorChanged = false;
								prefsEditor.putBoolean("islandscapebgcolorchange", false);
								MainActivity.instance.themeDb.saveTheme("1", 0, (isStaticTheme) ? 1
										: 0, themeItems.get(0).themePath.replace("file:///android_asset/", ""), folder,
										-1, 0, -1, 0);

							}


							if (!AppConfig.isNewApi)
							{
								prefsEditor.commit();
							}
							else prefsEditor.apply();
							AppConfig.refreshTheme(getApplicationContext());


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

							progressDialog = new ProgressDialog(SubThemeActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
							progressDialog.setMessage("Please Wait");
							progressDialog.setCancelable(false);
							progressDialog.setCanceledOnTouchOutside(false);
							progressDialog.show();
						}
					}

					if (AppConfig.isNewApi)
					{
						new ApplyThemeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
					else new ApplyThemeTask().execute();
				}
				else
				{
					// The dialog's context is the static currentActivity, which onCreate sets to
					// this activity.
					AlertDialog.Builder Exitalert = new AlertDialog.Builder(currentActivity);
					Exitalert.setCancelable(false);
					Exitalert.setMessage(R.string.Alert_string).setPositiveButton("Yes", new DialogInterface.OnClickListener()
							{
								@SuppressLint({"NewApi", "CommitPrefEdits"})
								@Override
								public void onClick(DialogInterface dialog, int which)
								{


									// Yes: like ApplyColorThemeTask but for row 0, followed by
									// refreshTheme.
									@SuppressLint("StaticFieldLeak")
									class ConfirmThemeTask extends AsyncTask<Void, Void, Void>
									{
										ProgressDialog progressDialog;

										Void applyTheme(Void... params)
										{
											AppConfig.keyTransparency = AppConfig.topBgTransparency = 255;
											prefsEditor.putInt("KeyTrans", 255);
											prefsEditor.putInt("transparentTopbg", 255);

											AppConfig.applyThemeColors(getApplicationContext(), themePosition);
											AppConfig.isPhotoSet = false;
											AppConfig.isLandscapePhotoSet = false;
											prefsEditor.putBoolean("isPhotoSet", false);
											prefsEditor.putBoolean("isLandScapePhotoSet", false);
											AppConfig.isPortraitBgColorChanged = false;
											prefsEditor.putBoolean("ispotraitbgcolorchange", false);
											AppConfig.isLandscapeBgColorChanged = false;
											prefsEditor.putBoolean("islandscapebgcolorchange", false);
											MainActivity.instance.themeDb.saveTheme("1", 0, (isStaticTheme) ? 1
													: 0, themeItems.get(0).themePath.replace("file:///android_asset/", ""), folder,
													0, 0, 0, 0);
											if (AppConfig.isNewApi)
											{
												prefsEditor.apply();
											}
											else prefsEditor.commit();
											AppConfig.refreshTheme(getApplicationContext());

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

											progressDialog = new ProgressDialog(SubThemeActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
											progressDialog.setMessage("Please Wait");
											progressDialog.setCancelable(false);
											progressDialog.setCanceledOnTouchOutside(false);
											progressDialog.show();
										}
									}


									if (AppConfig.isNewApi)
									{
										new ConfirmThemeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
									}
									else new ConfirmThemeTask().execute();
								}
							}
					)
							.setNegativeButton("No",
									new DialogInterface.OnClickListener()
									{
										@SuppressLint({"NewApi", "CommitPrefEdits"})
										@Override
										public void onClick(DialogInterface dialog, int which)
										{


											// No: like ApplyPhotoThemeTask but for row 0, followed
											// by refreshTheme; opacity is not reset.
											@SuppressLint("StaticFieldLeak")
											class DeclineThemeTask extends AsyncTask<Void, Void, Void>
											{
												ProgressDialog progressDialog;

												Void applyTheme(Void... params)
												{
													if (!AppConfig.isPhotoSet && !AppConfig.isLandscapePhotoSet && !AppConfig.isPortraitBgColorChanged && !AppConfig.isLandscapeBgColorChanged)
													{
														AppConfig.applyThemeColors(getApplicationContext(), themePosition);
														AppConfig.isPhotoSet = false;
														AppConfig.isLandscapePhotoSet = false;
														prefsEditor.putBoolean("isPhotoSet", false);
														prefsEditor.putBoolean("isLandScapePhotoSet", false);
														AppConfig.isPortraitBgColorChanged = false;
														prefsEditor.putBoolean("ispotraitbgcolorchange", false);
														AppConfig.isLandscapeBgColorChanged = false;
														prefsEditor.putBoolean("islandscapebgcolorchange", false);
														MainActivity.instance.themeDb.saveTheme("1", 0, (isStaticTheme) ? 1
																: 0, themeItems.get(0).themePath.replace("file:///android_asset/", ""), folder,
																0, 0, 0, 0);
													}
													else if (AppConfig.isLandscapePhotoSet || AppConfig.isLandscapeBgColorChanged)
													{
														if (!AppConfig.isPhotoSet && !AppConfig.isPortraitBgColorChanged)
														{
															AppConfig.isPhotoSet = false;
															prefsEditor.putBoolean("isPhotoSet", false);
															AppConfig.applyPortraitThemeColors(getApplicationContext(), themePosition);
															AppConfig.isPortraitBgColorChanged = false;
															prefsEditor.putBoolean("ispotraitbgcolorchange", false);
															MainActivity.instance.themeDb.saveTheme("1", 0, (isStaticTheme) ? 1
																	: 0, themeItems.get(0).themePath.replace("file:///android_asset/", ""), folder,
																	0, -1, 0, -1);

														}
													}
													else
													{
														AppConfig.isLandscapePhotoSet = false;
														prefsEditor.putBoolean("isLandScapePhotoSet", false);
														AppConfig.applyLandscapeThemeColors(getApplicationContext(), themePosition);
														AppConfig.isLandscapeBgColorChanged = false;
														prefsEditor.putBoolean("islandscapebgcolorchange", false);
														MainActivity.instance.themeDb.saveTheme("1", 0, (isStaticTheme) ? 1
																: 0, themeItems.get(0).themePath.replace("file:///android_asset/", ""), folder,
																-1, 0, -1, 0);

													}
													if (AppConfig.isNewApi)
													{
														prefsEditor.apply();
													}
													else prefsEditor.commit();
													AppConfig.refreshTheme(getApplicationContext());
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

													progressDialog = new ProgressDialog(SubThemeActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
													progressDialog.setMessage("Please Wait");
													progressDialog.setCancelable(false);
													progressDialog.setCanceledOnTouchOutside(false);
													progressDialog.show();
												}
											}

											if (AppConfig.isNewApi)
											{
												new DeclineThemeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
											}
											else new DeclineThemeTask().execute();
										}
									}
							).show();
				}

				// Runs right after the task or dialog starts, not after it ends, so tmpPos and
				// selectedThemeNo are stored before the user answers any dialog.
				AppConfig.swipeColor = AppConfig.swipeColors[themePosition];
				prefsEditor.putInt("swipeColorCode", AppConfig.swipeColor);
				prefsEditor.putInt("tmpPos", themePosition);
				AppConfig.selectedThemeNo = 0;
				if (!AppConfig.isNewApi)
				{
					prefsEditor.commit();
				}
				else prefsEditor.apply();


			}
		}
	}

	@SuppressLint("CommitPrefEdits")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		userAction = false;

		// Keeps the screen on while this list is open; onDestroy clears the flag.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_sub_theme);

		// The banner loads into the layout's AdView, and this activity is passed as the
		// interstitial's listener, whose onAdClosed handles finishing.
		adHelper = new AdHelper();
		AdView adView = (AdView) findViewById(R.id.adView);
		adHelper.loadBanner(adView);
		adHelper.loadInterstitial(getApplicationContext(), this);
		currentActivity = SubThemeActivity.this;

		findViewById(R.id.BackButton).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				onBackPressed();
			}
		});

		selectAllToggle = (ToggleButton) findViewById(R.id.btnkeyboardSetting);

		prefs = getSharedPreferences(AppConfig.prefsName, MODE_PRIVATE);

		prefsEditor = prefs.edit();

		selectAll = prefs.getBoolean("isSelectedAll", false);


		String selectedFolder = prefs.getString("folderName", "staticTheme");
		folder = getIntent().getStringExtra("folderName");
		// The folder extra must be present; every ".png" in it is removed to get the asset
		// directory name.
		folder = folder.replace(".png", "");
		isStaticTheme = getIntent().getBooleanExtra("staticTheme", false);
		// A stored select-all applies only to the folder it was saved for: saved for folder A,
		// opening folder B shows the toggle unchecked.
		if (selectAll && !folder.equals(selectedFolder))
			selectAll = false;
		// The checked state is set before the listener is attached, so restoring it does not run
		// onCheckedChanged.
		selectAllToggle.setChecked(selectAll);
		selectAllToggle.setOnCheckedChangeListener(this);
		// Defaults to 0, which means no offset into the colour tables.
		folderPosition = getIntent().getIntExtra("folderPosition", 0);

		try
		{
			themeFiles = listAssets(folder);
			backgroundFiles = listAssets("background");
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}

		File myfile = new File(getFilesDir().getAbsolutePath() + "/" + "keyboard_image.png");

		for (int i = 0; i < themeFiles.length; i++)
		{
			ThemeItem theme = new ThemeItem();

			theme.themePath = "file:///android_asset/" + folder + "/" + themeFiles[i];

			// Static themes pair theme i with background i, so "background" must list at least as
			// many files. When a custom photo is set, every item shows keyboard_image.png instead.
			if (isStaticTheme)
			{
				if (!AppConfig.isPhotoSet)
					theme.backgroundPath = "file:///android_asset/background/" + backgroundFiles[i];
				else
				{
					theme.backgroundPath = myfile.getAbsolutePath();
				}
			}
			themeItems.add(theme);
		}

		gridView = (ListView) findViewById(R.id.gridView1);

		// The stored path has no asset prefix, so the prefix is added back to match the item URIs;
		// the default is "staticTheme/static 1.png".
		String selectedFile = "file:///android_asset/" + prefs.getString("selectedTheme", "staticTheme/static 1.png");

		themeAdapter = new ThemeAdapter(this, themeItems, selectedFile, selectAll, isStaticTheme);

		gridView.setAdapter(themeAdapter);

		gridView.setOnItemClickListener(this);


		// Decoded only when the file exists. ARGB_8888 uses 4 bytes per pixel, so a 1080x720 image
		// takes 3,110,400 bytes, about 3.1 MB.
		if (myfile.exists())
		{
			customImagePath = getFilesDir().getAbsolutePath() + "/" + "keyboard_image.png";

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			customBitmap = BitmapFactory.decodeFile(customImagePath, options);

		}


		try
		{
			// After 100 ms, shows the help popup, ignoring any failure, and stores popupflg true
			// with a blocking commit.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{

					try
					{
						showPopup();
					}
					catch (Exception ignored)
					{
					}
					prefsEditor.putBoolean("popupflg", true);
					prefsEditor.commit();
				}
			}, 100);


			// Closes the popup after 10 seconds; the catch also covers a helpPopup that is still
			// null.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						helpPopup.dismiss();


					}
					catch (Exception ignored)
					{
					}
				}

			}, 10000);
		}
		catch (Exception ignored)
		{
		}
	}

	@Override
	protected void onDestroy()
	{
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		System.gc();
		super.onDestroy();
	}

	/**
	 * True between a user-triggered showInterstitial call and the next onAdClosed, and tells
	 * onAdClosed not to finish the activity.
	 */
	boolean userAction = false;

	@SuppressLint({"NewApi", "CommitPrefEdits"})
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
	{
		userAction = true;
		adHelper.showInterstitial();
		selectAll = false;
		prefsEditor.putBoolean("isColorCodeChange", false);
		// The flag brackets setChecked so that the programmatic uncheck skips the select-all
		// branch; setChecked fires the listener only when the state actually changes.
		ignoreCheckChange = true;
		selectAllToggle.setChecked(selectAll);
		ignoreCheckChange = false;
		AppConfig.isStaticTheme=isStaticTheme;
		// The tapped theme is recorded in preferences, with its path stored without the asset
		// prefix, and in the theme database with -1s, before any colours are chosen.
		themeAdapter.setSelectedTheme(themeItems.get(position).themePath);
		// theme_no holds the raw row index, and tmpPos, written below, holds the offset index.
		prefsEditor.putInt("theme_no", position);
		prefsEditor.putBoolean("isSelectedAll", false);
		prefsEditor.putBoolean("staticTheme", isStaticTheme);
		prefsEditor.putString("selectedTheme", themeItems.get(position).themePath.replace("file:///android_asset/", ""));
		prefsEditor.putString("folderName", folder);
		prefsEditor.putInt("folderPosition", folderPosition);
		prefsEditor.putBoolean("onlineThemeSelected", false);
		prefsEditor.putString("packName", getPackageName());
		AppConfig.isOnlineTheme = false;
		MainActivity.instance.themeDb.saveTheme("1", 0, (isStaticTheme) ? 1
				: 0, themeItems.get(position).themePath.replace("file:///android_asset/", ""), folder,
				-1, -1, -1, -1);
		// Example: folderPosition 1 and row 2 give themePosition 9.
		themePosition = position;
		switch (folderPosition)
		{
			case 1:
				themePosition = themePosition + 7;
				break;
			case 2:
				themePosition = themePosition + 14;
				break;
		}

		// Colours change only when the text-colour table covers the index; otherwise the previous
		// text, hint and swipe colours stay.
		if(SimpleIME.textColors!=null && SimpleIME.textColors.length >themePosition) {
			AppConfig.textColor=AppConfig.hintColor = SimpleIME.textColors[themePosition];
			AppConfig.swipeColor=AppConfig.swipeColors[themePosition];
			prefsEditor.putInt("textColorCode", SimpleIME.textColors[themePosition]);
			prefsEditor.putInt("hintColorCode", SimpleIME.textColors[themePosition]);
			prefsEditor.putInt("swipeColorCode", AppConfig.swipeColor);
		}

		// Static themes and keyboards with no customisation apply at once. Otherwise a Yes/No
		// dialog chooses between dropping the customisations with ApplyColorThemeTask and keeping
		// them with ApplyPhotoThemeTask.
		if (isStaticTheme || (!AppConfig.isPhotoSet && !AppConfig.isLandscapePhotoSet && !AppConfig.isPortraitBgColorChanged && !AppConfig.isLandscapeBgColorChanged))
		{
			if (AppConfig.isNewApi)
			{
				// The row position is passed, not themePosition; the task reads the offset index
				// from the activity itself.
				new ApplySelectedThemeTask(SubThemeActivity.this, position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			else new ApplySelectedThemeTask(SubThemeActivity.this, position).execute();
		}
		else
		{
			AlertDialog.Builder Exitalert = new AlertDialog.Builder(currentActivity);
			Exitalert.setCancelable(false);
			Exitalert.setMessage(R.string.Alert_string).setPositiveButton("Yes", new DialogInterface.OnClickListener()
					{
						@SuppressLint({"NewApi", "CommitPrefEdits"})
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							if (AppConfig.isNewApi)
							{
								new ApplyColorThemeTask(SubThemeActivity.this, position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							}
							else new ApplyColorThemeTask(SubThemeActivity.this, position).execute();
						}

					}
			)
					.setNegativeButton("No",
							new DialogInterface.OnClickListener()
							{
								@SuppressLint({"NewApi", "CommitPrefEdits"})
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									if (AppConfig.isNewApi)
									{
										new ApplyPhotoThemeTask(SubThemeActivity.this, position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
									}
									else new ApplyPhotoThemeTask(SubThemeActivity.this, position).execute();
								}

							}
					).show();

		}




		// Runs right after the task or dialog starts: stores tmpPos and selectedThemeNo, refreshes
		// the theme, then writes the editor. The two branches differ only in using commit or
		// apply.
		if (!AppConfig.isNewApi)
		{
			prefsEditor.putInt("tmpPos",themePosition);
			AppConfig.selectedThemeNo = position;
			AppConfig.refreshTheme(getApplicationContext());
			prefsEditor.commit();
		}
		else
		{
			prefsEditor.putInt("tmpPos",themePosition);
			AppConfig.selectedThemeNo = position;
			AppConfig.refreshTheme(getApplicationContext());
			prefsEditor.apply();

		}

	}


}
