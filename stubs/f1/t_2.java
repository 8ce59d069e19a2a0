// Stand-in for Volley's log message formatting: a(format, args) the formatted text.
package f1;

import java.util.Locale;

public class t_2 {

    public static String a(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
