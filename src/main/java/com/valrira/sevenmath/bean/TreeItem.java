/*
 * Generic node of an expandable list. It holds a payload and links both up to its parent and down
 * to its children, so the list can be walked either way.
 */
package com.valrira.sevenmath.bean;

import java.util.List;

/**
 * A node of an expandable list: its view type and level, whether it is expanded, whether it can
 * hold children, an id, its data, its parent and its children.
 */
public class TreeItem<T> {
    private int viewType;
    private boolean expand;
    private boolean hasChildren;
    private int level;
    private String uuid;
    private T data;
    private TreeItem<T> parentBean;
    private List<TreeItem<T>> childrenList;

    /**
     * Only the display fields are set here; data, parentBean and childrenList stay null until
     * their setters run, so a new node has no links.
     */
    public TreeItem(int viewType, boolean expand, boolean hasChildren, int level, String uuid) {
        this.viewType = viewType;
        this.expand = expand;
        this.hasChildren = hasChildren;
        this.level = level;
        this.uuid = uuid;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isExpand() {
        return expand;
    }

    /**
     * expand is the only constructor field that can change afterwards.
     */
    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * Fixed at construction and not tied to childrenList, so it can be true while that list is
     * still null or empty.
     */
    public boolean hasChildren() {
        return hasChildren;
    }

    public int getLevel() {
        return level;
    }

    public String getUuid() {
        return uuid;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public TreeItem<T> getParentBean() {
        return parentBean;
    }

    public void setParentBean(TreeItem<T> parentBean) {
        this.parentBean = parentBean;
    }

    public List<TreeItem<T>> getChildrenList() {
        return childrenList;
    }

    public void setChildrenList(List<TreeItem<T>> childrenList) {
        this.childrenList = childrenList;
    }
}
