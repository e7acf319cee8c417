/*
 * Configuration holder tying a Particle host to two small flag objects. Both flags start false:
 * Options.enabled by field default and EngineFlags.active by explicit assignment.
 */
package app.engine;

import org.andengine.engine.options.WakeLockOptions;

import particles.Particle;

public final class EngineConfig {
    public final Options options;
    public final EngineFlags flags;
    public final Particle host;

    public EngineConfig(Particle particle) {
        super();
        this.options = new Options();
        this.flags = new EngineFlags();
        // Redundant with the field default, but it makes explicit that the engine starts inactive.
        this.flags.active = false;
        WakeLockOptions wakeLockOptions = WakeLockOptions.BRIGHT;
        this.host = particle;
    }

    /**
     * The engine options the wallpaper switches on before it starts.
     */
    public static final class Options {
        public boolean enabled;
    }

    /**
     * Runtime state flag, kept apart from the options.
     */
    public static final class EngineFlags {
        public boolean active;
    }
}
