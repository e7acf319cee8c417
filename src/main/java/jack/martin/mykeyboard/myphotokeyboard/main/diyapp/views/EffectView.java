/*
 * Hosts the libGDX surface as a full-size child of a frame and starts particle effects at tap
 * points. The constructor pairs a new AppTapEffectController with an EffectGdxApplication.
 * emitEffect takes the next group from the controller and adds one effect per pool to its running
 * list.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

public final class EffectView extends FrameLayout {
    public AppTapEffectController controller;
    public EffectView(Context context, boolean temporary) {
        super(context);
        try {
            // Built before the surface so createView can keep a reference to it.
            this.controller = new AppTapEffectController(getContext(), temporary);
            getContext();
            EffectGdxApplication gdxApplication = new EffectGdxApplication();
            AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
            config.a = 8;
            config.b = 8;
            config.g = 8;
            config.r = 8;
            SurfaceView view = gdxApplication.createView(controller, config);
            // -3 is PixelFormat.TRANSLUCENT. Together with the 8-bit alpha channel and
            // setZOrderOnTop, the effects draw over the window on a see-through background.
            view.getHolder().setFormat(-3);
            view.setZOrderOnTop(true);
            // -1 for both sizes makes the surface fill the frame.
            this.addView(view, new LayoutParams(-1, -1));
            // Errors too: where libGDX's native library is missing its loader throws an Error.
        } catch (Exception | Error ignore) {
        }
    }

    public final void emitEffect(int x, int y, boolean yUp) {
        AppTapEffectController controller = this.controller;
        Array activeEffects = controller.activeEffects;
        // The cap is checked once per tap and then a whole group is added, so the count can pass
        // 7: with 6 running and a group of three pools it reaches 9.
        if (activeEffects.size <= 6) {
            ArrayList emitterGroups = controller.emitterGroups;
            if (emitterGroups.size() != 0) {
                try {
                    // Increment first, then modulo: with three groups and groupIndex 0, taps use
                    // groups 1, 2, 0, 1 in turn.
                    List list = (List) emitterGroups.get(controller.groupIndex = (controller.groupIndex + 1) % emitterGroups.size());
                    for (ParticleEffectPool pool : (List<ParticleEffectPool>) list) {
                        ParticleEffectPool.PooledEffect effect = pool.obtain();

                        // Ordinal 1 is TOP and 2 is BOTTOM; FLOAT falls through to the tap point.
                        int ordinal = controller.direction.ordinal();
                        if (ordinal == 1) {
                            effect.setPosition(0.0f, (float) Gdx.graphics.getHeight());
                        } else if (ordinal == 2) {
                            effect.setPosition(0.0f, 0.0f);
                        } else if (!yUp) {
                            // Input with y pointing down is flipped into the camera's upward y: on
                            // a 1920-pixel-high surface, y 100 becomes 1820.
                            effect.setPosition(x, ((float) Gdx.graphics.getHeight()) - y);
                        } else {
                            effect.setPosition(x, y);
                        }
                        activeEffects.add(effect);

                        Array<ParticleEmitter> emitters = effect.getEmitters();
                        int count = emitters.size;
                        for (int i3 = 0; i3 < count; i3++) {
                            ParticleEmitter particleEmitter = emitters.get(i3);
                            // Lets continuous emitters finish their current cycle and stop instead
                            // of repeating.
                            particleEmitter.allowCompletion();
                        }
                        controller.spawnTimes.put(effect, Long.valueOf(System.currentTimeMillis()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
