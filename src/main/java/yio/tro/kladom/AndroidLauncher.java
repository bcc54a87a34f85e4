package yio.tro.kladom;

import YyKGOdIuFy.hHONnLHLJMMgxGghTH.XcPRKFBoeztQyr.kqy;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.tUapsQPiDbFj.MvsZi;

public class AndroidLauncher extends AndroidApplication {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		kqy.WFDSCdLRQAjwpkH(this);
		MvsZi.zjwMuIWHQKdL(this);
		// The two calls above run before super.onCreate, so whatever they set up is in place
		// before the libGDX application starts.
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
		// Immersive mode is read once at launch, so a changed "full_screen" setting only applies
		// after a restart; it defaults to off.
		configuration.useImmersiveMode = getPreferences("kladom.settings").getBoolean("full_screen", false);
		YioGdxGame game = new YioGdxGame();
		// Set before initialize so the game can check the platform from its first lifecycle call.
		YioGdxGame.platformType = PlatformType.android;
		initialize(game, configuration);
	}

	@Override
	public void onBackPressed() {
		// do nothing
	}
}
