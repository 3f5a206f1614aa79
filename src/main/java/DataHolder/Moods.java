/*
 * Holds a mood id and name as a BaseParameterHolder, backed by the moodId and moodName fields.
 */
package DataHolder;

public class Moods extends BaseParameterHolder
{
	private String moodId = "";
	
	private String moodName = "";

	public String getId()
	{
		return moodId;
	}

	public String getName()
	{
		return moodName;
	}

	public void setId(String moodId)
	{
		this.moodId = moodId;
	}

	public void setName(String moodName)
	{
		this.moodName = moodName;
	}

	
}
