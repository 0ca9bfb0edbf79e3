package com.renralia.securedatamobile.sdw;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

/**
 * This class is used to protect credit card data (PAN and CVV) or other strings using Format Preserving Encryption (PIE).
 * Calling protect will cause PIE settings (encryption key, key ID, phase, leadingDigits and trailingDigits) for the merchant to be downloaded from
 * the merchant's PIE Front End Server (FES). The call is asynchronous; callers need to provide a callback. There are several callback APIs defined in
 * {@link IVPCallback}. Callers can choose which of the protect API they want to use.
 * 
 * By default the PIE settings are discarded after each use; call {@link VPProtect#keepSettings} to cache them for subsequent use
 * and {@link VPProtect#discardSettings} to drop the cached settings.
 */
public class VPProtect implements IVPProtect {

	/**
	 * Returned as is by getVersion.
	 */
	private static String VERSION = "1.1";
	/**
	 * card protection mode with the key information embedded in the result.
	 */
	static int MODE_CARD_EMBEDDED = 0;
	/**
	 * card protection mode with the key ID and phase returned separately.
	 */
	static int MODE_CARD_EXTERNAL = 1;
	/**
	 * general string protection mode.
	 */
	static int MODE_STRING = 2;
	private static final Logger LOG = Logger.getLogger(VPProtect.class.getName());

	/**
	 * parameters needed for the protection call.
	 */
	private int mode = -1; //Default is not set
	private String mPAN = null;
	private String mCVV = null;
	private String mInputString = null;

	private String mTweak = null;
	
	/** the pie client for encrypting the ccn, cvv, or generic string */
	private PIEClient mPIEClient = null;
	
	private VPException mException = null;
	
	/** the callback */
	private IVPCallback mCallback = null;
	/** the PIE settings */
	private PIESettings mSetting = null;
	
	/**
	 * for invalidating pieSettings after use, default as invalidation after every use
	 */
	private boolean bKeepKey = false;
	
	/**
	 * timeout for the connection to the server
	 */
	private int bTimeout = 0;
	
	/** the service URL endpoint */
	private String mUrl;
	/**
	 * merchant id
	 */
	private String mMerchantId;
	
	/**
	 * constructor: pass in the service endpoint and the merchant ID.
	 * @param url
	 * @param merchantId
	 */
	public VPProtect(String url,String merchantId) {
		mUrl = url;
		mMerchantId = merchantId;
		mPIEClient = new PIEClient();
	}
	
	/**
	 * clean variables to avoid re-use
	 */
	private void cleanup() {
		// Mode -1 matches no branch in encrypt, so a stray call after cleanup produces no
		// callback.
		mode = -1;
		mException = null;
		mPAN = null;
		mCVV = null;
		mInputString = null;
		mTweak = null;
		// Downloaded settings survive a request only after keepSettings; otherwise the next
		// request downloads them again.
		if (!bKeepKey) {
			mSetting = null;
		}
	}
	
	
	/**
	 * With cached settings the request completes at once on the calling thread. Otherwise the
	 * settings are fetched in a background task and the callback comes from onPostExecute.
	 */
	private void downloadKey(int opId) {
		if (mSetting == null) {
			// A base URL with its scheme (from the app's BASE_URL setting) is taken as given; a bare
			// host is reached over https.
			String url = mUrl.contains("://") ? "<url>pie/v1/<merchant>/getkey.js" : "https://<url>/pie/v1/<merchant>/getkey.js";
			url = url.replace("<url>", mUrl);
			LOG.info(url);
			url = url.replace("<merchant>", mMerchantId);
			RetrievePIESettingsTask ret = new RetrievePIESettingsTask();
			// The timeout is set only when positive; zero leaves the connection default.
			if (bTimeout > 0) ret.setTimeout(bTimeout);
			ret.setID(opId);
			ret.execute(url);
		} else {
			setPIESettings(mSetting,opId);
		}
	}
	int uniqueId = 0;
	/**
	 * Synchronized so that concurrent callers never share an id. Ids start at 0 and go up by one
	 * per request.
	 */
	private synchronized int getUniqueId() {
		int id = uniqueId;
		uniqueId++;
		return id;
	}
	
	
	@Override
	public void discardSettings() {
		bKeepKey = false;
		mSetting = null;
	}
	
	/**
	 * protection method called after the PIE settings has been downloaded.
	 * @param settings
	 * @param requestId
	 */
	 public void encrypt(PIESettings settings,int requestId) {
		 // Dispatches on the mode set by the protect call. In each branch cleanup runs before the
		 // callback, so a callback that starts a new request does not have its inputs wiped
		 // afterwards.
		 if (mode == MODE_CARD_EXTERNAL) {
			 PANandCVV result = mPIEClient.ProtectPANandCVV(mPAN, mCVV,true);
			 // The external result also carries the key ID and phase from the settings; the
			 // embedded result does not.
			 VPProtectedCardExternalResult res = new VPProtectedCardExternalResult();
			 res.setPAN(result.getPAN());
			 res.setCVV(result.getCVV());
			 res.setIntegrity(result.getIntegrity());
			 res.setPhase(settings.getPhase());
			 res.setKeyID(settings.getKeyId());
			 cleanup();
			 mCallback.protectCardUsingExternalModeSucceeded(res,requestId);
		 } else if (mode == MODE_CARD_EMBEDDED) {
			 PANandCVV result = mPIEClient.ProtectPANandCVV(mPAN, mCVV,false);
			 VPProtectedCardEmbeddedResult res = new VPProtectedCardEmbeddedResult();
			 res.setPAN(result.getPAN());
			 res.setCVV(result.getCVV());
			 res.setIntegrity(result.getIntegrity());
			 cleanup();
			 mCallback.protectCardUsingEmbeddedModeSucceeded(res,requestId);
		 } else if (mode == MODE_STRING) {
			 VPProtectedStringResult res = new VPProtectedStringResult();
			 String ciphertext = mPIEClient.ProtectString(mInputString, mTweak);
			 res.setPhase(settings.getPhase());
			 res.setKeyID(settings.getKeyId());
			 res.setPhase(settings.getPhase());
			 res.setCiphertext(ciphertext);
			 cleanup();
			 mCallback.protectStringSucceeded(res,requestId);
		 }
	 }
	 
	 /**
	  * call this method to return the SDK version string.
	  */
	 @Override
	 public String getVersion() {
		 return VERSION;
	 }
	 
	 
	 /**
	  * Downloads the settings script and reads it line by line. Failures are stored in the
	  * returned PIESettings instead of being thrown, and setPIESettings reports them.
	  */
	 class RetrievePIESettingsTask extends AsyncTask<String, Integer, PIESettings> {
		 int timeout = 0;
		 int opId = 0;
		 int reqMode = mode;
		 String reqPAN = mPAN;
		 String reqCVV = mCVV;
		 String reqInputString = mInputString;
		 String reqTweak = mTweak;
		 IVPCallback reqCallback = mCallback;
		 /**
		  * Returns the text between the first two double quotes, e.g. key = "1a2b"; gives 1a2b. A
		  * line with no quote throws, and the general catch in doInBackground reports it with code
		  * 0.
		  */
		 protected String parseStringFromLine(String line) {
				int quote1 = line.indexOf("\"");
				int quote2 = line.indexOf("\"", quote1 + 1);
				return line.substring(quote1 + 1, quote2);
		 }
		 /**
		  * Parses the text between the first '=' and the first ';', e.g. PIE.L = 6; gives 6. A
		  * line without ';' throws and is reported by the general catch.
		  */
		 protected int parseIntFromLine(String line) {
				int semicolonLocation = line.indexOf(";");
				int equalsLocation = line.indexOf("=");
				return Integer.parseInt(line.substring(equalsLocation + 1, semicolonLocation).trim());
		 }
		 
		 protected void setID(int opId) {
			 this.opId = opId;
		 }
		 
		 protected void setTimeout(int timeout) {
			this.timeout = timeout; 
		 }
		 @Override
		 protected PIESettings doInBackground(String... urls) {
				PIESettings result = new PIESettings();
				HttpURLConnection connection = null;
				BufferedReader bufferedReader = null;
				
				try {
					URL url = new URL(urls[0]);
					int idx = 0;
					VPException e = null;
					connection = (HttpURLConnection) url.openConnection();
					if (timeout > 0) connection.setConnectTimeout(timeout);
					connection.setRequestMethod("GET");
					connection.connect();
					InputStream inputStream = connection.getInputStream();
					InputStreamReader streamReader = new InputStreamReader(inputStream);
					bufferedReader = new BufferedReader(streamReader);

					String inputLine = bufferedReader.readLine();
					while (inputLine != null) {
						// Lines are matched by substring in this order, so a line that contains
						// more than one marker takes only the first matching branch.
						if (inputLine.indexOf("PIE.L") >= 0) {
							result.setLeadingDigits(parseIntFromLine(inputLine));
						} else if (inputLine.indexOf("PIE.E") >= 0) {
							result.setTrailingDigits(parseIntFromLine(inputLine));
						} else if (inputLine.indexOf("phase") >= 0) {
							result.setPhase(parseIntFromLine(inputLine));
						} else if (inputLine.indexOf("key_id") >= 0) {
							String hexString = parseStringFromLine(inputLine);
							try {
								// The key ID is hexadecimal, e.g. "1a2b" becomes 6699. A bad value
								// is recorded, but reading continues.
								result.setKeyId(Long.parseLong(hexString, 16));
							} catch (NumberFormatException e1) {
									e = new VPException(
											0,
											"The PIE settings retrieved from the PIE Front End Server (FES) are not the expected format: the key ID contains invalid characters.");
							}
						} else if (inputLine.indexOf("PIE.K") >= 0) {
							String keyHexString = parseStringFromLine(inputLine);
							// the key is 16 bytes written as 32 hex digits
							if (keyHexString.length() != 32) {
								e = new VPException(
										1,
										"The PIE settings retrieved from the PIE Front End Server (FES) are not the expected format: the encryption key contains invalid characters.");
								result.setException(e);
								// A bad key stops parsing at once, and the settings are returned
								// with only this error.
								return result;
							}
							// Each pair of hex digits becomes one byte, e.g. "ff" gives 255, which
							// is stored as byte -1.
							byte[] keyBytes = new byte[16];
							for (idx = 0; idx < keyBytes.length; idx++) {
								try {
									String hexPair = keyHexString.substring(idx * 2, idx * 2 + 2);
									keyBytes[idx] = (byte)Integer.parseInt(hexPair,16);
								} catch (NumberFormatException e1) {
									e = new VPException(
											1,
											"The PIE settings retrieved from the PIE Front End Server (FES) are not the expected format: the encryption key contains invalid characters.");
									result.setException(e);
									return result;
								}
							}
							result.setEncryptionKey(keyBytes);
						}
						inputLine = bufferedReader.readLine();
					}
					// A value still at -1, or a null key, means that setting was never read. This
					// code-2 error replaces any earlier key-ID error.
					if (result.getLeadingDigits()  == -1 || result.getTrailingDigits() == -1 || result.getPANEncryptionKey() == null
							|| result.getKeyId() == -1 || result.getPhase() == -1) {
						e = new VPException(
								2,
								"The PIE settings retrieved from the PIE Front End Server (FES) are not the expected format: some required settings are unavailable or malformed.");
					}
					if (e != null) {
						result.setException(e);
					}
				} catch (MalformedURLException e) {
					VPException ex = new VPException(
							3,
							"Unable to build valid URL for the PIE Front End Server.");
					result.setException(ex);
				} catch (IOException e) {
					VPException ex = new VPException(
							4,
							"Unable to download PIE settings. Possible network issue.");
					result.setException(ex);
				} catch (Exception e) {
					VPException ex = new VPException(
							0,
							e.getMessage());
					result.setException(ex);
				} finally {
					if (bufferedReader != null) {
						try {
							bufferedReader.close();
						} catch (IOException e1) {
						}
					}
					if (connection != null) connection.disconnect();
				}
				return result;
			}
			@Override
			protected void onPostExecute(PIESettings v) {
				
				
				// Runs on the main thread and continues the request identified by opId.
				mode = reqMode;
				mPAN = reqPAN;
				mCVV = reqCVV;
				mInputString = reqInputString;
				mTweak = reqTweak;
				mCallback = reqCallback;
				setPIESettings(v,opId);
			}
	}
	
	/* (non-Javadoc)
	 * @see com.renralia.securedatamobile.sdw.IVPProtect#isValidLuhnChecksumForPAN(java.lang.String)
	 */
	@Override
	public boolean isValidLuhnChecksumForPAN(String pan) {
		// Null or empty input is rejected before distill is called.
		if (pan == null || pan.length() == 0) {
			return false;
		}
		pan = PIEClient.distill(pan);
		// A Luhn result of 0 means the checksum is valid.
		if (PIEClient.luhn(pan) == 0) {
			return true;
		}
		return false;
	}
	
	/* (non-Javadoc)
	 * @see com.renralia.securedatamobile.sdw.IVPProtect#keepSettings()
	 */
	@Override
	public void keepSettings() {
		bKeepKey = true;
	}
	
	/* (non-Javadoc)
	 * @see com.renralia.securedatamobile.sdw.IVPProtect#protectEmbeddedModeWithPANandCVV(java.lang.String, java.lang.String, com.renralia.securedatamobile.sdw.IVPCallback)
	 */
	@Override
	public int protectEmbeddedModeWithPANandCVV(String pan, String cvv,
			IVPCallback cb) {
		
		// These fields hold the pending request until the settings arrive. The returned id is the
		// one passed to the callback.
		mode = MODE_CARD_EMBEDDED;
		mPAN = pan;
		mCVV = cvv;
		mCallback = cb;
		int id = getUniqueId();
		downloadKey(id);
		return id;
	}
	
	/* (non-Javadoc)
	 * @see com.renralia.securedatamobile.sdw.IVPProtect#protectExternalModeWithPANandCVV(java.lang.String, java.lang.String, com.renralia.securedatamobile.sdw.IVPCallback)
	 */
	@Override
	public int protectExternalModeWithPANandCVV(String pan, String cvv,
			IVPCallback cb) {
		mode = MODE_CARD_EXTERNAL;
		mPAN = pan;
		mCVV = cvv;
		mCallback = cb;
		int id = getUniqueId();
		downloadKey(id);
		return id;
	}
	
	/* (non-Javadoc)
	 * @see com.renralia.securedatamobile.sdw.IVPProtect#protectStringWithTweak(java.lang.String, java.lang.String, com.renralia.securedatamobile.sdw.IVPCallback)
	 */
	@Override
	public int protectStringWithTweak(String inputString, String tweak,
			IVPCallback cb) {
		mode = MODE_STRING;
		mInputString = inputString;
		mTweak = tweak;
		mCallback = cb;
		int id = getUniqueId();
		downloadKey(id);
		return id;
	}
	
	/**
	 * applies the PIE settings and runs the pending protection request.
	 * @param setting
	 * @param opId
	 */
	protected void setPIESettings(PIESettings setting, int opId) {
		// Only settings without an error are stored.
		if (setting.getException() != null) {
			cleanup();
			mCallback.protectFailed(setting.getException(),opId);
		} else {
			mSetting = setting;
			mPIEClient.setPIESettings(setting);
			try {
				encrypt(setting,opId);
			} catch (VPException e) {
				// Clears the request before reporting, so the failure callback may start a new
				// one.
				cleanup();
				mCallback.protectFailed(e,opId);
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.renralia.securedatamobile.sdw.IVPProtect#setTimeout(int)
	 */
	@Override
	public void setTimeout(int timeout) {
		// Milliseconds, used as the connect timeout of downloads started afterwards.
		bTimeout = timeout;
	}
}
