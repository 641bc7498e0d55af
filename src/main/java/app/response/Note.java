/*
 * Note is a plain bean with a body string and a pinned flag that starts false.
 */
package app.response;

public class Note {
    private String body;
    private boolean pinned;

    public String getBody() {
        return body;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
}
