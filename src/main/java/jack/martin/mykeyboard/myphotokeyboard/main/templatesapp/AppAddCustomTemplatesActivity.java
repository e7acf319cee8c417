/*
 * Lets the user add, edit or delete a text template kept as a string list under "templates_key" in
 * shared preferences. The "mode" extra picks the layout: "edit" loads the entry at the "editpos"
 * index and shows Update and Delete, and any other mode shows Add. Each button handler reloads the
 * list from preferences, changes it and saves it back through AppCommonMethods. The stored list is
 * the only state shared with other screens. After an update or delete, the screen switches back to
 * add mode.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.templatesapp;

import app.wallpaper.DeviceUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import prefs.PrefsHelper;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;

import java.util.ArrayList;

public class AppAddCustomTemplatesActivity extends AppCompatActivity {
    public SharedPreferences templatesPrefs;
    public SharedPreferences.Editor templatesPrefsEditor;
    public ImageView backButton, addButton, clearButton, updateButton, deleteButton;
    public EditText templateInput;

    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // On Android 8.0 (API 26) the orientation is left unspecified (-1). On every other API
        // level it is locked to portrait (1).
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        DeviceUtils.applyFullScreen(AppAddCustomTemplatesActivity.this, getWindow());
        setContentView(2131623965);
        // The editor is created once here and reused by every save below.
        templatesPrefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
        templatesPrefsEditor = templatesPrefs.edit();
        templateInput = findViewById(R.id.edit_templates_text);
        backButton = findViewById(R.id.templates_back_btn);
        addButton = findViewById(R.id.templates_add_btn);
        clearButton = findViewById(R.id.templates_clear_btn);
        deleteButton = findViewById(R.id.templates_delete_btn);
        updateButton = findViewById(R.id.templates_update_btn);
        final String toEditText = getIntent().getStringExtra("mode");
        // Defaults to -1 when the extra is absent; it is only read in edit mode.
        final int editPosNum = getIntent().getIntExtra("editpos", -1);
        // Allows multi-line templates in the input.
        templateInput.setSingleLine(false);
        // In edit mode editPosNum must be a valid index into the stored list, because get throws
        // otherwise.
        if (toEditText.equals("edit")) {
            ArrayList templatesArrayList = AppCommonMethods.loadStringList(templatesPrefs, "templates_key");
            templateInput.setText((CharSequence) templatesArrayList.get(editPosNum));
            addButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed copy is used only for the blank check. For example, "   " trims to
                // "", so a toast is shown and nothing is saved.
                String txtToAdd = templateInput.getText().toString().trim();
                if (txtToAdd.length() <= 0 || txtToAdd.equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter Text...!", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList templatesArrayList = AppCommonMethods.loadStringList(templatesPrefs, "templates_key");
                // The duplicate check and the stored value use the raw, untrimmed input, so "hi "
                // and "hi" are kept as separate entries.
                if (!templatesArrayList.contains(templateInput.getText().toString())) {
                    templatesArrayList.add(templateInput.getText().toString());
                    AppCommonMethods.saveStringList(templatesArrayList, "templates_key", templatesPrefsEditor);
                    templateInput.setText("");
                    Toast.makeText(getApplicationContext(), "Successfully Added...!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Already Exist...!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                templateInput.setText("");
            }
        });
        updateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = templateInput.getText().toString().trim();
                if (str.length() <= 0 || str.equals("")) {
                    Toast.makeText(getApplicationContext(), "Can't Update With Empty Text...!", Toast.LENGTH_SHORT).show();
                } else {
                    // Returns the controls to add mode once the edit is saved.
                    addButton.setVisibility(View.VISIBLE);
                    updateButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    ArrayList arrayList = AppCommonMethods.loadStringList(templatesPrefs, "templates_key");
                    // Removing the entry and inserting at the same index keeps its place. For
                    // example, [a, b, c] with editpos 1 and input "x" becomes [a, x, c].
                    arrayList.remove(editPosNum);
                    arrayList.add(editPosNum, templateInput.getText().toString());
                    AppCommonMethods.saveStringList(arrayList, "templates_key", templatesPrefsEditor);
                    Toast.makeText(getApplicationContext(), "Successfully Updated...!", Toast.LENGTH_SHORT).show();
                    templateInput.setText("");
                }
            }
        });
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is cleared and the controls return to add mode before the entry is
                // removed.
                templateInput.setText("");
                addButton.setVisibility(View.VISIBLE);
                updateButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                ArrayList arrayList = AppCommonMethods.loadStringList(templatesPrefs, "templates_key");
                // Entries after editPosNum shift down by one index in the saved list.
                arrayList.remove(editPosNum);
                AppCommonMethods.saveStringList(arrayList, "templates_key", templatesPrefsEditor);
                Toast.makeText(getApplicationContext(), "Successfully Deleted...!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
