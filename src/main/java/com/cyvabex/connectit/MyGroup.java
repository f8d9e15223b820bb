package com.cyvabex.connectit;

/**
 * One group of "MyGroups": its name and the number of contacts counted when the list was read.
 */
public class MyGroup {
    private final String name;
    private final int contactCount;

    public MyGroup(String name, int contactCount) {
        this.name = name;
        this.contactCount = contactCount;
    }

    public String getName() {
        return name;
    }
}
