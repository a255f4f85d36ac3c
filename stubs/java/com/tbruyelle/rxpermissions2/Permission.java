package com.tbruyelle.rxpermissions2;

/** Stand-in for RxPermissions' result: the permission names asked together and whether all were granted. */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
