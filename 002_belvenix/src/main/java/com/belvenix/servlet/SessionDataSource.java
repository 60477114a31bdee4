/*
 * Keeps data source records in the HTTP session rather than a database. Each session holds an
 * attribute "isc.sessionDS" mapping data source names to maps, and each of those maps goes from
 * primary key to record map. execute needs a request context, looks up this data source's map
 * through getStorage, and reads the first primary key field's value from the criteria. It then
 * runs fetch, remove, add or update while holding that map's lock. New keys come from a counter in
 * this object, shared by every session that uses it.
 */
package com.belvenix.servlet;

import com.belvenix.datasource.BasicDataSource;
import com.belvenix.datasource.DSRequest;
import com.belvenix.datasource.DSResponse;
import com.belvenix.log.Logger;
import com.belvenix.util.DataTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

public class SessionDataSource extends BasicDataSource
{
    static private Logger log;
    /**
     * Next key to hand out; instance-wide, starting at 0 via initialize.
     */
    private long lastPrimaryKey;

    static
    {
        log = new Logger(SessionDataSource.class.getName());
    }

    /** See {@link BasicDataSource#init} for details **/
    public void init(Map attributes)
      throws Exception
    {
        super.init(attributes);
    }

    public DSResponse execute(DSRequest request)
      throws Exception
    {
        RequestContext rc = request.getRequestContext();

        // without an HTTP request there is no session to keep the records in
        if (rc == null)
            throw new Exception("Attempt to execute() DSRequest that was not initiated " +
                                "via HTTP request - this is not supported due to lack " +
                                "of session");

        DSResponse resp = new DSResponse((request == null) ? null : request.getDataSource());
        resp.setSuccess();

        Map data = getStorage(rc);

        // Only the first primary key field is used; its value in the criteria picks the single
        // record for fetch, remove and update.
        List keys = getPrimaryKeys();
        String key = (String) keys.get(0);

        Map criteria = request.getCriteria();
        Object keyVal = (criteria == null ? null : criteria.get(key));

        Map rec;
        // Locking the per-session map serialises concurrent requests from one session against this
        // data source.
        synchronized (data)
        {
            String op = request.getOperationType();
            boolean fetch = isFetch(op);
            if (fetch)
            {
                // Without a key value every record is returned, each as a copy so stripping
                // file_binary leaves the stored record intact.
                if (keyVal == null)
                {
                    ArrayList rl = new ArrayList();
                    Iterator ii = data.values().iterator();
                    while (ii.hasNext())
                    {
                        Map map = new HashMap((Map)ii.next());
                        map.remove("file_binary"); // strip out any large binary data as output
                        rl.add(map);
                    }
                    resp.setData(rl);
                }
                else
                    resp.setData((Map) data.get(keyVal));
            }
            else if (isRemove(op))
            {
                // With a key only that record is removed and the criteria echoed back; without one
                // all of this data source's records in the session are cleared.
                if (keyVal != null)
                {
                    data.remove(keyVal);
                    resp.setData(request.getCriteria());
                }
                else
                {
                    data.clear();
                }
            }
            else if (isAdd(op))
            {
                // The request's values map itself becomes the stored record after it gets the
                // generated key.
                rec = request.getValues();
                Object primaryKey = generatePrimaryKey(request);
                rec.put(key, primaryKey);
                // The response copy is taken before file bytes are added, so it never carries
                // file_binary.
                resp.setData(new java.util.HashMap(rec));

                List file = request.getUploadedFiles();
                // Only the first uploaded file's bytes are kept with the record.
                if (file != null)
                    rec.put("file_binary", ((ISCFileItem) file.get(0)).get());

                data.put(primaryKey, rec);
            }
            else if (isUpdate(op))
            {
                // Updates need an existing record under the key; a missing one raises an
                // exception.
                Map origRec = (Map) data.get(keyVal);
                if (origRec == null)
                {
                    throw new Exception("Update failed for primaryKey: " + keyVal +
                                        " - no such record in session");
                }
                rec = request.getValues();
                // The response carries rec after DataTools.mapMerge has combined it with the
                // stored record.
                DataTools.mapMerge(rec, origRec);
                resp.setData(rec);
            }
            else
                throw new Exception("Unsupported operation: " + op);
        }
        return resp;
    }

    synchronized public Object generatePrimaryKey(DSRequest dsRequest)
      throws Exception
    {
        // Post-increment returns the current value and then advances, giving keys 0, 1, 2 and so
        // on as Long objects. Fetch and remove find a record only when the criteria value is an
        // equal Long.
        return new Long(lastPrimaryKey++);
    }

    synchronized public Map getStorage(RequestContext rc)
      throws Exception
    {
        // Creates the session if the request has none yet.
        HttpSession session = rc.request.getSession(true);

        // A class-wide lock lets only one thread at a time check and create the shared attribute
        // and this data source's entry, so concurrent requests get the same maps.
        synchronized (SessionDataSource.class)
        {
            Map allSessionData =
              (Map) session.getAttribute("isc.sessionDS");
            if (allSessionData == null)
            {
                allSessionData = new HashMap();
                session.setAttribute("isc.sessionDS", allSessionData);
            }
            String name = getName();
            Map sessionData =
              (Map) allSessionData.get(name);
            if (sessionData == null)
            {
                sessionData = new HashMap();
                allSessionData.put(name, sessionData);
            }

            return sessionData;
        }
    }

    private final void initialize()
    {
        lastPrimaryKey = 0;
    }

    public SessionDataSource()
    {
        initialize();
    }
}
