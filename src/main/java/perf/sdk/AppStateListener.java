package perf.sdk;

/** Listener class to handle application state changes. */
public final class AppStateListener implements com.google.firebase.perf.application.a_2.a_3 {

  /**
   * Each state callback runs the static c_2.c() once; nothing is kept here.
   */
  @Override
  public void a() {
    c_2.c();
  }
}
