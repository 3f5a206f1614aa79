/*
 * Stores one orientation's id and name as a BaseParameterHolder. Both default to empty strings.
 */
package DataHolder;

public class Orientation extends BaseParameterHolder{
	
	private String orientation_id ="",orientation_name="";
	
	public String getId(){
		return orientation_id;
	}
	public String getName(){
		return orientation_name;
	}
	public void setId(String ori_id){
		orientation_id = ori_id;
	}
	public void setName(String ori_name){
		orientation_name = ori_name;
	}

}
