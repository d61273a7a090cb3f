/*
 * Wraps a response as a numeric code, a message and a typed data payload; it is Serializable, and
 * toString prints one field per line.
 */
package com.vellavex.meiboHealth.bean;

import java.io.Serializable;

public class MyResponse<T> implements Serializable {

    /**
     * A fixed value, so serialised forms keep matching as long as the class shape is unchanged.
     */
    private static final long serialVersionUID = 5213230387175987834L;
    public int code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "MyResponse{" +
                "\n\tcode=" + code +
                "\n\tmsg='" + msg + '\'' +
                "\n\tdata=" + data +
                "\n}";
    }
}
