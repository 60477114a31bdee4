/*
 * Pools released DataSources by name so getDataSource can reuse one instead of reading its
 * definition again. freeDataSource adds to a name's list and getDataSource takes the most recently
 * freed entry.
 */
package com.belvenix.datasource;

import com.belvenix.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands out DataSources by name and takes them back: a freed DataSource is handed out again
 * instead of being loaded anew.
 */
public class DataSourceManager {

    private static Logger log = new Logger(DataSourceManager.class.getName());

    private static Map freePool = new HashMap();

    public static DataSource getDataSource(String name) throws Exception {
        // Only the pool is locked. On a miss the definition loads outside the lock, so concurrent
        // callers may each load the same name.
        synchronized (freePool) {
            List free = (List) freePool.get(name);
            if (free != null && !free.isEmpty()) return (DataSource) free.remove(free.size() - 1);
        }
        DataSource ds = DataSource.forName(name);
        // Logged only for a fresh load, not for a pooled instance.
        log.info("Loaded DataSource '" + name + "' from " + ds.getPath());
        return ds;
    }

    public static void freeDataSource(DataSource ds) {
        if (ds == null) return;
        synchronized (freePool) {
            List free = (List) freePool.get(ds.getName());
            if (free == null) freePool.put(ds.getName(), free = new ArrayList());
            free.add(ds);
        }
    }
}
