package app.boost.ui;

import app.base.HostActivity;

import java.util.Random;

/**
 * One Random reused for every draw rather than built per call.
 */
public class BoostRandomActivity extends HostActivity {
	
	//========== Random ==========//
	public final Random random = new Random();
}
