/*
 * Delivers permissions for a PermissionRequest, together with a flag telling whether the request
 * has finished.
 */
package app.callback;

import androidx.annotation.NonNull;

import java.util.List;

import permission.PermissionRequest;

public interface FlaggedResultCallback {

    void onResultWithFlag(@NonNull PermissionRequest request, @NonNull final List<String> permissions, boolean isFinish);
}
