package com.renralia.securedatamobile.sdw;

/**
 * Object containing the protected PAN, CVV and integrity string
 * 
 * 
 */
public class VPProtectedCardEmbeddedResult extends VPProtectedResult {
	/** the protected PAN */
	protected String PAN;
	/** the protected CVV */
	protected String CVV;
	/**
	 * Unlike PAN and CVV, this field is private, so subclasses reach it only through the
	 * accessors.
	 */
	private String Integrity;

	/**
	 * gets the protected CVV.
	 * 
	 * @return protected CVV
	 */
	public String getCVV() {
		return CVV;
	}

	/**
	 * gets the integrity string for the protected card and cvv
	 * 
	 * @return integrity information
	 */
	public String getIntegrity() {
		return Integrity;
	}

	/**
	 * gets the protected PAN
	 * 
	 * @return protected PAN
	 */
	public String getPAN() {
		return PAN;
	}

	/**
	 * sets the protected CVV.
	 * 
	 * @param cvv
	 *            the cVV to set
	 */
	protected void setCVV(String cvv) {
		this.CVV = cvv;
	}

	/**
	 * sets the integrity string for the protected card and cvv
	 * 
	 * @param integrityHex
	 *            integrity information for the protected card and cvv
	 */
	protected void setIntegrity(String integrityHex) {
		Integrity = integrityHex;
	}

	/**
	 * sets the protected PAN.
	 * 
	 * @param pan
	 *            the pAN to set
	 */
	protected void setPAN(String pan) {
		this.PAN = pan;
	}

	/**
	 * Writes the protected PAN, CVV and integrity string, one per line, as PAN:, CVV: and
	 * Integrity:.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("PAN:").append(PAN).append("\n").append("CVV:").append(CVV)
				.append("\n").append("Integrity:").append(Integrity).append("\n");
		return sb.toString();
	}

}
