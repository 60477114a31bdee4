/*
 * Fetches a URL over HTTP with Commons HttpClient and returns the response body as an in-memory
 * stream. The chaining setters configure the client, the method and the warning flag. GET creates
 * a GetMethod when none was set, and _httpExecute runs the request and releases the connection.
 * Only a 200 response yields bytes; every other outcome yields null.
 */
package com.belvenix.util;

import com.belvenix.base.Base;
import com.belvenix.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;

public class ISCHttpClient extends Base {

    private static Logger log = new Logger(ISCHttpClient.class.getName());
    private static boolean acceptInvalidSSL = config.getBoolean("HttpProxyServlet.acceptInvalidAndExpiredSSLCertificates",false);

    HttpClient httpClient;

    HttpMethod httpMethod;


    /**
     * Returns this so calls can be chained, and replaces the client the constructor created.
     */
    public ISCHttpClient setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    public ISCHttpClient setHttpMethod(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
        return this;
    }

    /**
     * When true, non-200 responses are logged as warnings; otherwise they just produce null.
     */
    private boolean _warnOnStatusNotOk;
    public ISCHttpClient warnOnStatusNotOk(boolean warn) {
        _warnOnStatusNotOk = warn;
        return this;
    }
    

    /**
     * A method given through setHttpMethod takes precedence, and url is then ignored; a created
     * GetMethod stays in the field, so later calls on this instance run that same method.
     */
    public ByteArrayInputStream GET(String url) throws Exception {

        if(httpMethod == null) {
            httpMethod = new GetMethod(url);
        }
        httpMethod.setFollowRedirects(true);

        ((HttpMethodBase)httpMethod).setHttp11(true);


        byte[] ret = _httpExecute(httpClient,httpMethod);

        return ret != null ? new ByteArrayInputStream(ret) : null;
    }

    protected byte[] _httpExecute(HttpClient httpClient, HttpMethod httpMethod) {
        byte[] body = null;

        try {
            int httpCode = httpClient.executeMethod(httpMethod);
            if(httpCode == HttpStatus.SC_OK) {
                body = httpMethod.getResponseBody();
            } else if (_warnOnStatusNotOk) {
                log.warn(httpMethod.getName() + " " + httpMethod.getURI() +" failed with http code: " + httpCode);
            }

            return body;
        } catch (HttpException httpex) {
            log.warn("Fatal protocol violation",httpex);
            return null;
        } catch (IOException ioex) {
            log.warn("Fatal transport error: ",ioex);
            return null;
        } finally {
            // Releasing in finally hands the connection back on success, on error status and on
            // exception alike; failures while releasing are ignored.
            try {
                httpMethod.releaseConnection();
            } catch(Exception e) {
            }
        }
    }

        
    public ISCHttpClient() {
        super();
        httpClient = new HttpClient();
    }
}
