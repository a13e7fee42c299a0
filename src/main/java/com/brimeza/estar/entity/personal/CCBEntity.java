/*
 * Holds an order number and a URL as public, unchecked string fields.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

public class CCBEntity implements Serializable {
    public String orderNo;
    public String url;

}
