package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import app.boost.ui.FloatPair;

/**
 * Device readings for the boost screens.
 */
public final class DeviceStats {

    private DeviceStats() {
    }

    /**
     * Reads the CPU temperature from the kernel's thermal zones: the first zone whose type names
     * a CPU, else the first readable zone. Returns Celsius in first and Fahrenheit in second;
     * 0 °C (32 °F) when no zone can be read.
     */
    public static FloatPair getCpuTemperature() {
        float celsius = 0.0f;
        File[] zones = new File("/sys/class/thermal").listFiles();
        if (zones != null) {
            Float any = null;
            for (File zone : zones) {
                if (!zone.getName().startsWith("thermal_zone")) continue;
                Float value = readCelsius(new File(zone, "temp"));
                if (value == null) continue;
                String type = readLine(new File(zone, "type"));
                if (type != null && type.toLowerCase().contains("cpu")) {
                    any = value;
                    break;
                }
                if (any == null) any = value;
            }
            if (any != null) celsius = any;
        }
        FloatPair pair = new FloatPair();
        pair.first = celsius;
        pair.second = celsius * 9.0f / 5.0f + 32.0f;
        return pair;
    }

    /** A zone's temp file holds millidegrees on most kernels, whole degrees on some. */
    private static Float readCelsius(File file) {
        String line = readLine(file);
        if (line == null) return null;
        try {
            float value = Float.parseFloat(line.trim());
            if (Math.abs(value) >= 1000.0f) value /= 1000.0f;
            return value > 0.0f && value < 150.0f ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String readLine(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return reader.readLine();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
