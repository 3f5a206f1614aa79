/*
 * Holds one speed-dating list entry: member id, pseudo, age, mood text, online flag, and four
 * image paths. All string fields default to empty and are package-private, so the same package can
 * read them without getters. online is a boxed Boolean that starts as false, but setOnline accepts
 * null, which would make unboxing throw. getUserId returns null here, so code that reads ids
 * through UserProfileHolder gets nothing for these entries. The member's id comes only from
 * getId_membre.
 */
package DataHolder;

public class SpeedDaterListHolder extends UserProfileHolder 
{



	String id_membre="",pseudo="",age="",humeur="";
	Boolean online =false;
	String  vignette_path="",vignette_path_petite="",vignette_path_grande="",photo_path="";

	public String getId_membre() {
		return id_membre;
	}
	public void setId_membre(String id_membre) {
		this.id_membre = id_membre;
	}
	public String getPseudo() {
		return pseudo;
	}
	public void setPseudo(String pseudo) {
		this.pseudo = pseudo;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getHumeur() {
		return humeur;
	}
	public void setHumeur(String humeur) {
		this.humeur = humeur;
	}
	public Boolean getOnline() {
		return online;
	}
	public void setOnline(Boolean online) {
		this.online = online;
	}
	public String getVignette_path() {
		return vignette_path;
	}
	public void setVignette_path(String vignette_path) {
		this.vignette_path = vignette_path;
	}
	public String getVignette_path_petite() {
		return vignette_path_petite;
	}
	public void setVignette_path_petite(String vignette_path_petite) {
		this.vignette_path_petite = vignette_path_petite;
	}
	public String getVignette_path_grande() {
		return vignette_path_grande;
	}
	public void setVignette_path_grande(String vignette_path_grande) {
		this.vignette_path_grande = vignette_path_grande;
	}
	public String getPhoto_path() {
		return photo_path;
	}
	public void setPhoto_path(String photo_path) {
		this.photo_path = photo_path;
	}
	/**
	 * Unlike MyWinksHolder, this does not return the member id held in id_membre.
	 */
	@Override
	public String getUserId() {
		return null;
	}


}
