/*
 * Holds three strings for a direct photo, its vignette and its date, and implements Parcelable so
 * an instance can be written to and rebuilt from an Android Parcel. Both directions handle the
 * fields in the same fixed order.
 */
package DataHolder;

import android.os.Parcel;
import android.os.Parcelable;

public class MailDirectPhotoHolder implements Parcelable{
	
	String directPhoto = "";
	String directPhoto_vignette = "";
	String directPhoto_date = "";
	
	/**
	 * Each field is assigned to itself, so a new instance keeps the empty-string defaults.
	 */
	public MailDirectPhotoHolder() {
		this.directPhoto = directPhoto;
		this.directPhoto_vignette = directPhoto_vignette;
		this.directPhoto_date = directPhoto_date;
	}
	
	/**
	 * Reads photo, vignette and date in the order writeToParcel writes them. Changing one order
	 * without the other would swap the values.
	 */
	public MailDirectPhotoHolder (Parcel source) {
		directPhoto = source.readString();
		directPhoto_vignette = source.readString();
		directPhoto_date = source.readString();
	}

	public String getDirectPhoto_date() {
		return directPhoto_date;
	}

	public void setDirectPhoto_date(String directPhoto_date) {
		this.directPhoto_date = directPhoto_date;
	}

	public String getDirectPhoto() {
		return directPhoto;
	}

	public void setDirectPhoto(String directPhoto) {
		this.directPhoto = directPhoto;
	}

	public String getDirectPhoto_vignette() {
		return directPhoto_vignette;
	}

	public void setDirectPhoto_vignette(String directPhoto_vignette) {
		this.directPhoto_vignette = directPhoto_vignette;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(directPhoto);
		dest.writeString(directPhoto_vignette);
		dest.writeString(directPhoto_date);
	}
	
	/**
	 * CREATOR is the static field Android uses to rebuild instances from a Parcel. newArray only
	 * allocates an array of nulls of the given size.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		  public MailDirectPhotoHolder createFromParcel(Parcel in) {
		    return new MailDirectPhotoHolder(in);
		  }

		  public MailDirectPhotoHolder[] newArray(int size) {
		    return new MailDirectPhotoHolder[size];
		  }
		};
}
