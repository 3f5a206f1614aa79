/*
 * Stores one occupation's id and name as a BaseParameterHolder. Both are empty strings until the
 * setters run.
 */
package DataHolder;

public class Occupation extends BaseParameterHolder
{
    private String occupationId = "";
    private String occupation = "";

	public String getName() 
	{
		return occupation;
	}

	public String getId() 
	{
		return occupationId;
	}

	public void setName(String occupationValue) 
	{
		occupation	= occupationValue;
	}

	public void setId(String occupationIdValue) 
	{
		occupationId	= occupationIdValue;
	}

}
