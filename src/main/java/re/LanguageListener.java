package re;

/** Told when LanguageLoader has stored the translations of a language, or failed to fetch them. */
public interface LanguageListener {

    void onLoadFinished(boolean success);
}
