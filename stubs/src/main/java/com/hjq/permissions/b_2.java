/* Stand-in for XXPermissions' permission callback, under the name the app uses: b = granted, c = denied. */
package com.hjq.permissions;

import java.util.List;

public interface b_2 {
    void b(List<String> granted, boolean all);

    void c(List<String> denied, boolean never);
}
