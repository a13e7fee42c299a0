/*
 * Carries a numeric status code alongside an IllegalArgumentException message, read back through
 * getStatus; the no-argument constructor leaves the code at zero.
 */
package com.brimeza.library.net.http.exception;

public class ApiException extends IllegalArgumentException {


    private int code;

    public int getStatus() {
        return code;
    }

    public ApiException(){
        super();
    }

    public ApiException(int code,String detailMessage){
        super(detailMessage);
        this.code=code;
    }

}
