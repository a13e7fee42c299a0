/*
 * Groups a recipient's name, phone and address, all filled by the only constructor into public
 * fields; id is not a constructor argument and stays null until assigned.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

public class MallAddressEntity implements Serializable {
    public MallAddressEntity(String recipientName,String recipientMobile,String recipientAddress){
        this.recipientName = recipientName;
        this.recipientMobile = recipientMobile;
        this.recipientAddress = recipientAddress;
    }

    public String id;

    public String recipientName;
    public String recipientMobile;
    public String recipientAddress;
}
