/*
 * Holds one option of a profile parameter list: an id and a display name.
 */
package DataHolder;

public class YourType extends BaseParameterHolder {
    /**
     * Both fields start as empty strings, so getId and getName return "" until set.
     */
    private String occupationId = "";
    private String occupation = "";

    public String getName() {
        return occupation;
    }

    public String getId() {
        return occupationId;
    }

    public void setName(String occupation) {
        this.occupation = occupation;
    }

    public void setId(String occupationId) {
        this.occupationId = occupationId;
    }
}
