/*
 * Buffers breadcrumb callbacks and routes event logging until an analytics connection becomes
 * available, then rewires both to receivers backed by that connection. The constructor registers
 * onAnalyticsAvailable with the lazy provider. Until that callback runs, dispatchEvent records
 * each callback in pendingEvents while the publisher is still the no-op placeholder, and logEvent
 * goes to the initial logger. Once the connection arrives, a message listener is registered with
 * it, pending callbacks are replayed into a new BreadcrumbReceiver, and publisher and eventLogger
 * are swapped under the lock dispatchEvent also holds. Callers keep the lambdas from
 * getEventLogger and getEventListener, which always read the current delegates.
 */
package app.analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.breadcrumbs.BreadcrumbCallback;
import app.breadcrumbs.BreadcrumbProvider;
import app.breadcrumbs.NoOpBreadcrumbProvider;
import app.connector.AnalyticsConnection;
import app.events.BlockingEventLogger;
import app.events.BreadcrumbReceiver;
import app.events.ConnectorEventLogger;
import app.events.EventLogger;
import app.events.UnavailableEventLogger;
import app.inject.LazyValue;
import app.inject.ValueSupplier;
import app.log.CrashLog;

public class AnalyticsBridge
{
    /**
     * Written only under the instance lock; volatile keeps the latest value visible to any reader.
     */
    private volatile BreadcrumbProvider publisher;
    /**
     * Holds callbacks registered while the publisher was the no-op placeholder; guarded by the
     * instance lock and replayed into the new receiver once the connection arrives.
     */
    private final List< BreadcrumbCallback > pendingEvents;
    /**
     * Read without locking by logEvent, so volatile makes the swap in onAnalyticsAvailable visible
     * to threads already logging through the getEventLogger lambda.
     */
    private volatile EventLogger eventLogger;
    private final LazyValue< AnalyticsConnection > analyticsProvider;

    public AnalyticsBridge( LazyValue< AnalyticsConnection > analyticsProvider )
    {
        // With no publisher or logger supplied, starts on the no-op provider, so every dispatched
        // callback is buffered until the connection arrives.
        this( analyticsProvider, new NoOpBreadcrumbProvider(), new UnavailableEventLogger() );
    }

    public AnalyticsBridge( LazyValue< AnalyticsConnection > a, BreadcrumbProvider textPublisher, EventLogger tragetEventLogger )
    {
        analyticsProvider = a;
        publisher = textPublisher;
        pendingEvents = new ArrayList<>();
        eventLogger = tragetEventLogger;
        // Runs after all fields are set, because onAnalyticsAvailable reads pendingEvents and
        // replaces publisher and eventLogger.
        registerAnalyticsListener();
    }

    private void registerAnalyticsListener()
    {
        analyticsProvider.whenAvailable( event -> onAnalyticsAvailable( event ) );
    }

    private void logEvent( String name, Bundle params )
    {
        eventLogger.logEvent( name, params );
    }

    private void dispatchEvent( BreadcrumbCallback sdkEvent )
    {
        synchronized ( this )
        {
            // Buffering happens only for the no-op placeholder; a caller-supplied publisher of
            // another type gets callbacks directly with nothing kept for replay. Checking under
            // the lock pairs with the swap in onAnalyticsAvailable, so a callback lands either in
            // pendingEvents before the replay or on the new receiver.
            if ( publisher instanceof NoOpBreadcrumbProvider )
            {
                pendingEvents.add( sdkEvent );
            }
            // The callback is also registered with the current publisher, including the
            // placeholder.
            publisher.registerHandler( sdkEvent );
        }
    }

    private void onAnalyticsAvailable( ValueSupplier< AnalyticsConnection > event )
    {
        CrashLog.getInstance().debug( "AnalyticsConnector now available." );
        AnalyticsConnection analyticsConnector = event.get();
        ConnectorEventLogger analyticsConnectorReceiver = new ConnectorEventLogger( analyticsConnector );
        AnalyticsMessageListener analyticsMessageListener = new AnalyticsMessageListener();
        // Until the handler setters below run, the listener's handlers are null and it drops
        // incoming messages.
        AnalyticsConnection.Registration analyticsConnectorListener = registerConnectorListener( analyticsConnector, analyticsMessageListener );
        if ( analyticsConnectorListener != null )
        {
            CrashLog.getInstance().debug( "Registered Firebase Analytics listener." );
            BreadcrumbReceiver analyticsSdkEventReceiver = new BreadcrumbReceiver();
            // Wraps the connector-backed logger with a 500 ms timeout; the same object becomes the
            // listener's handler for "clx"-origin messages and the new eventLogger.
            BlockingEventLogger crashlyticsSdkEventReceiver = new BlockingEventLogger( analyticsConnectorReceiver, 500, TimeUnit.MILLISECONDS );
            synchronized ( this )
            {
                // Replay happens in the same locked block as the publisher swap, so callbacks
                // buffered earlier reach the new receiver before any new dispatch can.
                for ( BreadcrumbCallback pendingEvent : pendingEvents )
                {
                    analyticsSdkEventReceiver.registerHandler( pendingEvent );
                }

                analyticsMessageListener.setDefaultHandler( analyticsSdkEventReceiver );
                analyticsMessageListener.setCrashlyticsHandler( crashlyticsSdkEventReceiver );
                publisher = analyticsSdkEventReceiver;
                eventLogger = crashlyticsSdkEventReceiver;
            }

        } else
        {
            // Without a registration nothing is swapped: publisher and eventLogger keep their
            // initial values and buffering continues.
            CrashLog.getInstance().warn( "Could not register Firebase Analytics listener; a listener is already registered." );
        }
    }

    private static AnalyticsConnection.Registration registerConnectorListener( AnalyticsConnection connector, AnalyticsMessageListener listener )
    {
        // Tries the "clx" origin first and falls back to "crash"; returns null only when both
        // registrations return null.
        AnalyticsConnection.Registration analyticsConnectorListener = connector.registerListener( "clx", listener );
        if ( analyticsConnectorListener == null )
        {
            CrashLog.getInstance().debug( "Could not register AnalyticsConnectorListener with Crashlytics origin." );
            analyticsConnectorListener = connector.registerListener( "crash", listener );
            if ( analyticsConnectorListener != null )
            {
                CrashLog.getInstance().warn( "A new version of the Google Analytics for Firebase SDK is now available. " +
                        "For improved performance and compatibility with Crashlytics, " +
                        "please update to the latest version." );
            }
        }
        return analyticsConnectorListener;
    }

    public EventLogger getEventLogger() {
        // Returns a bound method reference rather than the current logger, so holders keep working
        // after the swap.
        return this::logEvent;
    }

    public BreadcrumbProvider getEventListener() {
        return this::dispatchEvent;
    }
}
