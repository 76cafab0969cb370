// Stand-in for the Baidu location SDK: a point of interest near a fix.
package com.baidu.location;

public class Poi {
    String name;

    public String getName() { return name; }
}
