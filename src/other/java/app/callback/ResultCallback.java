/*
 * Receives the granted permissions for a PermissionRequest; both arguments are annotated non-null.
 */
package app.callback;

import androidx.annotation.NonNull;

import java.util.List;

import permission.PermissionRequest;

public interface ResultCallback {

    void onResult(@NonNull PermissionRequest request, @NonNull final List<String> grantedPermission);
}
