/*
 * Holds a language id and name, exposing the name through getName and setName as a
 * BaseParameterHolder.
 */
package DataHolder;

public class LanguageHolder extends BaseParameterHolder {
	private String id = "";

	private String launguage = "";

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String launguage) {
		this.launguage = launguage;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return launguage;
	}

}
