/*
 * Stores one role's id and name as a BaseParameterHolder. Both default to empty.
 */
package DataHolder;

public class Role extends BaseParameterHolder{
	
	private String role_id ="", role_name ="";

	public String getId(){
		return role_id;
	}
	public String getName(){
		return role_name;
	}
	public void setId(String id){
		role_id = id;
	}
	public void setName(String name){
		role_name = name;
	}	

}
