/*
 * Holds five int values with plain getters and setters: a profile picture, two albums and a count
 * for each of those albums. All start at 0 until set.
 */
package DataHolder;

public class BadooHolder {
	
	int profilePic;
	int softAlbum;
	int priveAlbum;
	
	/**
	 * The counts are stored separately from the album values, and nothing here keeps the two in
	 * step.
	 */
	int softAlbumCount;
	int priveAlbumCount;
	
	public int getSoftAlbumCount() {
		return softAlbumCount;
	}
	public void setSoftAlbumCount(int softAlbumCount) {
		this.softAlbumCount = softAlbumCount;
	}
	public int getPriveAlbumCount() {
		return priveAlbumCount;
	}
	public void setPriveAlbumCount(int priveAlbumCount) {
		this.priveAlbumCount = priveAlbumCount;
	}
	public int getProfilePic() {
		return profilePic;
	}
	public void setProfilePic(int profilePic) {
		this.profilePic = profilePic;
	}
	public int getSoftAlbum() {
		return softAlbum;
	}
	public void setSoftAlbum(int softAlbum) {
		this.softAlbum = softAlbum;
	}
	public int getPriveAlbum() {
		return priveAlbum;
	}
	public void setPriveAlbum(int priveAlbum) {
		this.priveAlbum = priveAlbum;
	}
}
