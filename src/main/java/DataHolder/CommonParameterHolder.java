/*
 * Represents a selectable option as an id, a name, a selected flag and a position, and offers
 * static helpers over arrays of these options. getCommonHoldersFor builds new holders from a
 * vector of BaseParameterHolder, copying only name and id. The two copy methods clone all four
 * fields into new instances, and XMLFromArray wraps each holder's generateXML output in an ITEM
 * element. setSelectedFromTheValueString marks matching entries in the array it is given, and the
 * two indexOf helpers look up a position by name or by id.
 */
package DataHolder;

import java.util.Vector;

public class CommonParameterHolder extends BaseParameterHolder 
{
	private String id = "";
	private String  name = "";
	private boolean bSelected = false;
	/**
	 * Starts at -1 and is only carried through copies and XML output, so holders built by
	 * getCommonHoldersFor keep -1.
	 */
	private int iPostion = -1;
	
	
	public CommonParameterHolder()
	{
		
	}
	
	public int getiPostion() {
		return iPostion;
	}

	public void setiPostion(int iPostion) {
		this.iPostion = iPostion;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	
	public boolean getbSelected() {
		return bSelected;
	}

	public void setbSelected(boolean bSelected) {
		this.bSelected = bSelected;
	}
	
	/**
	 * Returns sibling elements with no root. For example, id "3", name "A&B", unselected and
	 * position -1 yield
	 * <ID>3</ID><NAME>A&amp;B</NAME><SELECTED>false</SELECTED><POSITION>-1</POSITION>.
	 */
	public String generateXML()
	{
		String xml = new String();
		xml = xml + "<ID>"+escapeXml(id)+"</ID>";
		xml = xml + "<NAME>"+escapeXml(name)+"</NAME>";
                xml = xml + "<SELECTED>" + bSelected + "</SELECTED>";
		xml = xml + "<POSITION>"+iPostion+"</POSITION>";
		return xml;
		
	}
	
	private static String escapeXml(String s)
	{
		if(s == null)
			return null;
		// Ampersands are replaced first so that the & inside the inserted &lt; and &gt; is not
		// escaped a second time.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	
	//if bremovefirst is true, we will remove the first element
	public static CommonParameterHolder[] getCommonHoldersFor(Vector<BaseParameterHolder> inPutArray,boolean bremovefirst)
	{
		// Each new holder takes only name and id from its source, with selection false and
		// position -1, and keeps the vector's order.
		CommonParameterHolder[] arrayCommonParameterHolder = null;
		
		CommonParameterHolder	objArrayItem;
		  
		if(!bremovefirst)
		{
			arrayCommonParameterHolder  = new CommonParameterHolder[inPutArray.size()];
			 
			
			for(int i = 0; i < inPutArray.size(); i++) 
			{
				objArrayItem = new CommonParameterHolder();
				objArrayItem.setName(inPutArray.elementAt(i).getName());
				objArrayItem.setId(inPutArray.elementAt(i).getId());
				objArrayItem.setbSelected(false);
				 
				arrayCommonParameterHolder[i] = objArrayItem; 
			}
			
			return arrayCommonParameterHolder;
		}
		
		if(bremovefirst)
		{
			try
			{
				 
				// For an empty vector the size is -1, so array creation throws
				// NegativeArraySizeException and the catch gives a one-slot array that stays null
				// because the loop never runs. With 4 inputs the result has 3 slots holding inputs
				// 1 to 3.
				arrayCommonParameterHolder  = new CommonParameterHolder[inPutArray.size()-1];
			}
			catch(Exception e)
			{
			
				arrayCommonParameterHolder  = new CommonParameterHolder[1];
			}
			
			
			
			for(int i = 1; i < inPutArray.size(); i++)
			{
				objArrayItem = new CommonParameterHolder();
				objArrayItem.setName(inPutArray.elementAt(i).getName());
				objArrayItem.setId(inPutArray.elementAt(i).getId());
				objArrayItem.setbSelected(false);
				 
				arrayCommonParameterHolder[i-1] = objArrayItem; 
			}
			
			return arrayCommonParameterHolder;
		}
		return arrayCommonParameterHolder;		
	}
	
	
	/**
	 * Builds new instances with name, id, selection and position copied, so setters called on the
	 * copies leave the source holders unchanged.
	 */
	public static CommonParameterHolder[] copyFormArray(CommonParameterHolder[] inPutArray)
	{
		CommonParameterHolder[] arrayCommonParameterHolder  = new CommonParameterHolder[inPutArray.length];
		CommonParameterHolder	objArrayItem;
		
		for(int i = 0; i < inPutArray.length; i++) 
		{
			objArrayItem = new CommonParameterHolder();
			objArrayItem.setName(inPutArray[i].getName());
			objArrayItem.setId(inPutArray[i].getId());
			objArrayItem.setbSelected(inPutArray[i].getbSelected());
			objArrayItem.setiPostion(inPutArray[i].getiPostion());
			
			arrayCommonParameterHolder[i] = objArrayItem; 
		}
		
		return arrayCommonParameterHolder;
	}
	
	public static CommonParameterHolder[] copyFromVector(Vector<CommonParameterHolder> inPutArray)
	{
		CommonParameterHolder[] arrayCommonParameterHolder  = new CommonParameterHolder[inPutArray.size()];
		CommonParameterHolder	objArrayItem;
		
		for(int i = 0; i < inPutArray.size(); i++) 
		{
			objArrayItem = new CommonParameterHolder();
			objArrayItem.setName(inPutArray.elementAt(i).getName());
			objArrayItem.setId(inPutArray.elementAt(i).getId());
			objArrayItem.setbSelected(inPutArray.elementAt(i).getbSelected());
			objArrayItem.setiPostion(inPutArray.elementAt(i).getiPostion());
			
			arrayCommonParameterHolder[i] = objArrayItem; 
		}
		
		return arrayCommonParameterHolder;
	}
	
	
	public static String XMLFromArray(CommonParameterHolder[] inPutArray)
	{
		String xml = new String();
		for(int i=0; i<inPutArray.length; i++)
		{
			xml = xml + "<ITEM>"+inPutArray[i].generateXML()+"</ITEM>";
		}
		return xml;
	}
	
	/**
	 * A holder is selected when its name occurs anywhere in currentSelection, so "Paris,Lyon"
	 * selects "Paris" and "Lyon" but also "Par". Earlier selections are never cleared, and the
	 * same array is returned.
	 */
	public static CommonParameterHolder[] setSelectedFromTheValueString(CommonParameterHolder[] inPutArray,String currentSelection)
	{
		for(CommonParameterHolder commonParameterHolder :inPutArray)
		{
			if(!(currentSelection.indexOf(commonParameterHolder.getName())== -1))
				commonParameterHolder.setbSelected(true);
			
		}
		return inPutArray;
	}
	
	/**
	 * Containment plus equal length means the trimmed selection equals the name. No match, or a
	 * null selection, returns 0, the same as a match on the first entry.
	 */
	public static int indexOfStringInHolder(CommonParameterHolder[] inPutArray,String currentSelection)
	{
		int iindex = 0;
		int counter = 0;
		if(currentSelection != null)
		{
			String ctmp = currentSelection.trim();
			for(CommonParameterHolder commonParameterHolder :inPutArray)
			{
				if(!(ctmp.indexOf(commonParameterHolder.getName())== -1))
				{
					if(ctmp.length()== commonParameterHolder.getName().length())
					{
						iindex = counter;
						return iindex;
					}
				}
				counter++;
			}
		}
		return iindex;
	}
	
	/**
	 * Applies the same exact-match test to ids, but returns -1 when nothing matches or the id is
	 * null.
	 */
	public static int indexOfIDInHolder(CommonParameterHolder[] inPutArray,String currentSelectionID)
	{
		int iindex = -1;
		int counter = 0;
		if(currentSelectionID != null)
		{
			String ctmp = currentSelectionID.trim();
			for(CommonParameterHolder commonParameterHolder :inPutArray)
			{
				if(!(ctmp.indexOf(commonParameterHolder.getId())== -1))
				{
					if(ctmp.length()== commonParameterHolder.getId().length())
					{
						iindex = counter;
						return iindex;
					}
				}
				counter++;
			}
		}
		return iindex;
	}
	
	 
}
