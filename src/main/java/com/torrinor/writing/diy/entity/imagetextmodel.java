/*
 * Plain data holder: id has a getter and setter, title only a getter.
 */
package com.torrinor.writing.diy.entity;

// 一条文案：title 是文字，id 是配图地址
public class imagetextmodel {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }
}
