/*
 * Declares a source of a string token, read directly or through a Task, and clearable.
 */
package app.auth;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

@KeepForSdk
public interface TokenProvider {

  @KeepForSdk
  String getToken();

  @KeepForSdk
  Task<String> getTokenTask();


  @KeepForSdk
  void clearToken();
}
