package app.helpers;

import java.util.Arrays;
import java.util.Locale;

/** The weight unit of the device's country: pounds where they are the custom, else kilograms. */
public class Units {

    public static String getDefault() {
        return Arrays.asList("US", "LR", "MM").contains(Locale.getDefault().getCountry()) ? "lb" : "kg";
    }
}
