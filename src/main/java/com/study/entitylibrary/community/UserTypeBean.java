/*
 * Simple title and type pair, set once through the constructor.
 */
package com.study.entitylibrary.community;

public class UserTypeBean {

    public UserTypeBean(String title, int type){
        this.title = title;
        this.type = type;
    }
    public int type;

    public String title;


}
