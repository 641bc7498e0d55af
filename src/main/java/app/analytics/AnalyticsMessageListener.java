/*
 * Unpacks messages from the analytics connection into an event name and parameter bundle. It
 * routes each one by its "_o" origin parameter: "clx" goes to the crashlytics handler, anything
 * else to the default handler. Messages without a bundle or a name are dropped, and a handler left
 * unset silently discards its events.
 */
package app.analytics;

import android.os.Bundle;

import java.util.Locale;

import app.connector.AnalyticsConnection;
import app.events.EventReceiver;
import app.log.CrashLog;

class AnalyticsMessageListener implements AnalyticsConnection.MessageListener {

    // receives events whose origin is not "clx"
    private EventReceiver defaultHandler;

    // receives events with the "clx" origin
    private EventReceiver crashlyticsHandler;

    private static void dispatchTo( EventReceiver handler, String name, Bundle params )
    {
        if ( handler == null ) return;
        handler.onEvent( name, params );
    }

    private void dispatchMessage( String name, Bundle params )
    {
        if ( "clx".equals( params.getString( "_o" ) ) ) {
            dispatchTo( crashlyticsHandler, name, params );
        } else {
            dispatchTo( defaultHandler, name, params );
        }
    }

    @Override
    public void onMessage( int id, Bundle b )
    {
        CrashLog.getInstance().verbose( String.format( Locale.US, "Analytics listener received message. ID: %d, Extras: %s", id, b ) );
        if ( b == null ) return;
        String name = b.getString( "name" );
        if ( name == null ) return;
        // A missing params bundle becomes an empty one, so dispatchMessage can read "_o" without a
        // null check; a message with only a name therefore reaches the default handler.
        Bundle parameters = b.getBundle( "params" );
        if ( parameters == null )
        {
            parameters = new Bundle();
        }
        dispatchMessage( name, parameters );
    }

    public void setDefaultHandler( EventReceiver b )
    {
        defaultHandler = b;
    }

    public void setCrashlyticsHandler( EventReceiver h )
    {
        crashlyticsHandler = h;
    }
}
