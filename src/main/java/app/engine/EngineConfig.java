package app.engine;

import app.core.OptionsHolder;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.KeyboardOption;

import org.andengine.engine.options.WakeLockOptions;

import particles.Particle;

public final class EngineConfig {
    public final OptionsHolder options;
    public final EngineFlags flags;
    public final Particle host;
    public final kotlin.a_2 buffer;

    /**
     * Sets up default options and inactive flags, and keeps the particle as host.
     */
    public EngineConfig(Particle particle) {
        super();
        this.buffer = new kotlin.a_2();
        this.options = new OptionsHolder(10);
        this.options.primary = new KeyboardOption(17, (byte) 0);
        this.options.secondary = new com.squareup.kotlinpoet.b_2();
        this.flags = new EngineFlags();
        this.flags.active = false;
        WakeLockOptions wakeLockOptions = WakeLockOptions.BRIGHT;
        this.host = particle;
    }
}
