/*
 * Turns a folder of libGDX particle files, named in shared preferences, into groups of effect
 * pools and tracks the effects running from them. reload() frees running effects, clears every
 * list, and rebuilds the sprite batch and a screen-sized camera. It then reads the folder: each
 * top-level .p file becomes a group of one pool, and each subfolder becomes a group holding one
 * pool per .p file inside it. EffectView.emitEffect walks the groups in turn through groupIndex,
 * adding obtained effects to activeEffects and their start times to spawnTimes. The placement rule
 * in direction is shared by all groups and is set by whichever .p file was loaded last.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;

import prefs.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class AppTapEffectController {
    public enum EffectDirection {
        FLOAT,
        TOP,
        BOTTOM
    }
    /**
     * Chooses the preference key for the folder: effect_path_tmp when true, effect_path when
     * false.
     */
    public final boolean temporary;

    /**
     * Each element is a List of ParticleEffectPool, one list per group. Every tap in EffectView.emitEffect uses
     * one whole group.
     */
    public final ArrayList emitterGroups;
    public final Array<ParticleEffectPool.PooledEffect> activeEffects;
    /**
     * Start time in milliseconds of each effect in activeEffects, written by emitEffect and
     * cleared together with it in reload.
     */
    public final ConcurrentHashMap<ParticleEffectPool.PooledEffect, Long> spawnTimes;
    /**
     * Index of the group used by the last tap; emitEffect increments it before use, so after a
     * reload the first tap takes group 1 when there are two or more groups.
     */
    public int groupIndex;
    public SpriteBatch batch;
    public SharedPreferences preferences;
    public OrthographicCamera renderer;
    public boolean initialized;
    public final Context context;
    /**
     * Where emitEffect places new effects; reload overwrites it for each .p file it loads, and
     * File.listFiles gives no fixed order, so which file decides can vary.
     */
    public EffectDirection direction;

    public AppTapEffectController(Context context, boolean temporary) {
        this.emitterGroups = new ArrayList();
        this.activeEffects = new Array<>();
        this.spawnTimes = new ConcurrentHashMap<>();
        this.groupIndex = 0;
        this.direction = EffectDirection.FLOAT;
        this.context = context;
        this.temporary = temporary;
    }

    /**
     * Reads Gdx.graphics and Gdx.files, so it has to run after
     * EffectGdxApplication.createView has set them.
     */
    public final void reload() {
        Context context = this.context;
        this.preferences = PrefsHelper.getPrefs(context);
        new ShapeRenderer().dispose();
        // SpriteBatch holds GL resources, so on a repeated reload the old one is disposed before
        // being replaced.
        if (this.batch != null) {
            this.batch.dispose();
        }
        this.batch = new SpriteBatch();
        this.renderer = new OrthographicCamera();
        OrthographicCamera renderer = this.renderer;
        Graphics currentGraphics = Gdx.graphics;
        // With yDown false the origin is the bottom-left corner and y grows upward across the
        // surface in pixels; emitEffect's positions use the same frame.
        renderer.setToOrtho(false, currentGraphics.getWidth(), currentGraphics.getHeight());
        // Hand every running effect back to the pool it came from
        Array<ParticleEffectPool.PooledEffect> activeEffects = this.activeEffects;
        Iterator<ParticleEffectPool.PooledEffect> it = activeEffects.iterator();
        while (true) {
            Array.ArrayIterator<ParticleEffectPool.PooledEffect> items = (Array.ArrayIterator) it;
            if (!items.hasNext()) break;
            ParticleEffectPool.PooledEffect effect = items.next();
            effect.free();
        }
        Iterator groups = this.emitterGroups.iterator();
        while (groups.hasNext()) {
            for (ParticleEffectPool pool : (List<ParticleEffectPool>) groups.next()) {
                ParticleEffectPool.PooledEffect effect = pool.obtain();
                effect.free();
            }
        }

        // Restarting at 0 means the next tap uses group 1 of the new list, or group 0 if it holds
        // only one.
        this.groupIndex = 0;

        // Old groups and effects are dropped before loading so nothing from the previous folder
        // survives; activeEffects and spawnTimes are cleared together to stay in step.
        this.emitterGroups.clear();
        List emitters;

        this.activeEffects.clear();
        this.spawnTimes.clear();

        // Replaces the preferences set at the top with the named preference file opened in private
        // mode, which is the one the path is read from.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences(PrefsHelper.getPrefsName(this.context), Context.MODE_PRIVATE);
        this.preferences = sharedPreferences;

        String path;
        // A missing key yields an empty string, which skips loading.
        if (this.temporary) {
            try {
                path = sharedPreferences.getString("effect_path_tmp", "");
            } catch (Exception e) {
                e.printStackTrace();
                path = null;
            } catch (Throwable t) {
                return;
            }
        } else {
            path = sharedPreferences.getString("effect_path", "");
        }
        Log.d("FFFFFFFFFFFFFFFF", path);
        // With an empty path no groups are built, so emitEffect finds none and starts nothing.
        if (!path.equals("")) {
            try {
                // listFiles returns null when the path is not a readable directory; reading its
                // length then throws, the catch below absorbs it, and no groups are built.
                File[] listFiles = new File(path).listFiles();
                int length = listFiles.length;
                for (int i4 = 0; i4 < length; i4++) {
                    File file = listFiles[i4];
                    // A single .p file forms its own group
                    if (file.getName().endsWith(".p")) {
                        emitters = new ArrayList();
                        ParticleEffect effect = new ParticleEffect();
                        Files storage = Gdx.files;
                        // External file handles resolve against the external storage root, so that
                        // prefix is stripped to turn the absolute path into a relative one.
                        String relativePath = file.getAbsolutePath().replace("/storage/emulated/0/", "");
                        storage.getClass();
                        Files.FileType type = Files.FileType.External;
                        FileHandle effectFile = storage.getFileHandle(relativePath, type);
                        Files parentStorage = Gdx.files;
                        String parent = new File(file.getAbsolutePath().replace("/storage/emulated/0/", "")).getParent();
                        parentStorage.getClass();
                        // Images named inside the .p file are looked up in this directory, the .p
                        // file's own folder.
                        FileHandle imagesDir = parentStorage.getFileHandle(parent, type);
                        effect.load(effectFile, imagesDir);
                        // Each pool starts with room for one effect and keeps at most two freed
                        // copies for reuse; obtain still builds new copies past that.
                        emitters.add(new ParticleEffectPool(effect, 1, 2));
                        this.emitterGroups.add(emitters);

                        if (TextUtils.equals("snow.p", file.getName())) {
                            this.direction = EffectDirection.TOP;
                        } else if (TextUtils.equals("bubble.p", file.getName())) {
                            this.direction = EffectDirection.BOTTOM;
                        } else {
                            this.direction = EffectDirection.FLOAT;
                        }
                    // All .p files of a folder form one group
                    } else if (file.isDirectory()) {
                        emitters = new ArrayList();
                        // A subfolder with no .p file still adds an empty group, and a tap that
                        // lands on it starts nothing.
                        for (File file2 : file.listFiles()) {
                            if (file2.getName().endsWith(".p")) {
                                ParticleEffect effect = new ParticleEffect();
                                Files storage = Gdx.files;
                                String effectPath = file2.getAbsolutePath().replace("/storage/emulated/0/", "");
                                storage.getClass();
                                Files.FileType type = Files.FileType.External;
                                FileHandle effectFile = storage.getFileHandle(effectPath, type);
                                Files folderStorage = Gdx.files;
                                String folderPath = file.getAbsolutePath().replace("/storage/emulated/0/", "");
                                folderStorage.getClass();
                                // The images folder is the subfolder itself, the parent of file2,
                                // which matches the top-level case.
                                FileHandle imagesDir = folderStorage.getFileHandle(folderPath, type);
                                effect.load(effectFile, imagesDir);
                                emitters.add(new ParticleEffectPool(effect, 1, 2));
                                if (TextUtils.equals("snow.p", file2.getName())) {
                                    this.direction = EffectDirection.TOP;
                                } else if (TextUtils.equals("bubble.p", file2.getName())) {
                                    this.direction = EffectDirection.BOTTOM;
                                } else {
                                    this.direction = EffectDirection.FLOAT;
                                }
                            }
                        }
                        this.emitterGroups.add(emitters);
                    }
                }
            } catch (Exception e2) {
                // Loading stops here; the groups read so far stay
            }
            // Every non-empty path returns here, so the preference reads below run only when no
            // folder is set.
            return;
        }
        if (!this.temporary) {
            this.preferences.getBoolean("keyboard_effect_on", false);
        } else {
            this.preferences.getBoolean("effect_on_tmp", false);
        }
    }
}
