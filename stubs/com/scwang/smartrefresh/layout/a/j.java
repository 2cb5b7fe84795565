// Stand-in for SmartRefreshLayout's refresh-layout type, which its listeners receive.
package com.scwang.smartrefresh.layout.a;

public interface j {
}
