// Stand-in for the permission helper library (com.thebrownarrow.permissionhelper), which no
// registry serves: the outcome of one runtime permission request.
package com.thebrownarrow.permissionhelper;

public interface PermissionResult {

    void permissionGranted();

    void permissionDenied();

    void permissionForeverDenied();
}
