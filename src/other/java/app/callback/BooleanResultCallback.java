/*
 * Reports whether a permission request succeeded, along with the granted and denied permission
 * lists.
 */
package app.callback;

import androidx.annotation.NonNull;

import java.util.List;

public interface BooleanResultCallback {

    void onResultLists(boolean isSuccess, @NonNull final List<String> grantedPermissions, @NonNull final List<String> deniedPermissions);
}
