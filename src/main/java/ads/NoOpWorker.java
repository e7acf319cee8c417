/*
 * Permission handler whose granted callback does nothing.
 */
package ads;

public final class NoOpWorker extends com.nabinbhandari.android.permissions.PermissionHandler {

    public NoOpWorker() { super(); }

    @Override
    public final void onGranted() { }
}
