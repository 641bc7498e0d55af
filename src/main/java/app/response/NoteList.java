/*
 * Wraps an ArrayList of Note, null until setNotes stores one.
 */
package app.response;

import java.util.ArrayList;

public class NoteList {
    private ArrayList<Note> notes;

    public ArrayList<Note> getNotes() {
        return notes;
    }

    public void setNotes(ArrayList<Note> notes) {
        this.notes = notes;
    }
}
