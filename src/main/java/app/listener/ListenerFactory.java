/*
 * Wraps the given games listener in a new GamesListenerAdapter on each call.
 */
package app.listener;

import com.lornelia.pelritec.core.base.IGamesListener;

import games.GamesListenerAdapter;

public class ListenerFactory
{
    public static GamesListenerAdapter create(IGamesListener gamesListener)
    {
        return new GamesListenerAdapter(gamesListener);
    }
}
