// Stand-in for HiPermission (not served by the registries): the permission check the app calls.
package me.weyye.hipermission;

import android.content.Context;
import android.content.pm.PackageManager;

public class HiPermission {

    public static boolean checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
