/*
 * Keeps static lists of option holders for several profile attributes, several of them split into
 * male and female versions. Each set method appends one holder to its list. The get methods return
 * the live vectors, and clearVector replaces every list with a new empty one. The dicksize,
 * breastsize and cutuncut lists get a blank entry with id "0" in front of their first real option.
 */
package DataHolder;

import java.util.Vector;

public class MultiValuesHolder
{
	/**
	 * Static, so these lists are shared by every caller and keep growing until clearVector runs.
	 */
	private static Vector<BaseParameterHolder> malerelationship = new Vector<BaseParameterHolder>();
	private static Vector<BaseParameterHolder> femalerelationship = new Vector<BaseParameterHolder>();
	private static Vector<BaseParameterHolder> dicksize = new Vector<BaseParameterHolder>();
	private static Vector<BaseParameterHolder> breastsize = new Vector<BaseParameterHolder>();
	private static Vector<BaseParameterHolder> cutuncut = new Vector<BaseParameterHolder>();
	private static Vector<BaseParameterHolder> femaleRole = new Vector<BaseParameterHolder>();
	private static Vector<BaseParameterHolder> maleRole = new Vector<BaseParameterHolder>();
	
	private static Vector<BaseParameterHolder> maleTribe = new Vector<BaseParameterHolder>();
	private static Vector<BaseParameterHolder> femaleTribe = new Vector<BaseParameterHolder>();
	
	public static Vector<BaseParameterHolder> getFemaleTribe() {
		return femaleTribe;
	}

	public static void setFemaleTribe(BaseParameterHolder femaleTribe) {
		MultiValuesHolder.femaleTribe.add(femaleTribe);
	}

	public static Vector<BaseParameterHolder> getMaleTribe() {
		return maleTribe;
	}

	public static void setMaleTribe(BaseParameterHolder maleTribe) {
		MultiValuesHolder.maleTribe.add(maleTribe);
	}

	public static void setmalerelationship(BaseParameterHolder holder)
	{
		malerelationship.add(holder);
	}

	public static void setfemalerelationship(BaseParameterHolder holder)
	{
		femalerelationship.add(holder);
	}

	public static void setdicksize(BaseParameterHolder holder)
	{
		// The blank entry is added only when the list is empty. Adding A and then B gives a blank
		// with id "0", then A, then B, for a size of 3 with the blank at index 0.
		if(dicksize.size() == 0)
		{
			DickSize l = new DickSize();
			l.setId("0");
			l.setName("");
			
			dicksize.add(l);
		}
		dicksize.add(holder);
	}
	
	public static void setbreastsize(BaseParameterHolder holder)
	{
		// Same blank-first rule as dicksize: the first holder added lands at index 1.
		if(breastsize.size()==0)
		{
			BreastSize l = new BreastSize();
			l.setId("0");
			l.setName("");
			
			breastsize.add(l);
		}
		breastsize.add(holder);
	}

	public static void setcutuncut(BaseParameterHolder holder)
	{
		if(cutuncut.size()==0)
		{
			CutUncut l = new CutUncut();
			l.setId("0");
			l.setName("");
			
			cutuncut.add(l);
		}
		cutuncut.add(holder);
	}

	/**
	 * The role, relationship and tribe lists get no blank entry, so their first added holder is at
	 * index 0.
	 */
	public static void setFemaleRole(BaseParameterHolder holder)
	{
		femaleRole.add(holder);
	}

	public static void setMaleRole(BaseParameterHolder holder)
	{
		maleRole.add(holder);
	}

	/**
	 * Returns the live vector, so changes a caller makes go straight into the shared list.
	 */
	public  static Vector<BaseParameterHolder> getmalerelationship()
	{
		return malerelationship;
	}

	public static Vector<BaseParameterHolder> getfemalerelationship()
	{
		return femalerelationship;
	}

	public static Vector<BaseParameterHolder> gettdicksize()
	{
		return dicksize;
	}

	public static Vector<BaseParameterHolder> getbreastsize()
	{
		return breastsize;
	}

	public static Vector<BaseParameterHolder> getcutuncut()
	{
		return cutuncut;
	}

	public static Vector<BaseParameterHolder> getFemaleRole()
	{
		return femaleRole;
	}

	public static Vector<BaseParameterHolder> getMaleRole()
	{
		return maleRole;
	}
	
	/**
	 * Assigns new vectors rather than emptying the old ones, so references returned earlier keep
	 * their old contents. Setters never check for duplicates, so reloading options without calling
	 * this first adds every option a second time.
	 */
	public static void		clearVector()
	{
		malerelationship    = new Vector<BaseParameterHolder>();
		femalerelationship  = new Vector<BaseParameterHolder>();
		dicksize            = new Vector<BaseParameterHolder>();
		breastsize          = new Vector<BaseParameterHolder>();		
		cutuncut            = new Vector<BaseParameterHolder>();
		femaleRole          = new Vector<BaseParameterHolder>();
		maleRole            = new Vector<BaseParameterHolder>();
		maleTribe           = new Vector<BaseParameterHolder>();
		femaleTribe         = new Vector<BaseParameterHolder>();
	}
}
