/*
 * Base activity holding one Random instance, created with it, for subclasses.
 */
package app.boost.ui;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

public class BoostRandomActivity extends AppCompatActivity {
	
	//========== Random ==========//
	public final Random random = new Random();
}
