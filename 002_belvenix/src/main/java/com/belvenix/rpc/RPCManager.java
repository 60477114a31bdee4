package com.belvenix.rpc;

import com.belvenix.js.JSTranslater;
import com.belvenix.log.Logger;
import com.belvenix.util.DataTools;
import com.belvenix.util.IOUtil;
import com.belvenix.xml.XML;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * One RPC exchange of a servlet. The request's transaction is XML, in the parameter
 * "_transaction" or else the request body, read as records (XML.toDSRecords); send() writes the
 * reply as a JavaScript object literal {status:..., data:...}.
 */
public class RPCManager {

    private static Logger log = new Logger(RPCManager.class.getName());

    public static final String TRANSACTION_PARAM = "_transaction";

    private HttpServlet servlet;
    private HttpServletRequest request;
    private HttpServletResponse response;
    private Object data;

    /**
     * Reads the transaction. With none in the request, a failure reply asking to resubmit is
     * sent and ClientMustResubmitException thrown.
     */
    public RPCManager(HttpServlet servlet, HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        this.servlet = servlet;
        this.request = request;
        this.response = response;

        String transaction = request.getParameter(TRANSACTION_PARAM);
        if (transaction == null) {
            StringWriter body = new StringWriter();
            IOUtil.copyCharacterStreams(request.getReader(), body);
            transaction = body.toString();
        }
        if (transaction.trim().length() == 0) {
            RPCResponse resubmit = new RPCResponse("No RPC transaction in the request - please resubmit");
            resubmit.setStatus(RPCResponse.STATUS_FAILURE);
            send(resubmit);
            throw new ClientMustResubmitException("empty RPC transaction from " + request.getRemoteAddr());
        }
        data = XML.toDSRecords(new StringReader(transaction));
        log.debug("RPC transaction data: " + DataTools.prettyPrint(data));
    }

    public Object getData() {
        return data;
    }

    public void send(RPCResponse rpcResponse) throws Exception {
        Map reply = new LinkedHashMap();
        reply.put("status", Integer.valueOf(rpcResponse.getStatus()));
        reply.put("data", rpcResponse.getData());
        response.setContentType("text/plain; charset=UTF-8");
        JSTranslater.instance().toJS(reply, response.getWriter());
    }
}
