/*
 * Runs a device-data collection through the shared DataCollector singleton and keeps its outcome
 * in shared state on AnalyticsConstants. The session id, merchant id and environment are read from
 * AnalyticsConstants, so they must be set before startDeviceDataCollection is called. The ids are
 * checked before the collector is configured and started. The completion handler copies the
 * collector's raw string map into a new DeviceData and hands a payload to PostData. Progress is
 * recorded in deviceDataCollectionStatus as a CollectionStatus value, with its error attached on
 * failure.
 */
package com.jalvafen.api.analytics

import android.Manifest
import android.content.Context
import com.jalvafen.api.DataCollector
import com.jalvafen.api.analytics.model.DeviceData
import com.jalvafen.api.analytics.network.PostData
import com.jalvafen.api.analytics.utils.Utils

public class DeviceDataCollector(var context: Context) {



    // Copies the raw values reported by the DataCollector into a fresh AnalyticsConstants.deviceData
    private fun formatDeviceData(data: HashMap<String, String>) {
        try {


            // A new object replaces any earlier one, so no values from a previous collection
            // survive, and keys missing from the map stay null.
            AnalyticsConstants.deviceData = DeviceData()


            AnalyticsConstants.deviceData!!.city =  if(data["city"] != null) data["city"] else null

            AnalyticsConstants.deviceData!!.country =  if(data["country"] !=null) data["country"] else null

            AnalyticsConstants.deviceData!!.device_cookie = if(data["dc"] != null) data["dc"] else null

            AnalyticsConstants.deviceData!!.device_cookie_elapsed_time = if (data["dc_et"] != null) data["dc_et"]!!.toDoubleOrNull() else null

            AnalyticsConstants.deviceData!!.fingerprint_collector_elapsed_time = if(data["fingerprint_et"] != null) data["fingerprint_et"]!!.toDoubleOrNull() else null

            AnalyticsConstants.deviceData!!.geocoding_elapsed_time = if(data["geocoding_et"] != null) data["geocoding_et"]!!.toDoubleOrNull() else null

            // toBoolean is true only for "true", in any letter case; any other present text gives
            // false rather than null.
            AnalyticsConstants.deviceData!!.is_instant_app = if(data["fst"] != null) data["fst"]!!.toBoolean() else null

            AnalyticsConstants.deviceData!!.iso_country_code = if(data["iso_country_code"] != null) data["iso_country_code"] else null

            AnalyticsConstants.deviceData!!.language = if(data["ln"] != null) data["ln"] else null

            AnalyticsConstants.deviceData!!.language_elapsed_time = if(data["ln_et"] != null) data["ln_et"]!!.toDoubleOrNull() else null

            // toLongOrNull rejects decimals, so "1.5" becomes null here and in the other Long
            // fields.
            AnalyticsConstants.deviceData!!.last_modified_time = if(data["ltm"] != null) data["ltm"]!!.toLongOrNull() else null

            AnalyticsConstants.deviceData!!.latitude = if(data["lat"] != null) data["lat"]!!.toDoubleOrNull() else null

            AnalyticsConstants.deviceData!!.longitude = if(data["lon"] != null) data["lon"]!!.toDoubleOrNull() else null

            AnalyticsConstants.deviceData!!.model = if(data["mdl"] != null) data["mdl"] else null
            AnalyticsConstants.deviceData!!.model_elapsed_time = if(data["mdl_et"] != null) data["mdl_et"]!!.toDoubleOrNull() else null
            AnalyticsConstants.deviceData!!.old_device_cookie = if(data["odc"] != null) data["odc"] else null
            AnalyticsConstants.deviceData!!.old_device_cookie_elapsed_time = if(data["odc_et"] != null) data["odc_et"]!!.toDoubleOrNull() else null
            AnalyticsConstants.deviceData!!.org_name = if(data["org_name"] != null) data["org_name"] else null
            AnalyticsConstants.deviceData!!.os_version = if(data["os"] != null) data["os"] else null
            AnalyticsConstants.deviceData!!.os_version_elapsed_time = if(data["os_et"] != null) data["os_et"]!!.toDoubleOrNull() else null
            // Parsing to Long drops leading zeros, so "01234" is stored as 1234, and text with
            // letters becomes null.
            AnalyticsConstants.deviceData!!.postal_code = if(data["postal_code"] != null) data["postal_code"]!!.toLongOrNull() else null
            AnalyticsConstants.deviceData!!.region = if(data["region"] != null) data["region"] else null
            AnalyticsConstants.deviceData!!.screen_available = if(data["sa"] != null) data["sa"] else null
            AnalyticsConstants.deviceData!!.screen_available_elapsed_time = if(data["sa_et"] != null) data["sa_et"]!!.toDoubleOrNull() else null
            AnalyticsConstants.deviceData!!.sdk_type = if(data["st"] != null) data["st"] else null
            AnalyticsConstants.deviceData!!.sdk_version = if(data["sv"] != null) data["sv"] else null
            AnalyticsConstants.deviceData!!.street = if(data["street"] != null) data["street"] else null

            AnalyticsConstants.deviceData!!.system_collector_elapsed_time = if(data["system_et"] != null) data["system_et"]!!.toDoubleOrNull() else null

            AnalyticsConstants.deviceData!!.timezone_august = if(data["ta"] != null) data["ta"] else null
            AnalyticsConstants.deviceData!!.timezone_february = if(data["tf"] != null) data["tf"] else null
            AnalyticsConstants.deviceData!!.timezone_now = if(data["t0"] != null) data["t0"] else null
            AnalyticsConstants.deviceData!!.location_collector_elapsed_time = if(data["location_et"] != null) data["location_et"]!!.toDoubleOrNull() else null
            AnalyticsConstants.deviceData!!.timezone_august_elapsed_time = if(data["ta_et"] != null) data["ta_et"]!!.toDoubleOrNull() else null
            AnalyticsConstants.deviceData!!.timezone_february_elapsed_time = if(data["tf_et"] != null) data["tf_et"]!!.toDoubleOrNull() else null
            AnalyticsConstants.deviceData!!.timezone_now_elapsed_time = if(data["t0_et"] != null) data["t0_et"]!!.toDoubleOrNull() else null
            AnalyticsConstants.deviceData!!.total_client_time = if(data["e"] != null) data["e"]!!.toLongOrNull() else null
            AnalyticsConstants.deviceData!!.total_client_time_elapsed_time = if(data["e_et"] != null) data["e_et"]!!.toDoubleOrNull() else null
            AnalyticsConstants.deviceData!!.total_memory  = if(data["dmm"] != null) data["dmm"] else null
            AnalyticsConstants.deviceData!!.total_memory_elapsed_time = if(data["dmm_et"] != null) data["dmm_et"]!!.toDoubleOrNull() else null
        }
        catch (e : java.lang.NumberFormatException) {
            Utils.logException(DeviceDataCollector::class.java.simpleName,e)
        }
        catch (e : NullPointerException) {
            Utils.logException(DeviceDataCollector::class.java.simpleName,e)
        }
        catch (e : Exception) {
            Utils.logException(DeviceDataCollector::class.java.simpleName,e)
        }
    }

    /**
     * Validates the ids, configures the singleton and starts collection asynchronously. Exactly
     * one callback runs for each call, and both receive a session id.
     */
    public fun startDeviceDataCollection(onCompletion: (String?) -> Unit, onFailure: (String?, DataCollector.Error) -> Unit) {


      // setContext comes before the other setters and before collectForSession on the same shared
      // instance.
      val  instance = DataCollector.getInstance();
        instance.setContext(context);






        // A missing or empty session id is replaced by a generated UUID, so the !! below cannot
        // meet null.
        if (AnalyticsConstants.sessionId == null || AnalyticsConstants.sessionId?.length == 0) AnalyticsConstants.sessionId =
            Utils.getUUID()


        // A rejected session id stops here, before the merchant id is checked or the collector is
        // touched.
        if (!Utils.validateRegexSessionId(AnalyticsConstants.sessionId!!)) {

            AnalyticsConstants.deviceDataCollectionStatus = CollectionStatus.FAILED
            // Enum constants are singletons, so this error is shared by every use of FAILED, and
            // the next failure overwrites it.
            AnalyticsConstants.deviceDataCollectionStatus?.error = DataCollector.Error.INVALID_SESSION
            onFailure.invoke(AnalyticsConstants.sessionId, DataCollector.Error.INVALID_SESSION)
            return
        }




        // The null and empty checks short-circuit, so the regex check and the !! further down only
        // see a non-null id.
        if (AnalyticsConstants.merchantId == null || AnalyticsConstants.merchantId?.length == 0 || !Utils.validateRegexMerchantId(AnalyticsConstants.merchantId!!)) {

            AnalyticsConstants.deviceDataCollectionStatus = CollectionStatus.FAILED
            AnalyticsConstants.deviceDataCollectionStatus?.error = DataCollector.Error.INVALID_MERCHANT
            onFailure.invoke(AnalyticsConstants.sessionId, DataCollector.Error.INVALID_MERCHANT)
            return
        }




        instance.setMerchantID(AnalyticsConstants.merchantId!!);


        // Unlike the ids, environment is not checked, so an unset value throws here before the
        // status becomes INPROGRESS.
        instance.setEnvironment(AnalyticsConstants.environment!!);


        // Location is collected only when fine location permission is granted. Otherwise the
        // location collector is set to SKIP.
        instance.setLocationCollectorConfig(
            if (Utils.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) DataCollector.LocationConfig.COLLECT else DataCollector.LocationConfig.SKIP
        );


        // The status is set before the asynchronous call, so it reads INPROGRESS until one of the
        // handler methods runs.
        AnalyticsConstants.deviceDataCollectionStatus = CollectionStatus.INPROGRESS
        instance.collectForSession(
            AnalyticsCollector.sessionId,
            object : DataCollector.CompletionHandler {
                override fun completed(sessionID: String?) {
                    // COMPLETED is set even when no device data comes back. In that case nothing
                    // is formatted or posted, but onCompletion still runs.
                    AnalyticsConstants.deviceDataCollectionStatus = CollectionStatus.COMPLETED
                    if(instance.getDeviceData() != null){

                        formatDeviceData(instance.getDeviceData())
                        // The payload is built only after formatDeviceData has refilled
                        // AnalyticsConstants.deviceData.
                        PostData(Utils.getPostPayload(), context);
                    }
                    onCompletion.invoke(sessionID);
                }

                override fun failed(sessionID: String?, error: DataCollector.Error) {

                    // The collector's own error is kept on the shared FAILED constant, as in the
                    // validation paths above.
                    AnalyticsConstants.deviceDataCollectionStatus = CollectionStatus.FAILED
                    AnalyticsConstants.deviceDataCollectionStatus?.error = error
                    onFailure.invoke(sessionID, error)
                }


            })

    }


    /**
     * Each constant carries a mutable error slot, which in the code shown is set only on FAILED.
     */
    public enum class CollectionStatus(status: String) {
        INPROGRESS("INPROGRESS"),
        FAILED("FAILED"), COMPLETED("COMPLETED"), NOT_STARTED("NOT_STARTED");

        var error: DataCollector.Error? = null
        /**
         * Holds the same text as the constant's name, taken from the constructor argument.
         */
        private var collectionStatus: String? = status

    }


}
