// Stand-in for the Baidu location SDK: listener base that receives each fix.
package com.baidu.location;

public abstract class c_2 {
    public abstract void d(BDLocation location);
}
