package com.renralia.securedatamobile.sdw;

/**
 * 
 * Object containing the protected PAN, CVV and integrity string, together with the Key ID, Key ID as hex string and Key phase.
 * 
 * 
 */
public class VPProtectedCardExternalResult extends VPProtectedCardEmbeddedResult {
	
	private long keyId;
	private int phase;
	private String keyIDHex;
	/**
	 * Returns 0 until setKeyID is called; after that call the hex form matches this value.
	 */
	public long getKeyID() {
		return keyId;
	}
	
	/**
	 * gets the Key Id as hex string.
	 * @return the keyID as hex string from when protecting the card fields
	 */	
	public String getKeyIdAsHexString() {
		return keyIDHex;
	}
	
	/**
	 * gets phase of the pie session.
	 * @return the phase from when protecting the card fields
	 */
	public int getPhase() {
		return phase;
	}
	
	/**
	 * Keeps the hex form in step with the number, e.g. 6699 gives "1a2b". Long.toHexString is
	 * unsigned, so -1 gives "ffffffffffffffff".
	 */
	protected void setKeyID(long keyId) {
		this.keyId = keyId;
		this.keyIDHex = Long.toHexString(keyId);
	}

	protected void setPhase(int phase) {
		this.phase = phase;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString());
		// Once setKeyID has run, this line and the KEY ID HEX line show the same text.
		sb.append("KEY ID: ").append(Long.toHexString(keyId)).append("\n");
		sb.append("KEY ID HEX: ").append(keyIDHex).append("\n");
		sb.append("Phase: ").append(phase).append("\n");
		return sb.toString();
	}
	
	
}
