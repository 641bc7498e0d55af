/*
 * Builds c_2 instances from seven injected providers. The factory only stores the providers. Each
 * get() call resolves all of them and hands the values to the static provideFirebasePerformance,
 * which passes them to the c_2 constructor in the same order. Nothing is cached here, so every
 * get() yields a new c_2.
 */
package perf.sdk;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import i5.g_2;

import nb.b_2;

public final class PerformanceFactory implements mj.a_2 {
  /**
   * Each field is a provider whose value is fetched only when get() runs, not when the factory is
   * built.
   */
  private final mj.a_2<com.google.firebase.e_2> firebaseApp;
  private final mj.a_2<b_2<com.google.firebase.remoteconfig.c_2>> remoteConfigProvider;
  private final mj.a_2<ob.e_2> transportFactoryProvider;
  private final mj.a_2<b_2<g_2>> lazyInstanceProvider;
  private final mj.a_2<RemoteConfigManager> remoteConfigManager;
  private final mj.a_2<com.google.firebase.perf.config.a_2> configResolver;
  private final mj.a_2<SessionManager> sessionManager;

  /**
   * Only stores the providers; none of them is called here.
   */
  public PerformanceFactory(
          mj.a_2<com.google.firebase.e_2> firebaseApp,
          mj.a_2<b_2<com.google.firebase.remoteconfig.c_2>> remoteConfigProvider,
          mj.a_2<ob.e_2> transportFactoryProvider,
          mj.a_2<b_2<g_2>> lazyInstanceProvider,
          mj.a_2<RemoteConfigManager> remoteConfigManager,
          mj.a_2<com.google.firebase.perf.config.a_2> configResolver,
          mj.a_2<SessionManager> sessionManager) {
    this.firebaseApp = firebaseApp;
    this.remoteConfigProvider = remoteConfigProvider;
    this.transportFactoryProvider = transportFactoryProvider;
    this.lazyInstanceProvider = lazyInstanceProvider;
    this.remoteConfigManager = remoteConfigManager;
    this.configResolver = configResolver;
    this.sessionManager = sessionManager;
  }

  /**
   * Static shortcut that forwards to the constructor with the arguments in the same order.
   */
  public static PerformanceFactory create(
          mj.a_2<com.google.firebase.e_2> firebaseApp,
          mj.a_2<b_2<com.google.firebase.remoteconfig.c_2>> remoteConfigProvider,
          mj.a_2<ob.e_2> transportFactoryProvider,
          mj.a_2<b_2<g_2>> lazyInstanceProvider,
          mj.a_2<RemoteConfigManager> remoteConfigManager,
          mj.a_2<com.google.firebase.perf.config.a_2> configResolver,
          mj.a_2<SessionManager> sessionManager) {
    return new PerformanceFactory(
            firebaseApp, remoteConfigProvider,
            transportFactoryProvider, lazyInstanceProvider,
            remoteConfigManager, configResolver, sessionManager);
  }

  /**
   * Takes values that are already resolved and passes them straight to the c_2 constructor, so it
   * can be called without a factory instance.
   */
  public static c_2 provideFirebasePerformance(
          com.google.firebase.e_2 firebaseApp,
          b_2<com.google.firebase.remoteconfig.c_2> remoteConfigProvider,
          ob.e_2 transportFactoryProvider,
          b_2<g_2> lazyInstanceProvider,
          RemoteConfigManager remoteConfigManager,
          com.google.firebase.perf.config.a_2 configResolver,
          SessionManager sessionManager) {
    return new c_2(firebaseApp,remoteConfigProvider,transportFactoryProvider,
            lazyInstanceProvider,remoteConfigManager,configResolver,sessionManager);
  }

  @Override
  public c_2 get() {
    // Resolves all seven providers in field order on every call and builds a fresh c_2 from them;
    // any reuse of values has to come from the providers themselves.
    return provideFirebasePerformance(
            this.firebaseApp.get(),
            this.remoteConfigProvider.get(),
            this.transportFactoryProvider.get(),
            this.lazyInstanceProvider.get(),
            this.remoteConfigManager.get(),
            this.configResolver.get(),
            this.sessionManager.get());

  }
}
