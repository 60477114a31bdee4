package com.belvenix.store;

import com.belvenix.io.ISCFile;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the object made from each file, by path. A file is processed again (loadObjectFromFile)
 * only when its modification time has changed since it was last processed.
 */
public abstract class ProcessedFileCache {

    protected Map cache = Collections.synchronizedMap(new HashMap());
    protected Map lastModified = Collections.synchronizedMap(new HashMap());

    public abstract Object loadObjectFromFile(ISCFile file) throws Exception;

    public Object getObjectFromFile(String path) throws Exception {
        ISCFile file = new ISCFile(path);
        long modified = file.lastModified();
        Long cachedModified = (Long) lastModified.get(path);
        if (cachedModified != null && cachedModified.longValue() == modified && cache.containsKey(path)) {
            return cache.get(path);
        }
        Object obj = loadObjectFromFile(file);
        cache.put(path, obj);
        lastModified.put(path, Long.valueOf(modified));
        return obj;
    }
}
