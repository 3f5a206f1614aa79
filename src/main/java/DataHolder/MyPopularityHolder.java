package DataHolder;

/**
 * Counts are kept as strings that start as "0" and are shared through static fields.
 */
public class MyPopularityHolder
{
	public static String 		noOfWinks				= "0";  // no: of Winks
	public static String 		noOfFavourites			= "0";  // no: of Favourites
	public static String 		noOfLikes				= "0";	// no: of Likes
	public static String 		noOfVisits				= "0";  // no: of Visits
	public static String 		noOfRanking				= "0";  // no: of  Ranking
	
	public static String 		noOfPictureMax			= "0";  // no: of Pictures Maximum
	public static String 		noOfPictureActual		= "0";  // no: of Pictures Actual
	public static String 		noOfPercentage			= "0";  // no: of Percentage
	
}
