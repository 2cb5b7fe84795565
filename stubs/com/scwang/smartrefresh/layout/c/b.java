// Stand-in for SmartRefreshLayout's load-more listener.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j;

public interface b {
    void b(j refreshLayout);
}
