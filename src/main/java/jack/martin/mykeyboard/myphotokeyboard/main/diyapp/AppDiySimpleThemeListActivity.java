package jack.martin.mykeyboard.myphotokeyboard.main.diyapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ui.customtheme.CustomThemeFragment;

/**
 * Lists the simple DIY (custom slot) themes: apply, edit, share or delete a slot.
 */
public class AppDiySimpleThemeListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new CustomThemeFragment())
                    .commit();
        }
    }
}
