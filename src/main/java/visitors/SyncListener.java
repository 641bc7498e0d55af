package visitors;

/** Told which language (ISO 639-1 code) a translation update is for. */
public interface SyncListener {

    void onLanguageChanged(String language);
}
