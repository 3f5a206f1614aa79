/*
 * Stores a member profile's display fields and list-membership flags, and keeps four static
 * vectors of profiles shared by every caller. getDistance works out the distance to the current
 * position lazily, either from a stored string or from the profile's coordinates and HomeScreen's
 * latitude and longitude, and caches the result. removeDeletedUser drops a member from any of the
 * shared lists by id. The other members read and write plain fields.
 */
package DataHolder;

import android.location.Location;

import com.BelviTro.android.HomeScreen;

import java.util.Vector;

public class FavouritesUsers extends UserProfileHolder
{
	/**
	 * These vectors are static, so all instances and callers share the same lists. They are typed
	 * as the parent UserProfileHolder, so entries need not be FavouritesUsers.
	 */
	public static Vector<UserProfileHolder> myFavourites = new Vector<UserProfileHolder>();
	public static Vector<UserProfileHolder> mySelection = new Vector<UserProfileHolder>();
	public static Vector<UserProfileHolder> myBlacklsit = new Vector<UserProfileHolder>();
	public static Vector<UserProfileHolder> myinthrFavourites = new Vector<UserProfileHolder>();
	
	private boolean in_favoris;
	private boolean in_liste_noire;
	private boolean in_selection;
	
	private String id = "";
	private String username = "";
	
	private String mood = "";

	private String thumbnails = "";
	private String phtourl = "";
	
	private String age = "";	
	private String city = "";
	private String pincode = "";
	private String country = "";	
	private String relationship = "";
	private String orientation = "";
	/**
	 * Coordinates are kept as text and parsed only in getDistance, so a profile without
	 * coordinates is measured from latitude 0, longitude 0.
	 */
	private String latitude = "0.0";
	private String longitude = "0.0";
	
	private boolean online = false;
	
	private boolean hasalbum = false;
	
	/**
	 * -1 marks a distance not yet computed, and getDistance replaces it with a cached value.
	 */
	private double distance = -1;
	private String distanceString = "";
	
	private String gender = "";
	private boolean hasPhotos = false;
	private boolean hasProfilePic = false;
	
	/**
	 * Any value other than -1 makes getDistance return it directly, ignoring distanceString and
	 * the coordinates.
	 */
	public void setDistance(double distance) {
		this.distance= distance;
	}
	
	public String getDistanceString() {
		return this.distanceString;
	}

	/**
	 * Read only by getDistance while distance is still -1, so setting it after a distance is
	 * cached has no effect on that value.
	 */
	public void setDistanceString(String distanceString) {
		this.distanceString = distanceString;
	}
		
	
	
	

	public boolean hasProfilePic()
	{
		return this.hasProfilePic;
	}

	public void setProfilePic(boolean hasProfilePic)
	{
		this.hasProfilePic = hasProfilePic;
	}
	
	

	public boolean hasPhotos()
	{
		return this.hasPhotos;
	}

	public void setHasPhotos(boolean hasPhotos)
	{
		this.hasPhotos = hasPhotos;
	}
	
	/**
	 * Checks in this order: the cached distance, then distanceString parsed as a number, then a
	 * computation from the coordinates. Both later paths store their result, so each profile
	 * computes its distance at most once unless setDistance(-1) resets it.
	 */
	public double getDistance()
	{
		// this is to check . if the distance is already set we dont need to calculate it again
		if(this.distance != -1)
		{
			return this.distance; 
		}
		else if(this.distanceString.length()>0)
		{
			// distanceString must be numeric text, for example "12.5" gives 12.5; otherwise
			// parseDouble throws NumberFormatException.
			this.distance = Double.parseDouble(this.distanceString);
			return this.distance;
		}
		else
		{
			// Location.distanceBetween writes the distance in metres into results[0]. The array is
			// long enough for it to also fill the bearing slots.
			float[] results  = new float[5];
			
			
			results[0]=0.0f;
			// Uses HomeScreen's static position at the time of the first call, so later changes of
			// that position do not update the cached distance.
			Location.distanceBetween(Double.parseDouble(this.getLatitude()),
								 	 Double.parseDouble(this.getLongitude()), 
								 	 HomeScreen.latitude, 
								 	 HomeScreen.longitude, 
								 	 results); 
						    
			// Distances under 10 metres are reported as 0. For example, 7.3 becomes 0 while 10.0
			// stays 10.0.
			if(results[0] < 10)
				results[0] = 0;
			
			this.distance = results[0];
			return this.distance ;
		}
	}
	
	public boolean isIn_favoris() {
		return in_favoris;
	}

	public void setIn_favoris(boolean inFavoris) {
		in_favoris = inFavoris;
	}

	public boolean isIn_selection() {
		return in_selection;
	}

	public void setIn_selection(boolean inSelection) {
		in_selection = inSelection;
	}

	public boolean isIn_liste_noire() {
		return in_liste_noire;
	}

	public void setIn_liste_noire(boolean inListeNoire) {
		in_liste_noire = inListeNoire;
	}

	String retour = "";
	
	public String getRetour()
	{
		return retour;
	}

	public void setRetour(String retour)
	{
		this.retour = retour;
	}
	
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	
	public String getLatitude() {
		return latitude;
	}
	public String getLongitude() {
		return longitude;
	}
 
	public void setHasalbum(boolean hasalbum)
	{
		this.hasalbum = hasalbum;
	}

	public boolean getHasAlbum()
	{
		return hasalbum;
	}
 
	public void setOrientation(String orientation)
	{
		this.orientation = orientation;
	}
	
	public String getOrientation()
	{
		return orientation;
	}
	
	public String getId()
	{
		return id;
	}

	public String getMood()
	{
		return mood;
	}

	public String getUsername()
	{
		return username;
	}

	public boolean getOnline()
	{
		return online;
	}
	
	public String getAge()
	{
		return age;
	}
	 
	public String getCity() {
		return city;
	}

	public String getCountry()
	{
		return country;
	}
	
	public String getPhtourl()
	{
		return phtourl;
	}
	
	public String getPincode() {
		return pincode;
	}

	public String getRelationship()
	{
		return relationship;
	}
	
	public String getThumbnails()
	{
		return thumbnails;
	}
  
	public void setAge(String age) {
		this.age = age;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country)
	{
		this.country = country;
	}

	public void setPhtourl(String phtourl) {
		this.phtourl = phtourl;
	}

	public void setPincode(String pincode)
	{
		this.pincode = pincode;
	}

	public void setRelationship(String relationship)
	{
		// Appends instead of replacing: starting from the empty default, calls with "A" and then
		// "B" leave "A,B,".
		this.relationship+= relationship + ",";
	}
 
	public void setThumbnails(String thumbnails)
	{
		this.thumbnails = thumbnails;
	}
 
	public void setId(String id) {
		this.id = id;
	}

	public void setMood(String mood) 
	{
		this.mood = mood;
	}

	public void setOnline(boolean online) 
	{
		this.online = online;
	}

	public void setUsername(String username)
	{
		this.username = username;
	} 

	String thumbails_2 = "";
	String thumbnails_3 = "";
	String thumnails_1 = "";


	public String getThumbails_2()
	{
		return thumbails_2;
	}
	
	public String getThumbnails_3()
	{
		return thumbnails_3;
	}
	
	public String getThumnails_1() 
	{
		return thumnails_1;
	}

	public void setThumbails_2(String thumbails_2)
	{
		this.thumbails_2 = thumbails_2;
	}

	public void setThumbnails_3(String thumbnails_3)
	{
		this.thumbnails_3 = thumbnails_3;
	}

	public void setThumnails_1(String thumnails_1)
	{
		this.thumnails_1 = thumnails_1;
	}
	
	String orsid = "";
	public void setOrsid(String orsid)
	{
		this.orsid = orsid;
	}

	public String getOrsid()
	{
		return orsid;
	}

	/**
	 * @param gender the gender to set
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * @return the gender
	 */
	public String getGender() {
		return gender;
	}
 
	/**
	 * Reports the album flag, not hasPhotos.
	 */
	public boolean hasPhoto() {
		return getHasAlbum();
	}
	
	/**
	 * removeDeletedUser calls getUserId on each list entry. MailHolder overrides it, so a
	 * MailHolder entry is matched on the other party's id rather than on this id field.
	 */
	public String getUserId() {
		return this.id;
	}
	
	/**
	 * Removes only the first entry whose user id equals idMembre and stops at once, so any later
	 * duplicates stay and no index shifting matters.
	 */
	public static void removeDeletedUser(String idMembre, Vector<UserProfileHolder> list ){
    	UserProfileHolder user = null;
    	for (int i = 0; i < list.size(); i++ ){
			user = (UserProfileHolder)list.get(i);
			String userId = user.getUserId();
			if(userId.equals(idMembre)){
				list.remove(i);
				break;	
			}
		}
	}

	
}
