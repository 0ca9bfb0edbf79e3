/*
 * Assembles a session Metadata builder from device facts, the app's label and version, and the
 * session with its extras. create builds a throwaway instance holding the inputs and returns
 * buildRoot's unbuilt builder, so callers can still add fields.
 */
package app.graphics.bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.telemetry.Metadata;
import app.telemetry.Metadata.AppInfo;
import app.telemetry.Metadata.DeviceInfo;
import app.telemetry.Metadata.DeviceInfo.Platform;
import app.telemetry.Metadata.SessionInfo;
import com.bravemex.core.Session;

import java.util.List;

public final class MetadataFactory {
  private final Context context;
  private final Session session;
  private final List extras;

  private MetadataFactory(Context context, Session session, List extras) {
    this.context = context;
    this.session = session;
    this.extras = extras;
  }

  private Metadata.Builder buildRoot() {
    // The renderer is always reported as SKIA, and the SDK version is a fixed string.
    Metadata.Builder builder = Metadata.newBuilder().setSdkVersion("3.0.0").setDevice(buildDeviceInfo()).setApp(buildAppInfo()).setSession(buildSessionInfo()).setRenderer(Metadata.Renderer.SKIA);

    // Version lookup failures, such as a missing package, are swallowed. They leave the app
    // version unset and keep the rest of the metadata.
    try {
      PackageInfo info = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
      builder.setAppVersion(info.versionName);
    } catch (Throwable ignored) {
    }

    return builder;
  }

  private Metadata.AppInfo.Builder buildAppInfo() {
    Metadata.AppInfo.Builder builder = AppInfo.newBuilder();

    // Any failure while reading the label leaves the name unset rather than aborting the build.
    try {
      ApplicationInfo applicationInfo = this.context.getApplicationInfo();
      PackageManager packageManager = this.context.getPackageManager();
      builder.setName(packageManager.getApplicationLabel(applicationInfo).toString());
    } catch (Throwable ignored) {
    }

    return builder;
  }

  private Metadata.DeviceInfo.Builder buildDeviceInfo() {
    return DeviceInfo.newBuilder().setPlatform(Platform.ANDROID).setModel(Build.MODEL).setManufacturer(Build.MANUFACTURER).setOsVersion(Build.VERSION.RELEASE).setProcessorCount(Runtime.getRuntime().availableProcessors());
  }

  private Metadata.SessionInfo.Builder buildSessionInfo() {
    // The session is recorded by its toString form, and the extras list is added as given.
    return SessionInfo.newBuilder().setSession(this.session.toString()).addAllExtras(this.extras);
  }

  public static Metadata.Builder create(Context context, Session session, List extras) {
    return (new MetadataFactory(context, session, extras)).buildRoot();
  }
}
