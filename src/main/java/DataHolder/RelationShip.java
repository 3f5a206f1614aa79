/*
 * Stores one relationship type's id and name as a BaseParameterHolder. Both are empty until set.
 */
package DataHolder;

public class RelationShip extends BaseParameterHolder
{
	private String relationship_id ="", relationship_name ="";
	
	public void setId(String relationshipID) 
	{
		relationship_id	= relationshipID;
	}

	public void setName(String relationshipName)
	{
		relationship_name	= relationshipName;
	}
	public String getId() 
	{
		return relationship_id;
	}
	public String getName()
	{
		return relationship_name;
	}
	
}
