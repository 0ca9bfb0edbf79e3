package com.renralia.securedatamobile.sdw;

/**
 * Object containing the protected string, Key ID, Key ID as hex string and Key phase
 * 
 * 
 */
public class VPProtectedStringResult extends VPProtectedResult {
	/**
	 * Unlike the other fields, this one is protected, so subclasses can read it directly.
	 */
	protected long keyId;
	private int phase;
	private String ciphertext;
	private String keyIDHex;
	
	/**
	 * gets the protected string.
	 * @return the protected string
	 */
	public String getCiphertext() {
		return ciphertext;
	}
	
	/**
	 * gets the Key ID used to protect the string.
	 * @return the keyID from when protecting the string
	 */
	public long getKeyID() {
		return keyId;
	}
	
	/**
	 * gets the Key Id as hex string.
	 * @return the keyID as hex string from when protecting the string
	 */
	public String getKeyIdAsHexString() {
		return keyIDHex;
	}
	
	/**
	 * gets phase of the pie session.
	 * @return the phase from when protecting the string
	 */	
	public int getPhase() {
		return phase;
	}
	
	protected void setCiphertext(String cipherText) {
		this.ciphertext = cipherText;
	}
	/**
	 * Sets the number and its hex form together, e.g. 255 gives "ff". A negative ID appears as 16
	 * unsigned hex digits.
	 */
	protected void setKeyID(long keyId) {
		this.keyId = keyId;
		this.keyIDHex = Long.toHexString(keyId);
	}
	
	protected void setPhase(int phase) {
		this.phase = phase;
	}
	/**
	 * The output lists the key ID twice, then the phase and the ciphertext, one value per line.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("KEY ID: ").append(Long.toHexString(keyId)).append("\n");
		sb.append("KEY ID HEX: ").append(keyIDHex).append("\n");
		sb.append("Phase: ").append(phase).append("\n");
		sb.append("Ciphertext: ").append(ciphertext).append("\n");
		return sb.toString();
	}

}
