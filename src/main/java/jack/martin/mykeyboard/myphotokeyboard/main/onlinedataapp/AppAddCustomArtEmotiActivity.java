/*
 * Lets the user add, edit or delete one entry of a saved custom text list: the emoticon list under
 * preference key "emoti_custom" or the text-art list under "art_custom", chosen by the
 * "from_custom" extra. onCreate builds the screen, and then the "mode" extra decides how it
 * starts. In add mode only Save is shown. In edit mode the entry at "editpos" is loaded, and
 * Update and Delete are shown instead. Each button handler reloads the list from preferences with
 * AppCommonMethods.loadStringList, changes it and writes it back at once with saveStringList, so
 * the stored JSON list is the only state the handlers share.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import jack.martin.mykeyboard.myphotokeyboard.R;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

import prefs.PrefsHelper;
import app.wallpaper.DeviceUtils;

public class AppAddCustomArtEmotiActivity extends androidx.appcompat.app.AppCompatActivity {
    public EditText inputField;
    public ImageView updateButton, deleteButton, clearButton, saveButton, closeButton;

    /**
     * Preferences file named by PrefsHelper.getPrefsName; every list read in this screen comes
     * from here.
     */
    public SharedPreferences preferences;
    /**
     * One editor kept for the life of the activity; saveStringList commits through it on each
     * Save, Update or Delete.
     */
    public SharedPreferences.Editor editor;

    @Override
    public final void onBackPressed() {
        // Closes only this screen; any change already made was committed when its button was
        // pressed.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on API 26 exactly is the orientation left to the system; every other level locks
        // the screen to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(R.layout.inputactivity_customart_emoti);
        preferences = getSharedPreferences(PrefsHelper.getPrefsName(this), MODE_PRIVATE);
        editor = preferences.edit();
        inputField = (EditText) findViewById(R.id.inputField);
        closeButton = (ImageView) findViewById(R.id.closeButton);
        saveButton = (ImageView) findViewById(R.id.saveButton);
        clearButton = (ImageView) findViewById(R.id.clearButton);
        deleteButton = (ImageView) findViewById(R.id.deleteButton);
        updateButton = (ImageView) findViewById(R.id.updateButton);

        // Both string extras must be present, since equals is called on them. "from_custom" equal
        // to "emoti" selects the emoticon list and any other value the art list. "mode" equal to
        // "edit" selects edit mode and anything else add mode.
        final String fromCustom = getIntent().getStringExtra("from_custom");
        final String mode = getIntent().getStringExtra("mode");
        // Index into the chosen list, used by edit mode, Update and Delete; it is fixed for the
        // life of the activity.
        final int editpos = getIntent().getIntExtra("editpos", -1);

        if (fromCustom.equals("emoti")) {
            // Emoticons are kept to one line, while art entries may span several lines.
            inputField.setSingleLine(true);
            if (mode.equals("edit")) {
                ArrayList<String> customEmoti = AppCommonMethods.loadStringList(preferences, "emoti_custom");
                // Fills the field with the stored entry so it can be changed and then written back
                // by Update.
                inputField.setText(customEmoti.get(editpos));
                saveButton.setVisibility(View.GONE);
                updateButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                saveButton.setVisibility(View.VISIBLE);
                updateButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }
        } else {
            inputField.setSingleLine(false);
            if (mode.equals("edit")) {
                ArrayList<String> customArt = AppCommonMethods.loadStringList(preferences, "art_custom");
                inputField.setText(customArt.get(editpos));
                saveButton.setVisibility(View.GONE);
                updateButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                saveButton.setVisibility(View.VISIBLE);
                updateButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);

            }
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is empty after trimming is rejected with a toast before any list is
                // loaded.
                String str = inputField.getText().toString().trim();
                if (str.length() > 0 && !str.equals("")) {
                    // Emoticons are stored trimmed; art entries are stored as typed, keeping line
                    // breaks and surrounding spaces.
                    if (fromCustom.equals("emoti")) {
                        ArrayList<String> customEmoti = AppCommonMethods.loadStringList(preferences, "emoti_custom");
                        // Duplicate test is an exact, case-sensitive string match, so ":)" and ":
                        // )" count as two entries.
                        if (!customEmoti.contains(str)) {
                            customEmoti.add(str);
                            AppCommonMethods.saveStringList(customEmoti, "emoti_custom", editor);
                            inputField.setText("");
                            Toast.makeText(getApplicationContext(), "Successfully Added in Custom Tab...!", Toast.LENGTH_SHORT).show();
                        } else Toast.makeText(getApplicationContext(), "Already Exist...!", Toast.LENGTH_SHORT).show();
                    } else {
                        ArrayList<String> customArt = AppCommonMethods.loadStringList(preferences, "art_custom");
                        // The art check compares the untrimmed text, so the same art with an extra
                        // trailing space is added as a new entry.
                        if (!customArt.contains(inputField.getText().toString())) {
                            customArt.add(inputField.getText().toString());
                            AppCommonMethods.saveStringList(customArt, "art_custom", editor);
                            inputField.setText("");
                            Toast.makeText(getApplicationContext(), "Successfully Added in Custom Tab...!", Toast.LENGTH_SHORT).show();
                        } else Toast.makeText(getApplicationContext(), "Already Exist...!", Toast.LENGTH_SHORT).show();
                    }
                } else Toast.makeText(getApplicationContext(), "Enter Text...!", Toast.LENGTH_SHORT).show();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText("");
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Update uses the same empty-after-trim rule as Save.
                String str = inputField.getText().toString().trim();
                if (str.length() > 0 && !str.equals("")) {
                    // Switches the screen back to add mode, so a later press adds a new entry
                    // instead of editing again.
                    saveButton.setVisibility(View.VISIBLE);
                    updateButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);

                    if (fromCustom.equals("emoti")) {
                        ArrayList<String> customEmoti = AppCommonMethods.loadStringList(preferences, "emoti_custom");
                        // remove(int) then add(int, ...) replaces the entry in place and keeps the
                        // list length. For example, with [a, b, c], editpos 1 and new text x,
                        // remove gives [a, c] and add gives [a, x, c].
                        customEmoti.remove(editpos);
                        customEmoti.add(editpos, str);
                        AppCommonMethods.saveStringList(customEmoti, "emoti_custom", editor);
                        Toast.makeText(getApplicationContext(), "Successfully Updated...!", Toast.LENGTH_SHORT).show();
                    } else {
                        ArrayList<String> customArt = AppCommonMethods.loadStringList(preferences, "art_custom");
                        customArt.remove(editpos);
                        customArt.add(editpos, inputField.getText().toString());
                        AppCommonMethods.saveStringList(customArt, "art_custom", editor);
                        Toast.makeText(getApplicationContext(), "Successfully Updated...!", Toast.LENGTH_SHORT).show();
                    }
                    inputField.setText("");
                } else
                    Toast.makeText(getApplicationContext(), "Can't Update With Empty Text...!", Toast.LENGTH_SHORT).show();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete clears the field and returns the screen to add mode before touching the
                // list.
                inputField.setText("");
                saveButton.setVisibility(View.VISIBLE);
                updateButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                if (fromCustom.equals("emoti")) {
                    ArrayList<String> customEmoti = AppCommonMethods.loadStringList(preferences, "emoti_custom");
                    // Because editpos is an int, this removes by index, not by value; later
                    // entries shift down one place.
                    customEmoti.remove(editpos);
                    AppCommonMethods.saveStringList(customEmoti, "emoti_custom", editor);
                    Toast.makeText(getApplicationContext(), "Successfully Deleted...!", Toast.LENGTH_SHORT).show();
                } else {
                    ArrayList<String> customArt = AppCommonMethods.loadStringList(preferences, "art_custom");
                    customArt.remove(editpos);
                    AppCommonMethods.saveStringList(customArt, "art_custom", editor);
                    Toast.makeText(getApplicationContext(), "Successfully Deleted...!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}
