package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost;

/**
 * Represents the temperature unit shown by the cooling screen.
 */
public enum AppTemperatureUnit {
    /**
     * The cooling screen sets only CELSIUS. FAHRENHEIT switches the shown suffix to °F.
     */
    CELSIUS, FAHRENHEIT;
}
