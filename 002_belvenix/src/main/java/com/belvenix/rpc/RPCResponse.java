package com.belvenix.rpc;

/**
 * The reply to one RPC request: a status (0 for success, negative for failure) and the data.
 */
public class RPCResponse {

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILURE = -1;

    private int status = STATUS_SUCCESS;
    private Object data;

    public RPCResponse() {
    }

    public RPCResponse(Object data) {
        this.data = data;
    }

    public Object getData() { return data; }

    public void setData(Object data) { this.data = data; }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }
}
