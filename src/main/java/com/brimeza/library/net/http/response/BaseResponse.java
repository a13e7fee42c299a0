/*
 * Wraps a response payload of type T on top of BaseEntity and defines the status codes compared
 * against elsewhere, for example SUCCESS as 1 and TOKEN_INVALID as 401.
 */
package com.brimeza.library.net.http.response;

import java.io.Serializable;

public class BaseResponse<T> extends BaseEntity implements Serializable {
    /**
     * 定义公共返回状态
     */

   public final static int SUCCESS=1;
   public final static int ACCOUNT_DESTROY=605;  //账号已注销
   public final static int ACCOUNT_DESTROY_FAIL=616;  //账号注销失败
   public final static int  PASSWORD_ERROR_LIMIT =612;  //密码错误次数超上限
   public final static int  PHONE_REGISTERED=607;  //手机号已注册
   public final static int  PHONE_UNREGISTERED=610;  //手机号未注册
    private  T data;
    public final static int TOKEN_INVALID=401;
   public final static int SERVER_ERROR=500;

    public BaseResponse(T data) {
        this.data = data;
    }
    
    public final static int LOADING_CANCEL=68303;


    public  T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * 订单超时
     */
    public final static int MALL_ORDER_TIMEOUT=566;

    public final static int MALL_ORDER_REFUND_FAIL =567;

    /**
     * Leaves data null, so getData on an instance built this way returns null until setData is
     * called.
     */
    public BaseResponse() {
    }
}
