/*
 * Gathers device details, an optional last location with its address, and a user id, then
 * dispatches a config request followed by a user-id request through an event pipeline. Instances
 * come only from a staged builder that fixes the order in which dependencies are supplied. start
 * moves the whole sync onto a background thread, so callers never block on location lookup or
 * dispatch.
 */
package app.config2;

import android.content.Context;
import android.location.Location;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.device.DeviceInfoProvider;
import app.events.ConfigRequest;
import app.events.UserIdRequest;
import app.pipeline.ClientConfig;
import app.pipeline.EventPipeline;

public class ConfigSync {

    private final String tenantToken;
    private final DeviceInfoProvider helper;
    private final ClientConfig config;
    private final EventPipeline eventPipeline;
    private final Context context;

    /**
     * Entry to the staged builder: each step's interface exposes only the next setter, so the
     * compiler enforces the order token, helper, config, pipeline, context, build.
     */
    public static TokenStep newBuilder() {
        return new ConfigSyncBuilder();
    }

    /**
     * Runs on the executor thread created by start, so the config request is always dispatched
     * before the user-id request.
     */
    private void syncAll() {
        sendConfig();
        sendUserId();
    }

    private void sendConfig() {
        // For example, Pixel_7_Pro becomes pixel-7-pro; lowercasing uses the default locale.
        String formattedDeviceName = helper.getDeviceName().replace('_', '-').toLowerCase();

        String longitude;
        String latitude;
        String address;
        // With no last known location, address, longitude and latitude all stay null and are
        // passed to the request builder as such.
        Location location = helper.getLastLocation(context);
        if (location != null) {
            address = helper.getAddress(context, location);
            longitude = String.valueOf(location.getLongitude());
            latitude = String.valueOf(location.getLatitude());
        } else {
            address = null;
            longitude = null;
            latitude = null;
        }

        // The config URL is the fixed CDN base followed by directory/name.json; for example,
        // directory d and file name f give the base plus d/f.json.
        ConfigRequest configRequest = ConfigRequest.builder()
                .setPlatform("Android")
                .setSdkVersion("7.2.0")
                .setTenantToken(tenantToken)
                .setAddress(address)
                .setLongitude(longitude)
                .setLatitude(latitude)
                .setDeviceDetails(helper.getDeviceDetails(context))
                .setDeviceName(formattedDeviceName)
                .setConfigUrl(String.format("%s%s/%s.json", "https://sdk-cdn.optimove.net/mobilesdkconfig/", config.getConfigDirectory(), config.getConfigFileName()))
                .build();

        // Dispatch takes a list, so the single request is wrapped in an immutable one-element
        // list.
        eventPipeline.getDispatcher().dispatch(Collections.singletonList(configRequest));
    }

    private void sendUserId() {
        String userId = helper.getUserId();
        // A missing user id is sent as an empty string rather than null.
        if (userId == null) {
            userId = "";
        }

        eventPipeline.getDispatcher().dispatch(Collections.singletonList(new UserIdRequest(userId)));
    }

    public void start() {
        // Each call creates its own one-thread executor, so repeated calls can run syncs
        // concurrently.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(this::syncAll);
        // Shutting down right after execute still lets the queued sync run to completion and then
        // lets the thread end, so start returns at once.
        executor.shutdown();
    }


    /**
     * Copies the builder fields as they stand without checks, so a field never set arrives as
     * null.
     */
    private ConfigSync(ConfigSyncBuilder builder) {
        tenantToken = builder.tenantToken;
        helper = builder.helper;
        config = builder.config;
        eventPipeline = builder.configSink;
        context = builder.context;
    }


    public interface TokenStep {
        HelperStep withTenantToken(String tenantToken);
    }

    public interface HelperStep {
        ProviderStep withHelper(DeviceInfoProvider helper);
    }

    public interface ProviderStep {
        ConfigStep withConfig(ClientConfig infoProvider);
    }

    public interface ConfigStep {
        ContextStep withEventPipeline(EventPipeline configSink);
    }

    public interface ContextStep {
        BuildStep withContext(Context context);
    }

    public interface BuildStep {
        ConfigSync build();
    }

    /**
     * One object implements every step and each setter returns this, typed as the next stage;
     * calling build twice yields two instances with the same values.
     */
    public static final class ConfigSyncBuilder implements TokenStep, HelperStep, ProviderStep, ConfigStep, ContextStep, BuildStep {
        private String tenantToken;
        private DeviceInfoProvider helper;
        private ClientConfig config;
        private EventPipeline configSink;
        private Context context;

        private ConfigSyncBuilder() {
        }

        @Override
        public HelperStep withTenantToken(String tenantToken) {
            this.tenantToken = tenantToken;
            return this;
        }

        @Override
        public ProviderStep withHelper(DeviceInfoProvider helper) {
            this.helper = helper;
            return this;
        }

        @Override
        public ConfigStep withConfig(ClientConfig config) {
            this.config = config;
            return this;
        }

        @Override
        public ContextStep withEventPipeline(EventPipeline configSink) {
            this.configSink = configSink;
            return this;
        }

        @Override
        public BuildStep withContext(Context context) {
            this.context = context;
            return this;
        }

        @Override
        public ConfigSync build() {
            return new ConfigSync(this);
        }
    }
}
