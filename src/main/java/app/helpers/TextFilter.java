package app.helpers;

/**
 * Tidies a title fetched from the server before it is highlighted: trailing blanks go. Nothing
 * before the highlighted word moves, since TextHighlighter places the highlight by the raw text.
 */
public class TextFilter {

    public static String apply(String text) {
        return text.replaceAll("\\s+$", "");
    }
}
