/*
 * Plain unit tests, without Robolectric, of util.ParamChecks. requireNotNull throws
 * IllegalStateException with the parameter name in the message, and the top stack frame is the
 * calling test. throwNullParam builds its message from the method that called the check.
 * filterStackTrace returns the same exception and keeps the trace length when no ParamChecks frame
 * is present.
 */
package snap.auto.wallpaper.changer.autowallpaperchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

import util.ParamChecks;

public class ParamChecksTest {

    @Test
    public void requireNotNullThrowsFromTheCaller() {
        ParamChecks.requireNotNull("value", "x");
        try {
            ParamChecks.requireNotNull(null, "x");
            fail();
        } catch (IllegalStateException e) {
            assertEquals("x must not be null", e.getMessage());
            // The top frame is the test method itself, so any ParamChecks frames have been removed
            // from the trace.
            assertEquals("requireNotNullThrowsFromTheCaller", e.getStackTrace()[0].getMethodName());
        }
    }

    /**
     * Two levels of calls: open calls checkNotNull, which calls throwNullParam. The expected
     * message therefore names open, and the top frame left is checkNotNull.
     */
    private static void checkNotNull(Object value, String param) {
        if (value == null) {
            ParamChecks.throwNullParam(param);
        }
    }

    private static void open(Object file) {
        checkNotNull(file, "file");
    }

    @Test
    public void throwNullParamNamesTheMethodThatCalledTheCheck() {
        try {
            open(null);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Parameter specified as non-null is null: method "
                    + ParamChecksTest.class.getName() + ".open, parameter file", e.getMessage());
            assertEquals("checkNotNull", e.getStackTrace()[0].getMethodName());
        }
    }

    @Test
    public void filterStackTraceKeepsATraceWithoutParamChecks() {
        Exception e = new Exception();
        StackTraceElement[] trace = e.getStackTrace();
        // The same object is returned, and its trace length is unchanged from the one read before
        // the call.
        assertSame(e, ParamChecks.filterStackTrace(e));
        assertEquals(trace.length, e.getStackTrace().length);
    }
}
