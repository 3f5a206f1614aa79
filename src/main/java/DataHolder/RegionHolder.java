package DataHolder;

/**
 * One region of a country, as listed in the parameter file. All three fields start as empty
 * strings, never null.
 */
public class RegionHolder 
{
	protected String CountryId = "";
	protected String RegionId = "";
	protected String RegionName = "";

	public String getRegionId() {
		return RegionId;
	}

	public String getRegionName() {
		return RegionName;
	}

	public void setCountryId(String countryID) {
		CountryId = countryID;
	}

	public void setRegionId(String regionID) {
		RegionId = regionID;
	}

	public void setRegionName(String regionName) {
		RegionName = regionName;
	}

}
