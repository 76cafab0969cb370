package com.jm.adapter.bean;

/**
 * Base of the list item models. RecyclerAdapter treats view type 1 as a footer; every other value
 * is a normal item.
 */
public class RecyclerBaseBean {

    private int viewType;

    public int getViewType() {
        return viewType;
    }
}
