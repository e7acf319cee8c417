/*
 * Runs a live wallpaper that stacks image layers into a parallax background and shifts it with
 * smoothed accelerometer readings. The setup chain is createScene, then populateScene, then
 * gameCreated, then startWallpaper. createScene reads the config and loads one texture region per
 * layer. populateScene installs a MatrixScene on the engine. gameCreated builds the PatternSprite
 * tiles. startWallpaper registers the sensor and rebuilds the layers through loadLayers or
 * loadActivityLayers, chosen by the "activity" preference "type". Every step shares layerCount,
 * layerFiles, regions, bitmapTextures and layers, so readConfig must run before any of these
 * arrays are indexed.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.service;

import bitmap.BitmapTexture;
import app.engine.EngineConfig;
import jack.martin.mykeyboard.myphotokeyboard.R;
import livewallpaper.BaseLiveWallpaperService;
import livewallpaper.BaseLiveWallpaperService.CreateSceneEvent;
import livewallpaper.BaseLiveWallpaperService.GameCreatedEvent;
import livewallpaper.BaseLiveWallpaperService.PopulateSceneEvent;
import particles.Particle;
import scene.MatrixScene;
import sprite.ParallaxLayer;
import app.util.MultiHandler;
import app.texture.BaseTexture;
import app.wallpaper.PatternSprite;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.io.File;

import prefs.PrefsHelper;

import org.andengine.engine.options.ScreenOrientation;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.debug.Debug;

public class AppMyWallpaperService extends BaseLiveWallpaperService implements
        SensorEventListener {

    /**
     * Fixed 480x800 screen size used by createCamera; the layer loaders and gameCreated declare
     * local constants with the same values.
     */
    public final int screenWidth = 480;
    public final int screenHeight = 800;

	/**
	 * Low-pass filtered accelerometer x and y, updated in onSensorChanged and multiplied into the
	 * background's step values.
	 */
	public float smoothedX = 0.0f;
	public float smoothedY = 0.0f;

	/**
	 * Holds one Tile per non-empty layer. It is created in gameCreated and cleared and refilled in
	 * place by loadLayers and loadActivityLayers.
	 */
	public PatternSprite background;

    /** The layer. */
	public ParallaxLayer[] layers;

	/** The Texture Regions need for our textures. */
	public TextureRegion[] regions;

    /** And the textures for our drawable Bitmap. */
	public BitmapTexture[] bitmapTextures;
	
	public MatrixScene scene;
	/**
	 * Per-layer file names filled by readConfig; an empty string marks a layer that gets no region
	 * and no tile.
	 */
	public String[] layerFiles;
	public String wallpaperFolder;
	/**
	 * Offset that centres layer 0's region on the 480x800 screen; every layer is placed at this
	 * same point.
	 */
	public float startX;
	public float startY;
	/**
	 * Multipliers applied to the smoothed acceleration, taken from string resources chosen by
	 * readRollSettings or fixed in activity mode.
	 */
	public int rollSpeedX;
	public int rollSpeedY;
	public int layerCount;
	/**
	 * Sign of the roll on each axis, always +1 or -1, set by readConfig.
	 */
	public int directionX;
	public int directionY;

	@Override
	public final synchronized void startWallpaper() {

		// The superclass start runs first. The EngineConfig returned by createCamera is not kept.
		super.startWallpaper();
        createCamera();

		// make sure we get sensor-data
		SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// The listener is this service, at game rate; onDestroy unregisters it.
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);

		// Type "1" selects activity mode, where every layer comes from the wallpaper folder with
		// fixed roll speeds.
		if(getSharedPreferences("activity",Context.MODE_PRIVATE).getString("type","0").equals("1")){
			loadActivityLayers();
		}
		else{
			loadLayers();
		}
	}
	
	/**
	 * Rebuilds all layers using the texture objects that createScene allocated, so createScene
	 * must have run first.
	 */
	public final void loadLayers(){

		readConfig();
		readRollSettings();
		
		// Clearing before refilling keeps repeated calls from stacking duplicate tiles.
		background.parallaxEntities.clear();
		background.entityCount = 0;
		for (int i = 0; i < layerCount; i++) {
			BaseTexture texture = bitmapTextures[i];
			if(texture !=null){
				// Dropping the old sources and flagging an update lets each texture take the new
				// source attached below.
				texture.sources.clear();
				texture.updateNeeded = true;
			}
		}
		// fileCount is the folder's entry count minus one. For example, bg.png, layer_1.png and
		// layer_2.png give 3 entries and fileCount 2. If the folder does not exist, File.list
		// returns null and this line throws.
		int fileCount = new File(PrefsHelper.getPrefs(getApplicationContext()).getString("GfxWallpaperDataPath",null)+"/"+wallpaperFolder).list().length - 1;

		for (int i = 0; i < layerCount; i++) {
			if(!layerFiles[i].equalsIgnoreCase("")){
				// Indices below fileCount load a file under the "Path" preference named with the
				// MyBitmap_ prefix, the index and ".png". Higher indices load layerFiles[i] from
				// the wallpaper folder.
				if(i<fileCount){
					regions[i] = BitmapTextureAtlasTextureRegionFactory.createFromSource(
							bitmapTextures[i], FileBitmapTextureAtlasSource.create(new File(MultiHandler.appendIntTo(new StringBuilder().append(PrefsHelper.getPrefs(getApplicationContext()).getString("Path", "") + "/MyBitmap_"), i, ".png"))), 0, 0);
					bitmapTextures[i].toggleRegistration();
				}
				else{
					regions[i] = BitmapTextureAtlasTextureRegionFactory.createFromSource(bitmapTextures[i],
							FileBitmapTextureAtlasSource.create(new File(PrefsHelper.getPrefs(getApplicationContext()).getString("GfxWallpaperDataPath",null)+"/"+wallpaperFolder, layerFiles[i])), 0, 0);

					bitmapTextures[i].toggleRegistration();

				}

			}
		}

		final int screenWith = 480;
		final int screenHeight = 800;
		// Example: a 480x1000 region gives startX 0 and startY -100. Layer 0 is always "bg.png",
		// so regions[0] is set whenever layerCount is at least 1.
		startX = (screenWith - regions[0].getWidth())/2.0F;
		startY = (screenHeight - regions[0].getHeight())/2.0F;

		for (int i = 0; i < layerCount; i++) {
			if(!layerFiles[i].equalsIgnoreCase("")){
				layers[i] = new ParallaxLayer(startX,startY,regions[i],engine.vertexBufferManager);
				background.parallaxEntities.add(new PatternSprite.Tile(layers[i]));
				background.entityCount++;
			}
		}

		// A missing key defaults to 0 here, which makes reversed true.
		background.reversed = getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("layerSpeed", 0)==0;

	}

	/**
	 * Activity-mode rebuild that loads every non-empty layer from the wallpaper folder. It skips
	 * readRollSettings and ends with fixed roll speeds and reversed set to true.
	 */
	public final void loadActivityLayers(){

		readConfig();

		background.parallaxEntities.clear();
		background.entityCount = 0;
		for (int i = 0; i < layerCount; i++) {
			BaseTexture texture = bitmapTextures[i];
			if(texture !=null){
				texture.sources.clear();
				texture.updateNeeded = true;
			}
		}
		final int screenWith = 480;
		final int screenHeight = 800;

		for (int i = 0; i < layerCount; i++) {
			if(!layerFiles[i].equalsIgnoreCase("")){
				regions[i] = BitmapTextureAtlasTextureRegionFactory.createFromSource(bitmapTextures[i],
						FileBitmapTextureAtlasSource.create(new File(PrefsHelper.getPrefs(getApplicationContext()).getString("GfxWallpaperDataPath",null)+"/"+wallpaperFolder, layerFiles[i])), 0, 0);

				bitmapTextures[i].toggleRegistration();
			}
		}

		startX = (screenWith - regions[0].getWidth())/2.0F;
		startY = (screenHeight - regions[0].getHeight())/2.0F;

		for (int i = 0; i < layerCount; i++) {
			if(!layerFiles[i].equalsIgnoreCase("")){
				layers[i] = new ParallaxLayer(startX,startY,regions[i],engine.vertexBufferManager);
				background.parallaxEntities.add(new PatternSprite.Tile(layers[i]));
				background.entityCount++;
			}
		}

		background.reversed = true;
		rollSpeedX = Integer.parseInt(getString(R.string.roll_amount_x1));
		rollSpeedY = Integer.parseInt(getString(R.string.roll_amount_y1));
	}

	/**
	 * Maps each preference to a resource: 0 gives x2/y2, 1 (the default) gives x3/y3, and any
	 * other value gives x1/y1.
	 */
	public final void readRollSettings() {

		rollSpeedX = getSharedPreferences("Settings",Context.MODE_PRIVATE).getInt("rollSide",1);
		if(rollSpeedX ==0)
			rollSpeedX = Integer.parseInt(getString(R.string.roll_amount_x2));
		else if(rollSpeedX ==1)
			rollSpeedX = Integer.parseInt(getString(R.string.roll_amount_x3));
		else
			rollSpeedX = Integer.parseInt(getString(R.string.roll_amount_x1));

		rollSpeedY = getSharedPreferences("Settings",Context.MODE_PRIVATE).getInt("rollUp",1);
		if(rollSpeedY ==0)
			rollSpeedY = Integer.parseInt(getString(R.string.roll_amount_y2));
		else if(rollSpeedY ==1)
			rollSpeedY = Integer.parseInt(getString(R.string.roll_amount_y3));
		else
			rollSpeedY = Integer.parseInt(getString(R.string.roll_amount_y1));
	}

	/**
	 * layerCount comes from a resource, and the folder from "wallPfolder" in both modes. Activity
	 * mode fixes both directions at +1; otherwise each axis is +1 only when its invert flag equals
	 * 1, else -1.
	 */
	public final void readConfig() {
		layerCount = Integer
				.parseInt(getString(R.string.config_parallax_layer_count));

    	if(getSharedPreferences("activity",Context.MODE_PRIVATE).getString("type","0").equals("1")){

			PrefsHelper.getPrefs(getApplicationContext()).getInt("wallP",1);
			wallpaperFolder = PrefsHelper.getPrefs(getApplicationContext()).getString("wallPfolder", "");

			directionX = 1;
			directionY = 1;
		}
		else{
			PrefsHelper.getPrefs(getApplicationContext()).getInt("wallC",1);
			wallpaperFolder = PrefsHelper.getPrefs(getApplicationContext()).getString("wallPfolder", "");

    		// rolling side
			this.directionX = (getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("invertSide",
					0) == 1) ? 1 : -1;
    		
    		// rolling up
			this.directionY = (getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("invertUp",
					0) == 1) ? 1 : -1;
		}

		// layerFiles is reallocated on every call, so it always matches the current layerCount.
		layerFiles = new String[layerCount];
		String path = PrefsHelper.getPrefs(getApplicationContext()).getString("GfxWallpaperDataPath",null)+"/"+wallpaperFolder;
		final File bgFolder = new File(path);
        // This uses the same entry-count-minus-one rule as the loaders, so names and loading agree
        // on which indices exist.
        int fileCount = bgFolder.list().length - 1;

		// Example: layerCount 5 and fileCount 3 give "bg.png", two names built by concatIntBetween
		// from the index with "layer_" and ".png", then "" and "". Index 0 is always "bg.png",
		// even for an empty folder.
		for (int i = 0; i < layerCount; i++) {
			if(i ==0)
				layerFiles[i] = "bg.png";
			else if(i<fileCount){
				layerFiles[i] = MultiHandler.concatIntBetween(i, "layer_", ".png");
			}
			else
				layerFiles[i] = "";
		}

	}

	/**
	 * Builds engine bounds from the fixed screen size. The offset is 240 - (0 + 480) * 0.5 = 0, so
	 * the bounds are 0..480 by 0..800.
	 */
	public final EngineConfig createCamera() {

		System.currentTimeMillis();
		int width = this.screenWidth;
		int height = this.screenHeight;
		Particle particle = new Particle();
		float right = width + 0.0F;
		float bottom = height + 0.0F;
		particle.active = true;
		// bounds centred on the screen
		float centerX = width / 2;
		float centerY = height / 2;
		float offsetX = centerX - (0.0F + right) * 0.5F;
		float offsetY = centerY - (0.0F + bottom) * 0.5F;
		particle.xMin = 0.0F + offsetX;
		particle.xMax = right + offsetX;
		particle.yMin = 0.0F + offsetY;
		particle.yMax = bottom + offsetY;
		ScreenOrientation orientation = ScreenOrientation.LANDSCAPE_FIXED;
		EngineConfig config = new EngineConfig(particle);
		config.options.enabled = true;
		return config;
	}
	
	/**
	 * Allocates one BitmapTexture per layer, attaches sources by mode, sets the roll speeds, then
	 * continues the chain into populateScene.
	 */
	public final void createScene(CreateSceneEvent pCreateSceneEvent) throws Exception {

		readConfig();

        this.bitmapTextures = new BitmapTexture[this.layerCount];
        this.layers = new ParallaxLayer[this.layerCount];
        this.regions = new TextureRegion[this.layerCount];
        
        if(getSharedPreferences("activity",Context.MODE_PRIVATE).getString("type","0").equals("1")){
        	for (int i = 0; i < layerCount; i++) {
        		this.bitmapTextures[i] = new BitmapTexture(engine.textureManager,TextureOptions.DEFAULT);
        	}
        	for (int i = 0; i < layerCount; i++) {
				if(layerFiles[i].equalsIgnoreCase("")) continue;
				this.regions[i] = BitmapTextureAtlasTextureRegionFactory.createFromSource(
						this.bitmapTextures[i], FileBitmapTextureAtlasSource.create(new File(PrefsHelper.getPrefs(getApplicationContext()).getString("GfxWallpaperDataPath",null)+"/"+wallpaperFolder, layerFiles[i])), 0, 0);
				bitmapTextures[i].toggleRegistration();
        	}
			this.rollSpeedX = Integer.parseInt(getString(R.string.roll_amount_x1));
			this.rollSpeedY = Integer.parseInt(getString(R.string.roll_amount_y1));
        }
    	else{
    		this.readRollSettings();
    		
			for (int i = 0; i < layerCount; i++) {
				this.bitmapTextures[i] = new BitmapTexture(engine.textureManager,TextureOptions.DEFAULT);
			}
			int fileCount = new File(PrefsHelper.getPrefs(getApplicationContext()).getString("GfxWallpaperDataPath",null)+"/"+wallpaperFolder).list().length - 1;
			for (int i = 0; i < layerCount; i++) {
					// In this mode an index below fileCount loads the MyBitmap_ file whatever
					// layerFiles holds. readConfig only leaves names empty at indices at or above
					// fileCount.
					if(i<fileCount){
						this.regions[i] = BitmapTextureAtlasTextureRegionFactory.createFromSource(
								this.bitmapTextures[i], FileBitmapTextureAtlasSource.create(new File(MultiHandler.appendIntTo(new StringBuilder().append(PrefsHelper.getPrefs(getApplicationContext()).getString("Path", "") + "/MyBitmap_"), i, ".png"))), 0, 0);
						bitmapTextures[i].toggleRegistration();
					}
					else if(!layerFiles[i].equalsIgnoreCase("")){
						this.regions[i] = BitmapTextureAtlasTextureRegionFactory.createFromSource(bitmapTextures[i],
								FileBitmapTextureAtlasSource.create(new File(PrefsHelper.getPrefs(getApplicationContext()).getString("GfxWallpaperDataPath",null)+"/"+wallpaperFolder, layerFiles[i])), 0, 0);

						bitmapTextures[i].toggleRegistration();

					}

			}
    	}
    	
        // A failure anywhere later in the chain is logged through Debug.e and not rethrown, so
        // createScene still returns normally.
        final BaseLiveWallpaperService service = pCreateSceneEvent.getService();
        try {
                Debug.d(service.getClass().getSimpleName() + ".onCreateScene @(Thread: '" + Thread.currentThread().getName() + "')");
				((AppMyWallpaperService)service).populateScene(pCreateSceneEvent.getSceneEvent());
        } catch (final Throwable t) {
                Debug.e(service.getClass().getSimpleName() + ".onCreateScene failed. @(Thread: '" + Thread.currentThread().getName() + "')", t);
        }
	}
	
	/**
	 * The scene must be installed on the engine before gameCreated, because gameCreated sets its
	 * background.
	 */
	public final void populateScene(final PopulateSceneEvent pPopulateSceneEvent) throws Exception {
        this.scene = new MatrixScene();
        pPopulateSceneEvent.getService().engine.scene = this.scene;

        final BaseLiveWallpaperService service = pPopulateSceneEvent.getService();
        try {
                Debug.d(service.getClass().getSimpleName() + ".onPopulateScene @(Thread: '" + Thread.currentThread().getName() + "')");
				((AppMyWallpaperService)service).gameCreated(pPopulateSceneEvent.getGameCreatedEvent());
        } catch (final Throwable t) {
                Debug.e(service.getClass().getSimpleName() + ".onPopulateScene failed. @(Thread: '" + Thread.currentThread().getName() + "')", t);
        }
	}
	
	public final void gameCreated(final GameCreatedEvent pGameCreatedEvent) throws Exception {

		// creating the background with our layers
        this.background = new PatternSprite();
        if(getSharedPreferences("activity",Context.MODE_PRIVATE).getString("type","0").equals("1")){
			this.background.reversed = true;
        }
        else{
		// The default here is 1, so a missing layerSpeed leaves reversed false.
		this.background.reversed = getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("layerSpeed", 1)==0;
        }

			final int screenWith = 480;
			final int screenHeight = 800;
			startX = (screenWith - regions[0].getWidth()) / 2.0F;
			startY = (screenHeight - regions[0].getHeight()) / 2.0F;
			Log.e("sX", String.valueOf(startX));
			Log.e("sY", String.valueOf(startY));

			// Tiles are added in layer index order, skipping empty names.
			for (int i = 0; i < layerCount; i++) {
				if(!layerFiles[i].equalsIgnoreCase("")){
					layers[i] = new ParallaxLayer(startX,startY,regions[i],engine.vertexBufferManager);
					background.parallaxEntities.add(new PatternSprite.Tile(layers[i]));
					background.entityCount++;
				}
			}
			// setting the scene
			this.scene.background = background;

			this.scene.orthoEnabled = true;
			this.scene.minX = 100.0F;
			this.scene.minY = 100.0F;
			this.scene.keepX = true;
			this.scene.keepY = true;
		
                final BaseLiveWallpaperService service = pGameCreatedEvent.getService();
                try {
                        Debug.d(service.getClass().getSimpleName() + ".onGameCreated @(Thread: '" + Thread.currentThread().getName() + "')");
                        // createGame runs inside its own try block.
                        service.createGame();
                } catch (final Throwable t) {
                        Debug.e(service.getClass().getSimpleName() + ".onGameCreated failed. @(Thread: '" + Thread.currentThread().getName() + "')", t);
                }
		
                // This call sits outside the try block, so it runs even if createGame throws. It
                // then clears the tiles just added and rebuilds them through the loaders.
                service.startWallpaper();
	}
	
	@Override
	public final void onDestroy(){
		Log.e("ON DESTROY", "DESTROY");
		((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
		// If createScene never ran, bitmapTextures is null; the resulting exception is swallowed
		// so the rest of teardown still happens.
		try{
			for (int i = 0; i < layerCount; i++) {
				if(bitmapTextures[i] !=null)
					bitmapTextures[i].unregister();
			}
		}catch(Exception e){}
        try{
        	this.releaseEngine();
        }
      	catch(Exception e){
      		e.printStackTrace();
      	}
      	
		System.gc();
		this.stopSelf();
		super.onDestroy();
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		synchronized (this) {
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				// some filtering
				smoothedX = (float) (0.8 * smoothedX + 0.2 * event.values[0]);
				smoothedY = (float) (0.8 * smoothedY + 0.2 * event.values[1]);

				// using the smoothed data for the Background, we can prevent
				// shakyness
				this.background.stepX = directionX * smoothedX * rollSpeedX;
				this.background.stepY = directionY * smoothedY * rollSpeedY;
			}
		}
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
