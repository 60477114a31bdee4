/*
 * Wraps an HttpSession so callers read and write one Map stored as a single session attribute,
 * whose name comes from the config key session.uniqueKey. The constructor takes either a request,
 * which creates the session if needed, or an existing HttpSession, and adopts or creates the map.
 * Each get and set first reloads the map from the session, and set stores it back afterwards. As a
 * result, several Session objects over the same HttpSession see the same entries.
 */
package com.belvenix.servlet;

import com.belvenix.base.Base;
import com.belvenix.log.Logger;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Provides a Session-like interface to a javax.servlet.http.HttpSession object.
 * <P>
 * The state is kept in a Map stored as a single attribute of the
 * <code>HttpSession</code>, under the configured key "session.uniqueKey".
 */
public class Session extends Base
{
    /**
     * Attribute name read once at class load and shared by every instance, so all wrappers over
     * one HttpSession use the same map.
     */
    static protected String uniqueKey;
    static private Logger log;
    private Map stateContainer;
    /**
     * Backing HttpSession, or null when the constructor got an unrecognised context; refreshState
     * and persistifyState then do nothing and state lives only in this object.
     */
    protected Object persistenceContainer;

    static
    {
        uniqueKey = Session.config.getString("session.uniqueKey");
        log = new Logger(Session.class.getName());
    }

    private static final javax.servlet.http.HttpSession getNasSession(HttpServletRequest req)
    {
        return req.getSession(false);
    }

    private static final javax.servlet.http.HttpSession getOrCreateNasSession(HttpServletRequest req)
    {
        return req.getSession(true);
    }

    public Map getStateContainer()
    {
        return stateContainer;
    }

    public void invalidate()
    {
        // Drops the local map before ending the backing session, if there is one.
        stateContainer = null;
        if (persistenceContainer instanceof javax.servlet.http.HttpSession)
            ((javax.servlet.http.HttpSession) persistenceContainer).invalidate();
    }

    public void set(String name, Object val)
    {
        // Reloads first so the write goes into the map currently held by the session, not a
        // reference left over from construction.
        refreshState();

        // A null value removes the key, so a later get returns null whether the name was set to
        // null or never set.
        if (val == null)
            stateContainer.remove(name);
        else
            stateContainer.put(name, val);

        // Stores the map back under uniqueKey so the session attribute points at the map just
        // changed.
        persistifyState();
    }

    public void put(String name, Object val)
    {
        set(name, val);
    }

    public Object get(String name)
    {
        refreshState();

        return stateContainer.get(name);
    }

    private final void refreshState()
    {
        if (persistenceContainer instanceof javax.servlet.http.HttpSession)
            stateContainer =
             (Map) ((javax.servlet.http.HttpSession) persistenceContainer).getAttribute(uniqueKey);
    }

    private final void persistifyState()
    {
        if (persistenceContainer instanceof javax.servlet.http.HttpSession)
            ((javax.servlet.http.HttpSession) persistenceContainer).setAttribute(uniqueKey,
                                                                                 stateContainer);
    }

    private final void initialize()
    {
        // A fresh empty map is the one stored in the session when the constructor finds no
        // existing attribute.
        stateContainer = new HashMap();
        persistenceContainer = null;
    }

    public Session(Object context)
    {
        initialize();

        javax.servlet.http.HttpSession session = null;
        if (context instanceof HttpServletRequest)
            session = getOrCreateNasSession((HttpServletRequest) context);
        else if (context instanceof javax.servlet.http.HttpSession)
            session = (javax.servlet.http.HttpSession) context;

        // Any context other than a request or HttpSession is logged and left with the local map
        // only.
        if (session == null)
        {
            log.error("Can't figure out how to build a Session object on a(n) " + context.getClass().getName());
            return;
        }

        persistenceContainer = session;

        Map existingStateContainer =
          (Map) session.getAttribute(uniqueKey);
        // With no map under the key yet, the empty map from initialize is saved; otherwise the
        // existing map is adopted so earlier entries stay visible.
        if (existingStateContainer == null)
        {
            log.debug("no existing state container, for key: " + uniqueKey +
                       ", creating a new one...");
            persistifyState();
        }
        else
        {
            refreshState();
        }
    }
}
