/*
 * String helpers for screen text. format puts upper-cased arguments in place of single-letter
 * markers. formatThousands groups digits with dots, and formatCost shows a value in millions with
 * two decimals and an "m$" suffix.
 */
package game.screen;

public class TextFormat {
    
    public static String format(String source, Object[] args) {
        for (int i=0; i<args.length; ++i) {
            // Argument i replaces every occurrence of the letter 'a' + i, including that letter
            // inside ordinary words. Values are upper-cased, so text already inserted has no
            // lowercase markers for later passes to match. For example, "a of b" with "x" and 3
            // gives "X of 3".
            source = replaceMarker(source, (char)('a' + i), args[i]);
        }
        return source;
    }
    
    public static String replaceMarker(String source, char name, Object value) {
        final StringBuffer buffer = new StringBuffer();
        
        int head = 0;
        int index;
        while ((index=source.indexOf(name, head)) != -1) {
            buffer.append(source.substring(head, index));
            buffer.append(value.toString().toUpperCase());
            // The marker is one character, so the search resumes just past it.
            head = index + 1;
        }
        buffer.append(source.substring(head));
        return buffer.toString();
    }
    
    public static String formatThousands(int value) {
        final StringBuffer buffer = new StringBuffer();

        final String valueString = "" + value;
        int index;
        // The first group takes the leftover digits. For 1234567 the length is 7, so index is 1
        // and the output is "1", ".234", ".567", giving "1.234.567".
        index = 1 + ((valueString.length() - 1) % 3);
        buffer.append(valueString.substring(0, index));
        while (index < valueString.length()) {
            buffer.append(".");
            buffer.append(valueString.substring(index, index + 3));
            index += 3;
        }

        return buffer.toString();
    }
    
    public static String formatCost(int value) {
        final StringBuffer buffer = new StringBuffer();

        // 2345678 gives "2," and then 345678 / 10000 = 34, so the result is "2,34m$". For 50000,
        // the remainder is 5, which is padded to "05", giving "0,05m$".
        buffer.append(value / 1000000);
        buffer.append(",");

        final String remainderString = "" + (value % 1000000 / 10000);
        
        // Padding
        final int padding = 2 - remainderString.length();
        for (int i=0; i<padding; ++i) {
            buffer.append("0");
        }
        buffer.append(remainderString);
        buffer.append("m$");

        return buffer.toString();
    }
    
}
