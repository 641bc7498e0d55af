package re;

/** Told when the update task that DatabaseSeeder starts has done its work. */
public interface SeedListener {

    void onFillComplete();
}
