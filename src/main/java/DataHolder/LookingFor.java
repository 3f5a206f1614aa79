/*
 * Holds an id and name pair as a BaseParameterHolder, both empty strings until set.
 */
package DataHolder;

public class LookingFor extends BaseParameterHolder {
	private String  Id = "";
	private String  name = "";
	
	public String getId() {
		return Id;
	}

	public String getName() {
		return name;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
