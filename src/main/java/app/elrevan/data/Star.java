/*
 * Holds one looked-up star: its name, its meaning for a palace, and a note.
 */
package app.elrevan.data;

public class Star {
    public Star(String name, String meaning, String note) {
        this.name = name;
        this.meaning = meaning;
        this.note = note;
    }
    public String name;
    public String meaning;
    public String note;
}
