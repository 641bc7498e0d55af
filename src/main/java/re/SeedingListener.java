package re;

/** Told when DatabaseSeeder has filled the database, or could not for want of a connection. */
public interface SeedingListener {

    void onSeedFinished(boolean success);
}
