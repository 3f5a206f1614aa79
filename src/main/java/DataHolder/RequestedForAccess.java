package DataHolder;

/**
 * One member who asked for, or was given, access to my private album. The member fields
 * (id_membre, pseudo, age, vignette paths) are those of a speed dater list entry; this adds the
 * gender and the date of the request or grant. date_in_list starts as "" because the parser
 * appends every chunk of it.
 */
public class RequestedForAccess extends SpeedDaterListHolder 
{
	String genre="",date_in_list="";

	public void setGenre(String genre) {
		this.genre = genre;
	}
	public String getDate_in_list() {
		return date_in_list;
	}
	public void setDate_in_list(String date_in_list) {
		this.date_in_list = date_in_list;
	}

}
