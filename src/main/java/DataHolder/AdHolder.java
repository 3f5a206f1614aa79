/*
 * Holds the settings of one ad as plain strings: type, image, link, id, closed and opened logo and
 * text, unit id, and two delays. Every field starts as an empty string. Getters return the stored
 * value unchanged. Setters store what they are given, except for the type setter.
 */
package DataHolder;

public class AdHolder {
    String ad_type = "";
    String ad_img = "";
    String ad_link = "";
    String ad_id = "";
    String ad_logo_closed = "";
    String ad_text_closed = "";
    String ad_logo_opened = "";
    String ad_text_opened = "";
    String MY_AD_UNIT_ID = "";
    /**
     * Both delays are kept as text and never parsed here, so callers must convert them to numbers
     * themselves.
     */
    String ad_delay_before_remove = "";
    String ad_delay_before_refresh = "";

    public String getAd_type() {
        return ad_type;
    }

    /**
     * A null type is stored as an empty string, so getAd_type never returns null. The other
     * setters store null as given, so their getters can return null after a null set.
     */
    public void setAd_type(String ad_type) {
        if( ad_type == null ){
            this.ad_type = "";
        }else{
            this.ad_type = ad_type;
        }
    }

    public String getAd_img() {
        return ad_img;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_logo_closed() {
        return ad_logo_closed;
    }

    public void setAd_logo_closed(String ad_logo_closed) {
        this.ad_logo_closed = ad_logo_closed;
    }

    public String getAd_text_closed() {
        return ad_text_closed;
    }

    public void setAd_text_closed(String ad_text_closed) {
        this.ad_text_closed = ad_text_closed;
    }

    public String getAd_logo_opened() {
        return ad_logo_opened;
    }

    public void setAd_logo_opened(String ad_logo_opened) {
        this.ad_logo_opened = ad_logo_opened;
    }

    public String getAd_text_opened() {
        return ad_text_opened;
    }

    public void setAd_text_opened(String ad_text_opened) {
        this.ad_text_opened = ad_text_opened;
    }

    public String getMY_AD_UNIT_ID() {
        return MY_AD_UNIT_ID;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so this
     * assignment writes the field MY_AD_UNIT_ID without needing this.
     */
    public void setMY_AD_UNIT_ID(String mY_AD_UNIT_ID) {
        MY_AD_UNIT_ID = mY_AD_UNIT_ID;
    }

    public String getAd_delay_before_remove() {
        return ad_delay_before_remove;
    }

    public void setAd_delay_before_remove(String ad_delay_before_remove) {
        this.ad_delay_before_remove = ad_delay_before_remove;
    }

    public String getAd_delay_before_refresh() {
        return ad_delay_before_refresh;
    }

    public void setAd_delay_before_refresh(String ad_delay_before_refresh) {
        this.ad_delay_before_refresh = ad_delay_before_refresh;
    }
}
