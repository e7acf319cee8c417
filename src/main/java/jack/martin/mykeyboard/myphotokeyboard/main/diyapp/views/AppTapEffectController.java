package jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views;

import backend.GdxFileHandle;
import backend.GdxGraphics;
import backend.Storage;

import glutils.PrefsListReader;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.graphics.e_2;
import com.badlogic.gdx.graphics.g2d.d_2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;

import prefs.PrefsHelper;

import core.AppContext;

import utils.ObjectList;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.reflect.r_2;

/**
 * Holds the tap effects loaded from the folder named in preferences. "temporary" picks the "_tmp"
 * keys instead of the normal ones. reload() throws away all loaded and running effects and builds
 * them again.
 */
public final class AppTapEffectController {
    public enum EffectDirection {
        FLOAT,
        TOP,
        BOTTOM
    }
    public final boolean temporary;

    /**
     * Each element is a List of b_2, one list per group. Every tap in EffectView.emitEffect uses
     * one whole group.
     */
    public final ArrayList emitterGroups;
    public final ObjectList<com.badlogic.gdx.graphics.g2d.b_2.a_2> activeEffects;
    public final ConcurrentHashMap<com.badlogic.gdx.graphics.g2d.b_2.a_2, Long> spawnTimes;
    /**
     * Index of the group used last. emitEffect increments it before use, so after a reset to 0
     * with three groups the taps use groups 1, 2, 0, 1 and so on.
     */
    public int groupIndex;
    public d_2 batch;
    public SharedPreferences preferences;
    public e_2 renderer;
    public boolean initialized;
    public final Context context;
    public EffectDirection direction;

    public AppTapEffectController(Context context, boolean temporary) {
        this.emitterGroups = new ArrayList();
        this.activeEffects = new ObjectList<>();
        this.spawnTimes = new ConcurrentHashMap<>();
        this.groupIndex = 0;
        this.direction = EffectDirection.FLOAT;
        this.context = context;
        this.temporary = temporary;
    }

    /**
     * Reads AppContext.graphics and AppContext.storage, so it has to run after
     * EffectGdxApplication.createView has set them.
     */
    public final void reload() {
        Context context = this.context;
        this.preferences = PrefsHelper.getDefault(context);
        Matrix4 projection = new Matrix4();
        new Matrix4();
        new Matrix4();
        new Vector2();
        new com.badlogic.gdx.graphics.a_2(1.0F, 1.0F, 1.0F, 1.0F);
        new PrefsListReader("attribute vec4 a_position;\nattribute vec4 a_color;\nuniform mat4 u_projModelView;\nvarying vec4 v_col;\nvoid main() {\n   gl_Position = u_projModelView * a_position;\n   v_col = a_color;\n   gl_PointSize = 1.0;\n}\n", "#ifdef GL_ES\nprecision mediump float;\n#endif\nvarying vec4 v_col;\nvoid main() {\n   gl_FragColor = v_col;\n}");
        new r_2();
        GdxGraphics graphics = AppContext.graphics;
        projection.setToOrtho2D(0.0f, 0.0f, graphics.width, graphics.height);
        this.batch = new d_2();
        this.renderer = new e_2();
        e_2 renderer = this.renderer;
        GdxGraphics currentGraphics = AppContext.graphics;
        renderer.a(currentGraphics.width, currentGraphics.height);
        // Hand every running effect back to the pool it came from
        ObjectList<com.badlogic.gdx.graphics.g2d.b_2.a_2> activeEffects = this.activeEffects;
        Iterator<com.badlogic.gdx.graphics.g2d.b_2.a_2> it = activeEffects.iterator();
        while (true) {
            ObjectList.ItemIterator<com.badlogic.gdx.graphics.g2d.b_2.a_2> items = (ObjectList.ItemIterator) it;
            if (!items.hasNext()) break;
            com.badlogic.gdx.graphics.g2d.b_2.a_2 effect = items.next();
            effect.this$0.d(effect);
        }
        Iterator groups = this.emitterGroups.iterator();
        while (groups.hasNext()) {
            for (com.badlogic.gdx.graphics.g2d.b_2 pool : (List<com.badlogic.gdx.graphics.g2d.b_2>) groups.next()) {
                com.badlogic.gdx.graphics.g2d.b_2.a_2 effect = (com.badlogic.gdx.graphics.g2d.b_2.a_2) pool.c();
                effect.this$0.d(effect);
            }
        }

        // Reset together with the lists below, so the index never points past a group from the
        // previous load.
        this.groupIndex = 0;

        this.emitterGroups.clear();
        List emitters;

        this.activeEffects.clear();
        this.spawnTimes.clear();

        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences(PrefsHelper.getDefaultName(this.context), 0);
        this.preferences = sharedPreferences;

        String path;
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
        // An empty path leaves emitterGroups empty, and emitEffect then does nothing.
        if (!path.equals("")) {
            try {
                // listFiles returns null when the path is not a readable directory. The
                // NullPointerException is caught below and no groups are loaded.
                File[] listFiles = new File(path).listFiles();
                int length = listFiles.length;
                for (int i4 = 0; i4 < length; i4++) {
                    File file = listFiles[i4];
                    // A single .p file forms its own group
                    if (file.getName().endsWith(".p")) {
                        emitters = new ArrayList();
                        com.badlogic.gdx.graphics.g2d.a_2 effect = new com.badlogic.gdx.graphics.g2d.a_2();
                        Storage storage = AppContext.storage;
                        // Makes the path relative so it resolves as FileType.External, e.g.
                        // "/storage/emulated/0/fx/snow.p" becomes "fx/snow.p".
                        String relativePath = file.getAbsolutePath().replace("/storage/emulated/0/", "");
                        storage.getClass();
                        Files.FileType type = Files.FileType.External;
                        GdxFileHandle effectFile = new GdxFileHandle();
                        effectFile.type = type;
                        effectFile.file = new File(relativePath.replace('\\', '/'));
                        Storage parentStorage = AppContext.storage;
                        // Images for the effect are looked up in the folder holding the .p file.
                        String parent = new File(file.getAbsolutePath().replace("/storage/emulated/0/", "")).getParent();
                        parentStorage.getClass();
                        GdxFileHandle imagesDir = new GdxFileHandle();
                        imagesDir.type = type;
                        imagesDir.file = new File(parent.replace('\\', '/'));
                        effect.b(effectFile, imagesDir);
                        emitters.add(new com.badlogic.gdx.graphics.g2d.b_2(effect));
                        this.emitterGroups.add(emitters);

                        // There is only one direction for the whole controller, so the last .p
                        // file loaded decides it. listFiles gives no fixed order, so with several
                        // files the result can vary.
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
                        // Only direct children ending in ".p" are read, and subfolders are not
                        // searched. A folder with no .p file still adds an empty group, and a tap
                        // on that group emits nothing.
                        for (File file2 : file.listFiles()) {
                            if (file2.getName().endsWith(".p")) {
                                com.badlogic.gdx.graphics.g2d.a_2 effect = new com.badlogic.gdx.graphics.g2d.a_2();
                                Storage storage = AppContext.storage;
                                String effectPath = file2.getAbsolutePath();
                                storage.getClass();
                                Files.FileType type = Files.FileType.External;
                                GdxFileHandle effectFile = new GdxFileHandle();
                                effectFile.type = type;
                                effectFile.file = new File(effectPath.replace('\\', '/'));
                                Storage folderStorage = AppContext.storage;
                                String folderPath = file.getAbsolutePath();
                                folderStorage.getClass();
                                GdxFileHandle imagesDir = new GdxFileHandle();
                                imagesDir.type = type;
                                imagesDir.file = new File(folderPath.replace('\\', '/'));
                                effect.b(effectFile, imagesDir);
                                emitters.add(new com.badlogic.gdx.graphics.g2d.b_2(effect));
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
            return;
        }
        if (!this.temporary) {
            this.preferences.getBoolean("keyboard_effect_on", false);
        } else {
            this.preferences.getBoolean("effect_on_tmp", false);
        }
    }
}
