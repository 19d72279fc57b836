package io.legado.app.network;

/** The server's reply envelope; Gson fills the fields by name. */
public class NetResponse<T> {
    public int Status;
    public T Result;
    public long ServerTime;
    public String ErrorMsg;
    public boolean isCache;
}
