package com.dallarix.dranodex.ejb.search.rank;

import javax.ejb.Local;

/**
 * Facade of the rank package.
 */
@Local
public interface RankFacadeLocal {

    /**
     * Exposed only through the local view, so callers run in the same container.
     */
    abstract boolean rank(long mcId);
}
