package vh;

import javax.inject.Provider;

/**
 * A provider wrapper which ensures that the specified delegate provider is invoked no more than once to provide a
 * value.
 */
@SuppressWarnings("LiteralClassName")
public final class ScopedProvider<T> implements Provider<T> {

    /**
     * Private sentinel that no provider can return, so a null result is memoized like any other
     * value.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Provider<T> provider;
    private volatile Object instance = UNINITIALIZED;

    private ScopedProvider(Provider<T> delegate) {
        this.provider = delegate;
    }

    /**
     * Wraps the provider in a {@link ScopedProvider} unless it already is one.
     */
    public static <P extends Provider<T>, T> Provider<T> scope(P provider) {
        dagger.internal.Preconditions.checkNotNull(provider);
        if (provider instanceof ScopedProvider) {
            return provider;
        }
        return new ScopedProvider<>(provider);

    }

    /**
     * Fails if a recursive call already stored an instance that differs from the given value.
     */
    public static Object checkNotRecursive(Object uninitialized, Object value) {
        if (uninitialized != UNINITIALIZED && uninitialized != value)
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                    + "different results: " + uninitialized + " & " + value + ". This is likely "
                    + "due to a circular dependency.");
        return value;
    }

    /**
     * Returns the memoized instance, creating it on the first call.
     */
    @SuppressWarnings("unchecked")
    // cast only happens when result is of type T
    @Override
    public T get() {
        // The volatile read skips the lock once a value exists. The read is repeated under the
        // lock because another thread may have finished first.
        Object local = instance;
        if (local == UNINITIALIZED) {
            synchronized (this) {
                local = instance;
                if (local == UNINITIALIZED) {
                    local = provider.get();
                    // provider.get() may re-enter get() on this thread and store a value. So the
                    // field is read again, and that value is accepted only if it is the same
                    // object.
                    instance = checkNotRecursive(instance, local);
                    // Null out the reference to the provider. We are never going to need it again, so we
                    // can make it eligible for GC.
                    provider = null;
                }
            }
        }
        return (T) local;
    }


}
