package com.belvenix.interfaces;

import com.belvenix.servlet.RequestContext;

/**
 * Compresses a servlet's response; RequestContext loads the implementer configured as
 * interfaces.IServletCompression.implementer (none is configured by default).
 */
public interface IServletCompression {

    /** Sets the response up for compressed output; false when the client cannot take it. */
    public boolean compressIfPossible(RequestContext context) throws Exception;

    /** Finishes the compressed output. */
    public void completeResponse(RequestContext context) throws Exception;
}
