/*
 * Plain bean that holds one text string, null until set.
 */
package app.response;

public class Title {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
