/*
 * Receives the permissions granted within one PermissionGroup; both arguments are annotated
 * non-null.
 */
package app.callback;

import androidx.annotation.NonNull;

import java.util.List;

import permission.PermissionGroup;

public interface SingleResultCallback {

    void onResult(@NonNull PermissionGroup permissionGroup, @NonNull final List<String> grantedPermission);
}
