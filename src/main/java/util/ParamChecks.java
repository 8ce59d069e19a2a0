/*
 * Throws exceptions whose stack traces start at the calling code rather than inside this class.
 * requireNotNull and throwNullParam build an exception and pass it through filterStackTrace, which
 * removes every frame up to the last one belonging to ParamChecks.
 */
package util;

import java.util.Arrays;
import java.util.List;

import text.MessageBuilder;

public class ParamChecks {

    /**
     * Example: if frames 0 and 1 belong to ParamChecks and frames 2 and 3 do not, lastGoodIndex
     * ends at 1 and only frames 2 and 3 are kept; with no ParamChecks frame it stays -1 and the
     * whole trace is kept.
     */
    public static <T extends Throwable> T filterStackTrace(T throwable) {
        // drop every frame up to and including the last one inside ParamChecks
        String paramCheckClass = ParamChecks.class.getName();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int lastGoodIndex = -1;
        for (int i = 0, l = stackTrace.length; i < l; i++) {
            if (paramCheckClass.equals(stackTrace[i].getClassName())) {
                lastGoodIndex = i;
            }
        }


        // The start index lastGoodIndex + 1 never exceeds the length, so a trace made only of
        // ParamChecks frames becomes empty.
        List<StackTraceElement> slimmedDownStackTrace = Arrays.asList(stackTrace).subList(lastGoodIndex + 1, stackTrace.length);
        throwable.setStackTrace(slimmedDownStackTrace.toArray(new StackTraceElement[slimmedDownStackTrace.size()]));
        return throwable;
    }

    /**
     * The message is the given name followed by " must not be null", thrown as
     * IllegalStateException.
     */
    public static void requireNotNull(Object check, String message) {
        if (check == null)
            throw filterStackTrace(new IllegalStateException(MessageBuilder.concat(message,
                    " must not be null")));
    }

    public static void throwNullParam(String param) {
        // skip getStackTrace, this method and its caller
        StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
        // Reports the method that called whichever method invoked throwNullParam.
        String className = ste.getClassName();
        String methodName = ste.getMethodName();
        throw filterStackTrace(new IllegalArgumentException(
                "Parameter specified as non-null is null: method "
                        + className + "." + methodName + ", parameter " + param));
    }
}
