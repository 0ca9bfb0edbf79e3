/*
 * Host stand-in for the maps module of Google Play services, which draws Google's map on a device
 * and which Robolectric has not. The real play-services-maps loads the module through
 * com.google.android.gms.maps.internal.CreatorImpl from Play services' package (testing/Device
 * installs it, signin.ShadowPlayServices answers that it is there); that class hands the library
 * creator(). Each SupportMapFragment then shows a PlaceholderMap: a plain view in place of the
 * tiles that keeps what the app gives the GoogleMap the library builds on it (markers with their
 * positions and titles, the camera's target and zoom, the ui settings) and draws each marker as a
 * dot where it stands around the camera's target. No network. The library's interfaces to the
 * module are answered with dynamic proxies, for the members the app's calls reach; their obfuscated
 * names (zzf the creator, zzi the marker icons, zzah a marker, zzat the map's callback) are the
 * library's own, as javap shows them.
 */
package maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzat;
import com.google.android.gms.maps.internal.zzf;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaceholderMap extends View {
    /** The markers the app added, as it gave them. */
    public final List<MarkerOptions> markers = new ArrayList<>();
    /** Where the app last moved the camera; the whole world until then. */
    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    /** The ui settings the app set, by name ("MapToolbarEnabled", "ScrollGesturesEnabled", ...). */
    public final Map<String, Boolean> uiSettings = new HashMap<>();

    private final Paint pin = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final IUiSettingsDelegate ui = delegate(IUiSettingsDelegate.class, (proxy, method, args) -> {
        String name = method.getName();
        if (name.equals("setAllGesturesEnabled")) {
            for (String gesture : new String[]{"Scroll", "Zoom", "Tilt", "Rotate"}) uiSettings.put(gesture + "GesturesEnabled", (Boolean) args[0]);
        } else if (name.startsWith("set")) {
            uiSettings.put(name.substring(3), (Boolean) args[0]);
        } else {
            throw unsupported(method.getName());
        }
        return null;
    });
    final IGoogleMapDelegate map = delegate(IGoogleMapDelegate.class, (proxy, method, args) -> {
        switch (method.getName()) {
            case "getUiSettings":
                return ui;
            case "addMarker":
                markers.add((MarkerOptions) args[0]);
                invalidate();
                return delegate(zzah.class, null);
            case "clear":
                markers.clear();
                invalidate();
                return null;
            case "moveCamera":
            case "animateCamera":
                camera = (CameraPosition) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                invalidate();
                return null;
            case "getCameraPosition":
                return camera;
            default:
                throw unsupported(method.getName());
        }
    });

    PlaceholderMap(Context context) {
        super(context);
        setBackgroundColor(0xFFE5E3DF);
        pin.setColor(0xFFD32F2F);
    }

    /** Each marker as a dot, placed from the camera's target as a Web Mercator map of 256 dp a world at zoom 0 places it. */
    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        double world = 256 * density * Math.pow(2, camera.zoom);
        for (MarkerOptions marker : markers) {
            float x = getWidth() / 2f + (float) ((x(marker.getPosition()) - x(camera.target)) * world);
            float y = getHeight() / 2f + (float) ((y(marker.getPosition()) - y(camera.target)) * world);
            canvas.drawCircle(x, y, 8 * density, pin);
        }
    }

    private static double x(LatLng at) {
        return (at.longitude + 180) / 360;
    }

    private static double y(LatLng at) {
        double sin = Math.sin(Math.toRadians(at.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** The module's creator, which the library asks for a map fragment's delegate, the camera moves and the marker icons. */
    public static IInterface creator() {
        return delegate(zzf.class, (proxy, method, args) -> {
            Class<?> made = method.getReturnType();
            if (made == IMapFragmentDelegate.class) return fragment(new PlaceholderMap((Context) ObjectWrapper.unwrap((IObjectWrapper) args[0])));
            if (made == ICameraUpdateFactoryDelegate.class) return delegate(ICameraUpdateFactoryDelegate.class, (p, m, a) -> {
                if (!m.getName().equals("newLatLngZoom")) throw unsupported(m.getName());
                return ObjectWrapper.wrap(CameraPosition.fromLatLngZoom((LatLng) a[0], (Float) a[1]));
            });
            // A marker icon is what it was made from: a resource id, a hue, ...
            if (made == zzi.class) return delegate(zzi.class, (p, m, a) -> ObjectWrapper.wrap(a == null ? "default" : a[0]));
            // The renderer the module runs: 1, the legacy one (2 is the latest).
            if (made == int.class) return 1;
            // The library hands over its resources and version: nothing to keep.
            if (made == void.class) return null;
            throw unsupported(method.getName());
        });
    }

    private static IMapFragmentDelegate fragment(PlaceholderMap view) {
        return delegate(IMapFragmentDelegate.class, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("onCreateView")) {
                // Made again after onDestroyView, in a new frame of the library's.
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                return ObjectWrapper.wrap(view);
            }
            if (name.equals("getMapAsync")) {
                // As on a device, the map reaches the callback on the main thread once it is ready.
                zzat callback = (zzat) args[0];
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        callback.zzb(view.map);
                    } catch (RemoteException e) {
                        throw new IllegalStateException(e);
                    }
                });
                return null;
            }
            // The fragment's other lifecycle steps: nothing to do.
            if (name.startsWith("on") && method.getReturnType() == void.class) return null;
            throw unsupported(name);
        });
    }

    /** An object of the library's interface whose calls go to answer; equal only to itself. */
    private static <T> T delegate(Class<T> type, InvocationHandler answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return type.getSimpleName() + " of the map stand-in";
            }
            if (answer == null) throw unsupported(method.getName());
            return answer.invoke(proxy, method, args);
        }));
    }

    private static UnsupportedOperationException unsupported(String member) {
        return new UnsupportedOperationException("not in the map stand-in: " + member);
    }
}
