/*
 * Holds a country's id and name plus two strings for its region and its city, all set by the
 * constructor and replaceable through setters.
 */
package DataHolder;

public class CountryHolder 
{
	protected String CountryName = "";
	protected String CountryId = "";
	protected String CountryHasRegion = "";
	protected String CountryHasCity = "";
	
	
	/**
	 * Arguments come in id, name, region, city order, which differs from the order the fields are
	 * declared in.
	 */
	public CountryHolder(String CountryId,String CountryName,String CountryRegion,String CountryCity)
	{
		this.CountryId = CountryId;
		this.CountryName = CountryName;
		this.CountryHasRegion = CountryRegion;
		this.CountryHasCity = CountryCity;
			
	}
	
	public String getCountryId() {
		return CountryId;
	}

	public String getCountryName() {
		return CountryName;
	}
	
	public String getReginForCountry() {
		return CountryHasRegion;
	}

	public String getCityForCountry() {
		return CountryHasCity;
	}

	public void setCountryId(String countryID) {
		CountryId = countryID;
	}

	public void setCountryName(String countryName) {
		CountryName = countryName;
	}
	
	public void setReginForCountry(String region) {
		CountryHasRegion = region;
	}

	public void setCityForCountry(String city) {
		CountryHasCity = city;
	}

}
