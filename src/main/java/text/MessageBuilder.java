/*
 * Joins two strings in order; a null argument becomes the text null.
 */
package text;

public class MessageBuilder {

    public static String concat(String first, String second) {
        return first + second;
    }
}
