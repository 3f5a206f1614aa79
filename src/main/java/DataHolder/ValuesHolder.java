/*
 * Keeps the program's lookup lists in static Vectors that every instance shares: countries with
 * their regions, profile option lists such as moods, occupation, role, appearance and intimate
 * preferences, lifestyle lists, and a v_ group of CommonParameterHolder lists. The lists are
 * filled by repeated set calls, each appending one holder object without checking for duplicates,
 * and read back either as the live Vector or as an array of the holders' names in the same order,
 * so a name's array position is also its list position. Several setters first seed an empty list
 * with a placeholder whose id is "0" and whose name is empty, so real entries in those lists start
 * at index 1. The lookup methods map an id or name back to a position, returning 0 or -1 when
 * nothing matches. CallReset and clearIdealParameters replace the lists with new empty Vectors so
 * they can be filled again.
 */
package DataHolder;

import java.util.Hashtable;
import java.util.Vector;

public class ValuesHolder {

	/**
	 * Maps a key to a Vector of RegionHolder entries; it is filled only by the two-argument
	 * constructor, and getRegions, getRegionIDS and getRegionById look it up with a country id.
	 */
	private static Hashtable regiondetails = new Hashtable();
	public static Vector cityhas = new Vector();
	public static Vector regiohas = new Vector();
	private static Vector countryList = new Vector();
	/**
	 * Declared with BaseParameterHolder elements, but readers cast entries to concrete types such
	 * as Moods or Occupation, so each list must hold only the type its setter accepts; CallReset
	 * swaps these for raw Vectors.
	 */
	private static Vector<BaseParameterHolder> myMoods = new Vector<BaseParameterHolder>();
	private static Vector<BaseParameterHolder> occupation = new Vector<BaseParameterHolder>();
	private static Vector<BaseParameterHolder> orientation = new Vector<BaseParameterHolder>();
	private static Vector<BaseParameterHolder> femaleorientation = new Vector<BaseParameterHolder>();
	private static Vector<BaseParameterHolder> role = new Vector<BaseParameterHolder>();
	private static Vector<BaseParameterHolder> relationship = new Vector<BaseParameterHolder>();
	private static Vector<BaseParameterHolder> lookingfor = new Vector<BaseParameterHolder>();
	private static Vector<BaseParameterHolder> whois = new Vector<BaseParameterHolder>();
	private static Vector<BaseParameterHolder> language = new Vector<BaseParameterHolder>();
	private static Vector<BaseParameterHolder> eyes = new Vector<BaseParameterHolder>();
	private static Vector<BaseParameterHolder> tribe = new Vector<BaseParameterHolder>();
	private static Vector<BaseParameterHolder> origin = new Vector<BaseParameterHolder>();
	private static Vector hari1 = new Vector();
	private static Vector hari2 = new Vector();
	private static Vector height = new Vector();
	private static Vector weight = new Vector();
	private static Vector bodyhair = new Vector();
	private static Vector build = new Vector();
	private static Vector look = new Vector();
	private static Vector characteristics = new Vector();

	private static Vector dicksize = new Vector();
	private static Vector cutuncut = new Vector();
	private static Vector dickhair = new Vector();

	/**
	 * The public v_ lists hold CommonParameterHolder entries and are replaced by
	 * clearIdealParameters, not by CallReset; being public, they can also be changed directly by
	 * callers.
	 */
	public static Vector v_orientation = new Vector();
	public static Vector v_lookingFor = new Vector();
	public static Vector v_type = new Vector();
	public static Vector v_speak = new Vector();
	public static Vector v_eyes = new Vector();
	public static Vector v_hairs1 = new Vector();
	public static Vector v_hairs2 = new Vector();
	public static Vector v_overallLook = new Vector();
	public static Vector v_education = new Vector();
	public static Vector v_zodiac = new Vector();
	public static Vector v_kids = new Vector();
	public static Vector v_religion = new Vector();
	public static Vector v_smoking = new Vector();
	public static Vector v_smoker = new Vector();


	private static Vector breastSize = new Vector();
	/**
	 * age_min and age_max are replaced by neither reset method, so their entries stay after
	 * CallReset or clearIdealParameters.
	 */
	private static Vector age_min = new Vector();

	public static Vector getAge_min() {
		return age_min;
	}

	/**
	 * Appends; repeated calls grow the list, and nothing here seeds a placeholder.
	 */
	public static void setAge_min(CommonParameterHolder obj) {
		age_min.addElement(obj);
	}

	public static Vector getAge_max() {
		return age_max;
	}

	public static void setAge_max(CommonParameterHolder obj) {
		age_max.addElement(obj);
	}

	/**
	 * Declared after the accessors that use it; that is legal because static fields are
	 * initialized when the class loads, before any of these methods can run.
	 */
	private static Vector age_max = new Vector();

	private static Vector inbedyouare = new Vector();
	private static Vector safesex = new Vector();
	private static Vector fantasies = new Vector();
	private static Vector toys = new Vector();
	private static Vector rimming = new Vector();
	private static Vector blowjob = new Vector();
	private static Vector handjob = new Vector();
	private static Vector shaving = new Vector();
	private static Vector penetration = new Vector();
	private static Vector watKids = new Vector();

	private static Vector howKids = new Vector();
	private static Vector religion = new Vector();
	private static Vector religious = new Vector();

	/**
	 * Instances carry no state of their own: every field is static, so any instance reads and
	 * writes the same lists.
	 */
	public ValuesHolder() {

	}

	/**
	 * Stores regionHolder in the shared region table under keyValue unless keyValue is empty;
	 * Hashtable.put replaces an earlier Vector with the same key, and a null key or value throws
	 * NullPointerException.
	 */
	public ValuesHolder(String keyValue, Vector regionHolder) {
		if (!keyValue.equals(""))
			regiondetails.put(keyValue, regionHolder);
	}

	/**
	 * Returns the live shared table, so changes made through it are seen by all region lookups.
	 */
	public Hashtable getRegion() {
		return regiondetails;
	}

	/**
	 * Unlike most setters this replaces the whole list instead of appending; the static field is
	 * written through this, so every instance sees the new list, which must hold CountryHolder
	 * entries because the readers cast to that type.
	 */
	public void setCountryList(Vector countryList) {
		this.countryList = countryList;
	}

	/**
	 * Builds a new Vector of names in countryList order, so position i here matches
	 * getCoutryID(i).
	 */
	public Vector getCountryList() {
		Vector listofCountry = new Vector();
		for (int i = 0; i < countryList.size(); i++)
			listofCountry.add(((CountryHolder) countryList.elementAt(i))
					.getCountryName());
		return listofCountry;
	}

	public Vector getCountryDetails() {
		return countryList;
	}

	/**
	 * Works only on the Vector passed in, not on the shared region table; each element must be a
	 * RegionHolder.
	 */
	public String[] getCityNames(Vector region) {
		String[] cities = new String[region.size()];
		for (int ix = 0; ix < region.size(); ix++) {
			cities[ix] = ((RegionHolder) region.elementAt(ix)).getRegionName();
		}
		return cities;
	}

	public static void setMyMoods(Moods myMoods) {
		ValuesHolder.myMoods.add(myMoods);
	}

	public static Vector getMoods() {
		return myMoods;
	}

	public static void setOccupation(Occupation occupation) {
		ValuesHolder.occupation.add(occupation);
	}

	public Vector getOccupation() {
		return occupation;
	}

	public String[] getOccupationList(Vector occ) {
		String[] occupation = new String[occ.size()];
		for (int i = 0; i < this.occupation.size(); i++)
			occupation[i] = ((Occupation) this.occupation.elementAt(i))
					.getName();
		return occupation;
	}

	public String[] getMoodList(Vector mood) {
		String[] moods = new String[mood.size()];
		for (int i = 0; i < myMoods.size(); i++)
			moods[i] = ((Moods) myMoods.elementAt(i)).getName();
		return moods;
	}

	/**
	 * Turns a list position into a country id; an index outside countryList makes elementAt throw
	 * ArrayIndexOutOfBoundsException. getRegions and getRegionIDS use it to build the region-table
	 * key.
	 */
	public String getCoutryID(int index) {
		CountryHolder countryHolder = (CountryHolder) this.countryList
				.elementAt(index);
		return countryHolder.getCountryId();
	}

	/**
	 * Same position-to-id step for the occupation list; the position must be in range.
	 */
	public String getOccupationId(int selectedItemPosition) {
		Occupation occupation = (Occupation) this.occupation
				.elementAt(selectedItemPosition);
		return occupation.getId();
	}

	public void setOrientation(Orientation orientation) {
		ValuesHolder.orientation.add(orientation);
	}

	public Vector getOrientation() {
		return orientation;
	}

	/**
	 * Writes the static list through this, so the entry is shared by every instance.
	 */
	public void setFemaleOrientation(Orientation orientation) {
		this.femaleorientation.add(orientation);
	}

	public Vector getFemaleOrientation() {
		return femaleorientation;
	}

	public static void setRole(Role role) {
		ValuesHolder.role.addElement(role);
	}

	public Vector getRole() {
		return role;
	}

	public static void setRelationship(RelationShip relationShip) {
		relationship.addElement(relationShip);
	}

	public Vector getRelationship() {
		return relationship;
	}

	public static void setLookingFor(LookingFor lookingFor) {
		ValuesHolder.lookingfor.addElement(lookingFor);
	}

	public static Vector getLookingFor() {
		return lookingfor;
	}

	public static void setWhois(Whois whois) {
		ValuesHolder.whois.addElement(whois);
	}

	public Vector getWhois() {
		return whois;
	}

	public static void setLanguage(LanguageHolder holder) {
		language.addElement(holder);
	}

	/**
	 * Each call drops the first entry when its name is "Select" (any case) or exactly "1"; this
	 * changes the shared list, so a following call can remove the next entry if it matches too. An
	 * empty list makes elementAt(0) throw ArrayIndexOutOfBoundsException.
	 */
	public Vector getLanguage() {

		if (((LanguageHolder) language.elementAt(0)).getName()
				.equalsIgnoreCase("Select")
				|| ((LanguageHolder) language.elementAt(0)).getName().equals(
						"1"))
			language.remove(0);
		return language;
	}

	/**
	 * Names come back in list order, so roles[i] belongs to the Role at index i.
	 */
	public String[] getRoleList() {
		String[] roles = new String[role.size()];
		for (int ix = 0; ix < role.size(); ix++) {
			roles[ix] = ((Role) role.elementAt(ix)).getName();
		}
		return roles;
	}

	public static void setEyes(Eyes eyes) {
		ValuesHolder.eyes.addElement(eyes);
	}

	public static Vector getEyes() {
		return eyes;
	}

	public static void setTribes(Tribe eyes) {
		tribe.addElement(eyes);
	}

	public Vector getTribe() {
		return tribe;
	}

	/**
	 * Appends to origin, the list read by getTypes and getTypesList.
	 */
	public static void setTypes(YourType eyes) {
		origin.addElement(eyes);
	}

	public static Vector getTypes() {
		return origin;
	}

	/**
	 * Despite its name this takes no argument and changes nothing; it returns the same origin list
	 * as getTypes.
	 */
	public static Vector setTypes() {
		return origin;
	}

	public static void setHair1(Hair1 hair1) {
		hari1.addElement(hair1);
	}

	public static Vector getHair1() {
		return hari1;
	}

	public static void setHair2(Hair2 hair2) {
		hari2.addElement(hair2);
	}

	/**
	 * Returns the same hari2 list as the static getHair2.
	 */
	public Vector getHari2() {
		return hari2;
	}

	public static void setHeight(YourHeight height) {
		ValuesHolder.height.addElement(height);
	}

	public Vector getHeight() {
		return this.height;
	}

	public static void setWeight(YourWeight weight) {
		ValuesHolder.weight.addElement(weight);
	}

	public Vector getWeight() {
		return weight;
	}

	public static void setBodyHair(BodyHair bodyHair) {
		ValuesHolder.bodyhair.addElement(bodyHair);

	}

	public Vector getBodyHair() {
		return bodyhair;
	}

	public static void setBuild(Build build) {
		ValuesHolder.build.addElement(build);
	}

	public Vector getBuild() {
		return build;
	}

	public static void setLook(Look look) {
		ValuesHolder.look.addElement(look);
	}

	public static Vector getLook() {
		return look;
	}

	public static void setCharacteristics(Characteristics characteristics) {
		ValuesHolder.characteristics.addElement(characteristics);
	}

	public Vector getCharacteristics() {
		return characteristics;
	}

	/**
	 * Bounded by the array length, which equals the list size, so it yields the same result as
	 * getEyesLIST.
	 */
	public String[] getEyesList() {
		String[] eyes = new String[this.eyes.size()];
		for (int ix = 0; ix < eyes.length; ix++) {
			eyes[ix] = ((Eyes) this.eyes.elementAt(ix)).getName();
		}
		return eyes;
	}

	public static Vector getHair2() {
		return hari2;
	}

	public String[] getEyesLIST() {
		String[] eyes = new String[this.eyes.size()];
		for (int ix = 0; ix < this.eyes.size(); ix++) {
			eyes[ix] = ((Eyes) this.eyes.elementAt(ix)).getName();
		}
		return eyes;
	}

	public String[] getHair1List() {
		String[] eyes = new String[hari1.size()];
		for (int ix = 0; ix < hari1.size(); ix++) {
			eyes[ix] = ((Hair1) hari1.elementAt(ix)).getName();
		}
		return eyes;
	}

	public String[] getHair2List() {
		String[] eyes = new String[hari2.size()];
		for (int ix = 0; ix < hari2.size(); ix++) {
			eyes[ix] = ((Hair2) hari2.elementAt(ix)).getName();
		}
		return eyes;
	}

	public String[] getHeightList() {
		String[] eyes = new String[height.size()];
		for (int ix = 0; ix < height.size(); ix++) {
			eyes[ix] = ((YourHeight) height.elementAt(ix)).getName();
		}
		return eyes;
	}

	public String[] getWeightList() {
		String[] eyes = new String[weight.size()];
		for (int ix = 0; ix < weight.size(); ix++) {
			eyes[ix] = ((YourWeight) weight.elementAt(ix)).getName();
		}
		return eyes;
	}

	public String[] getBodyHairList() {
		String[] eyes = new String[bodyhair.size()];
		for (int ix = 0; ix < bodyhair.size(); ix++) {
			eyes[ix] = ((BodyHair) bodyhair.elementAt(ix)).getName();
		}
		return eyes;
	}

	public String[] getBuildList() {
		String[] eyes = new String[build.size()];
		for (int ix = 0; ix < build.size(); ix++) {
			eyes[ix] = ((Build) build.elementAt(ix)).getName();
		}
		return eyes;
	}

	public String[] getLookList() {
		String[] eyes = new String[look.size()];
		for (int ix = 0; ix < look.size(); ix++) {
			eyes[ix] = ((Look) look.elementAt(ix)).getName();
		}
		return eyes;
	}

	/**
	 * On the first call an empty list gets a DickSize placeholder with id "0" and an empty name
	 * before the given entry; later calls only append. Example: two calls give size 3, names "",
	 * first, second.
	 */
	public void setDickSize(DickSize moods) {

		if (dicksize.size() == 0) {
			DickSize l = new DickSize();
			l.setId("0");
			l.setName("");
			dicksize.add(l);
		}

		dicksize.addElement(moods);
	}

	public Vector getDickSize() {
		return dicksize;
	}

	public static Vector getCutuncut() {
		return cutuncut;
	}

	public static void setCutuncut(CutUncut cutuncut) {
		ValuesHolder.cutuncut.add(cutuncut);
	}

	public static Vector getDickhair() {
		return dickhair;
	}

	public static void setDickhair(DickHairStyle dickhair) {

		ValuesHolder.dickhair.add(dickhair);
	}

	/**
	 * Same placeholder step as setDickSize but static; real sizes begin at index 1.
	 */
	public static void setBreastSize(BreastSize size) {
		if (breastSize.size() == 0) {

			BreastSize l = new BreastSize();
			l.setId("0");
			l.setName("");
			breastSize.add(l);
		}

		breastSize.add(size);
	}

	public static Vector getBreastSize() {
		return breastSize;
	}

	public static Vector getInbedyouare() {
		return inbedyouare;
	}

	public static void setInbedyouare(InBedYouAre inbedyouare) {
		ValuesHolder.inbedyouare.add(inbedyouare);
	}

	public static Vector getSafesex() {
		return safesex;
	}

	public static void setSafesex(SafeSex safesex) {
		ValuesHolder.safesex.addElement(safesex);
	}

	public static Vector getFantasies() {
		return fantasies;
	}

	public static void setFantasies(Fantasies fantasies) {
		ValuesHolder.fantasies.addElement(fantasies);
	}

	public static Vector getToys() {
		return toys;
	}

	public static void setToys(Toys toys) {
		ValuesHolder.toys.addElement(toys);
	}

	public static Vector getRimming() {
		return rimming;
	}

	public static void setRimming(Rimming rimming) {
		ValuesHolder.rimming.addElement(rimming);
	}

	public static Vector getBlowjob() {
		return blowjob;
	}

	public static void setBlowjob(BlowJob blowjob) {
		ValuesHolder.blowjob.addElement(blowjob);
	}

	public static Vector getHandjob() {
		return handjob;
	}

	public static void setHandjob(HandJob handjob) {
		ValuesHolder.handjob.addElement(handjob);
	}

	public static Vector getShaving() {
		return shaving;
	}

	public static void setShaving(Shaving shaving) {
		ValuesHolder.shaving.addElement(shaving);
	}

	public static void setPenetration(Penetration penetration) {
		ValuesHolder.penetration.add(penetration);
	}

	public static Vector getPenetration() {
		return penetration;
	}

	public static Vector getWatKids() {
		return watKids;
	}

	/**
	 * Seeds a placeholder with id "0" and an empty name into the empty list, then appends, so the
	 * first real entry sits at index 1.
	 */
	public static void setWatKids(WhatAbtKidsHolder obj) {

		if (watKids.size() == 0) {
			WhatAbtKidsHolder l = new WhatAbtKidsHolder();
			l.setId("0");
			l.setName("");
			watKids.add(l);
		}

		watKids.addElement(obj);
	}

	public static Vector getHowKids() {
		return howKids;
	}

	/**
	 * Same placeholder-then-append pattern as setWatKids.
	 */
	public static void setHowKids(HowManyKidsHolder obj) {

		if (howKids.size() == 0) {
			HowManyKidsHolder l = new HowManyKidsHolder();
			l.setId("0");
			l.setName("");
			howKids.add(l);
		}

		howKids.addElement(obj);
	}

	public static Vector getReligion() {
		return religion;
	}

	public static void setReligion(ReligionHolder obj) {
		religion.addElement(obj);
	}

	public static Vector getReligious() {
		return religious;
	}

	public static void setReligious(ReligiousHolder obj) {
		religious.addElement(obj);
	}

	public static Vector getV_orientation() {
		return v_orientation;
	}

	public static void setV_orientation(CommonParameterHolder obj) {
		ValuesHolder.v_orientation.addElement(obj);
	}

	public static Vector getV_lookingFor() {
		return v_lookingFor;
	}

	public static void setV_lookingFor(CommonParameterHolder obj) {
		ValuesHolder.v_lookingFor.addElement(obj);
	}

	public static Vector getV_type() {
		return v_type;
	}

	public static void setV_type(CommonParameterHolder obj) {
		ValuesHolder.v_type.addElement(obj);
	}

	public static Vector getV_speak() {
		return v_speak;
	}

	public static void setV_speak(CommonParameterHolder obj) {
		ValuesHolder.v_speak.addElement(obj);
	}

	public static Vector getV_eyes() {
		return v_eyes;
	}

	/**
	 * Unlike setV_orientation or setV_speak, this seeds a placeholder with id "0" and an empty
	 * name when the list is empty, so after clearIdealParameters the next call adds it again.
	 */
	public static void setV_eyes(CommonParameterHolder obj) {

		if (v_eyes.size() == 0) {
			CommonParameterHolder l = new CommonParameterHolder();
			l.setId("0");
			l.setName("");
			v_eyes.add(l);
		}

		ValuesHolder.v_eyes.addElement(obj);
	}

	public static Vector getV_hairs1() {
		return v_hairs1;
	}

	/**
	 * Same placeholder step as setV_eyes.
	 */
	public static void setV_hairs1(CommonParameterHolder obj) {

		if (v_hairs1.size() == 0) {
			CommonParameterHolder l = new CommonParameterHolder();
			l.setId("0");
			l.setName("");
			v_hairs1.add(l);
		}

		ValuesHolder.v_hairs1.addElement(obj);
	}

	public static Vector getV_hairs2() {
		return v_hairs2;
	}

	/**
	 * Same placeholder step as setV_eyes.
	 */
	public static void setV_hairs2(CommonParameterHolder obj) {

		if (v_hairs2.size() == 0) {
			CommonParameterHolder l = new CommonParameterHolder();
			l.setId("0");
			l.setName("");
			v_hairs2.add(l);
		}

		ValuesHolder.v_hairs2.addElement(obj);
	}

	public static Vector getV_overallLook() {
		return v_overallLook;
	}

	/**
	 * Seeds the placeholder before the first real entry, as setV_eyes does.
	 */
	public static void setV_overallLook(CommonParameterHolder obj) {
		if (v_overallLook.size() == 0) {
			CommonParameterHolder l = new CommonParameterHolder();
			l.setId("0");
			l.setName("");
			v_overallLook.add(l);
		}
		ValuesHolder.v_overallLook.addElement(obj);
	}

	public static Vector getV_education() {
		return v_education;
	}

	public static void setV_education(CommonParameterHolder obj) {
		ValuesHolder.v_education.addElement(obj);
	}

	public static Vector getV_zodiac() {
		return v_zodiac;
	}

	/**
	 * Seeds the placeholder before the first real entry, as setV_eyes does.
	 */
	public static void setV_zodiac(CommonParameterHolder obj) {
		if (v_zodiac.size() == 0) {
			CommonParameterHolder l = new CommonParameterHolder();
			l.setId("0");
			l.setName("");
			v_zodiac.add(l);
		}
		ValuesHolder.v_zodiac.addElement(obj);
	}

	public static Vector getV_kids() {
		return v_kids;
	}

	/**
	 * Seeds the placeholder before the first real entry, as setV_eyes does.
	 */
	public static void setV_kids(CommonParameterHolder obj) {
		if (v_kids.size() == 0) {
			CommonParameterHolder l = new CommonParameterHolder();
			l.setId("0");
			l.setName("");
			v_kids.add(l);
		}
		ValuesHolder.v_kids.addElement(obj);
	}

	public static Vector getV_religion() {
		return v_religion;
	}

	public static void setV_religion(CommonParameterHolder obj) {
		ValuesHolder.v_religion.addElement(obj);
	}

	public static Vector getV_smoker() {
		return v_smoker;
	}

	public static void setV_smoker(CommonParameterHolder obj) {
		ValuesHolder.v_smoker.addElement(obj);
	}

	public static Vector getV_smoking() {
		return v_smoking;
	}

	public static void setV_smoking(CommonParameterHolder obj) {
		ValuesHolder.v_smoking.addElement(obj);
	}

	/**
	 * Once setDickSize has run, position 0 holds the placeholder's empty name, so the array is one
	 * longer than the number of real sizes.
	 */
	public String[] getDickSizeList() {

		String[] dicksize = new String[this.dicksize.size()];
		for (int i = 0; i < this.dicksize.size(); i++) {
			dicksize[i] = ((DickSize) this.dicksize.elementAt(i)).getName();

		}
		return dicksize;
	}

	/**
	 * As with getDickSizeList, position 0 holds the placeholder's name once setBreastSize has run.
	 */
	public String[] getBreastSizeList() {

		String[] breastSize = new String[this.breastSize.size()];
		for (int i = 0; i < this.breastSize.size(); i++) {
			breastSize[i] = ((BreastSize) this.breastSize.elementAt(i)).getName();

		}
		return breastSize;
	}

	public String[] getCutuncutSize() {
		String[] dicksize = new String[this.cutuncut.size()];
		for (int i = 0; i < this.cutuncut.size(); i++) {
			dicksize[i] = ((CutUncut) this.cutuncut.elementAt(i)).getName();

		}
		return dicksize;
	}

	public String[] getDickHariList() {
		String[] dicksize = new String[this.dickhair.size()];
		for (int i = 0; i < this.dickhair.size(); i++) {
			dicksize[i] = ((DickHairStyle) this.dickhair.elementAt(i)).getName();

		}
		return dicksize;
	}

	public String[] getInbedyouareList() {
		String[] dicksize = new String[this.inbedyouare.size()];
		for (int i = 0; i < this.inbedyouare.size(); i++) {
			dicksize[i] = ((InBedYouAre) this.inbedyouare.elementAt(i))
					.getName();

		}
		return dicksize;
	}

	public String[] getSafeSex() {
		String[] dicksize = new String[this.safesex.size()];
		for (int i = 0; i < this.safesex.size(); i++) {
			dicksize[i] = ((SafeSex) this.safesex.elementAt(i)).getName();

		}
		return dicksize;
	}

	public String[] getRimmingList() {
		String[] dicksize = new String[this.rimming.size()];
		for (int i = 0; i < this.rimming.size(); i++) {
			dicksize[i] = ((Rimming) this.rimming.elementAt(i)).getName();

		}
		return dicksize;
	}

	public String[] getBlowJobList() {
		String[] dicksize = new String[this.blowjob.size()];
		for (int i = 0; i < this.blowjob.size(); i++) {
			dicksize[i] = ((BlowJob) this.blowjob.elementAt(i)).getName();

		}
		return dicksize;
	}

	public String[] getHandJobList() {
		String[] dicksize = new String[this.handjob.size()];
		for (int i = 0; i < this.handjob.size(); i++) {
			dicksize[i] = ((HandJob) this.handjob.elementAt(i)).getName();

		}
		return dicksize;
	}

	public String[] getPenetrationList() {
		String[] dicksize = new String[this.penetration.size()];
		for (int i = 0; i < this.penetration.size(); i++) {
			dicksize[i] = ((Penetration) this.penetration.elementAt(i))
					.getName();

		}
		return dicksize;
	}

	public String[] getShavingList() {
		String[] dicksize = new String[this.shaving.size()];
		for (int i = 0; i < this.shaving.size(); i++) {
			dicksize[i] = ((Shaving) this.shaving.elementAt(i)).getName();

		}
		return dicksize;
	}

	/**
	 * Replaces each list with a new empty Vector instead of clearing it, so a Vector fetched
	 * earlier through a getter keeps its old contents and is no longer the one the setters fill.
	 * The region table and the v_, age_min, age_max, cityhas and regiohas fields are not replaced
	 * here.
	 */
	public static void CallReset(boolean b) {

		// countryList is replaced only when b is false; passing true keeps the loaded countries.
		if (!b)
			countryList = new Vector();
		occupation = new Vector();
		myMoods = new Vector();
		// Delegates to MultiValuesHolder.clearVector as part of the same reset.
		MultiValuesHolder.clearVector();
		femaleorientation = new Vector();
		breastSize = new Vector();
		orientation = new Vector();
		role = new Vector();
		relationship = new Vector();
		lookingfor = new Vector();
		whois = new Vector();
		language = new Vector();
		eyes = new Vector();
		tribe = new Vector();
		origin = new Vector();
		hari1 = new Vector();
		hari2 = new Vector();
		height = new Vector();
		weight = new Vector();
		bodyhair = new Vector();
		build = new Vector();
		look = new Vector();
		characteristics = new Vector();
		dicksize = new Vector();
		cutuncut = new Vector();
		dickhair = new Vector();
		inbedyouare = new Vector();

		safesex = new Vector();
		fantasies = new Vector();
		toys = new Vector();
		rimming = new Vector();
		blowjob = new Vector();
		handjob = new Vector();
		penetration = new Vector();
		shaving = new Vector();
		// The public lifestyle lists declared further down are replaced here too, and the
		// placeholder setters reseed them on their next call.
		marital = new Vector();
		smoking = new Vector();
		opinion = new Vector();
		fordate = new Vector();
		zodiac = new Vector();
		currentjob = new Vector();
		levelcurrentjob = new Vector();
		couple = new Vector();
		loyality = new Vector();
		sparetime = new Vector();
		sport = new Vector();
		lastvacation = new Vector();

		watKids = new Vector();

		howKids = new Vector();
		religion = new Vector();
		religious = new Vector();

	}

	/**
	 * Replaces every v_ list with a new empty Vector; the setters that seed a placeholder add it
	 * again on their next call.
	 */
	public static void clearIdealParameters() {
		v_orientation = new Vector();
		v_lookingFor = new Vector();
		v_type = new Vector();
		v_speak = new Vector();
		v_eyes = new Vector();
		v_hairs1 = new Vector();
		v_hairs2 = new Vector();
		v_overallLook = new Vector();
		v_education = new Vector();
		v_zodiac = new Vector();
		v_kids = new Vector();
		v_religion = new Vector();
		v_smoking = new Vector();
		v_smoker = new Vector();
	}

	/**
	 * These lists are public and static; marital, fordate, zodiac and loyality are seeded with a
	 * placeholder by their setters, the others are plain appends.
	 */
	public static Vector marital = new Vector();

	public static Vector smoking = new Vector();

	public static Vector opinion = new Vector();

	public static Vector fordate = new Vector();

	public static Vector zodiac = new Vector();

	public static Vector currentjob = new Vector();

	public static Vector levelcurrentjob = new Vector();

	public static Vector couple = new Vector();

	public static Vector loyality = new Vector();

	public static Vector sparetime = new Vector();

	public static Vector sport = new Vector();

	public static Vector lastvacation = new Vector();

	public static void setSmoking(Smoking smoking) {
		ValuesHolder.smoking.add(smoking);
	}

	public static void setOpinion(OpinionSmoking opinion) {
		ValuesHolder.opinion.add(opinion);
	}

	/**
	 * Placeholder forDate with id "0" and an empty name goes in first when the list is empty, then
	 * the given entry.
	 */
	public static void setFordate(forDate fordate) {

		if (ValuesHolder.fordate.size() == 0) {
			forDate l = new forDate();
			l.setId("0");
			l.setName("");
			ValuesHolder.fordate.add(l);
		}

		ValuesHolder.fordate.add(fordate);

	}

	/**
	 * Same placeholder-then-append step as setFordate, for Zodia entries.
	 */
	public static void setZodiac(Zodia zodiac) {

		if (ValuesHolder.zodiac.size() == 0) {
			Zodia l = new Zodia();
			l.setId("0");
			l.setName("");
			ValuesHolder.zodiac.add(l);
		}

		ValuesHolder.zodiac.add(zodiac);
	}

	/**
	 * Fills levelcurrentjob with CurrentJob entries; getEducationId searches this list, not
	 * currentjob.
	 */
	public static void setLevelcurrentjob(CurrentJob levelcurrentjob) {

		ValuesHolder.levelcurrentjob.add(levelcurrentjob);
	}

	public static void setCouple(Couple couple) {
		ValuesHolder.couple.addElement(couple);
	}

	/**
	 * Same placeholder-then-append step as setFordate, for Loyality entries.
	 */
	public static void setLoyality(Loyality loyality) {

		if (ValuesHolder.loyality.size() == 0) {
			Loyality l = new Loyality();
			l.setId("0");
			l.setName("");
			ValuesHolder.loyality.add(l);
		}

		ValuesHolder.loyality.add(loyality);
	}

	public static void setSparetime(SpareTime sparetime) {
		ValuesHolder.sparetime.add(sparetime);

	}

	public static void setSport(Sports sport) {
		ValuesHolder.sport.addElement(sport);
	}

	public static void setLastvacation(LastVacation lastvacation) {
		ValuesHolder.lastvacation.add(lastvacation);
	}

	public static Vector getLastvacation() {
		return lastvacation;
	}

	public static Vector getSport() {
		return sport;
	}

	public static Vector getSparetime() {
		return sparetime;
	}

	public static Vector getLoyality() {
		return loyality;
	}

	public static Vector getLevelcurrentjob() {
		return levelcurrentjob;
	}

	public static Vector getCurrentjob() {
		return currentjob;
	}

	/**
	 * Same placeholder-then-append step as setFordate, for MaritalStatus entries.
	 */
	public static void setMarital(MaritalStatus marital) {

		if (ValuesHolder.marital.size() == 0) {

			MaritalStatus l = new MaritalStatus();
			l.setId("0");
			l.setName("");
			ValuesHolder.marital.add(l);
		}

		ValuesHolder.marital.addElement(marital);
	}

	public static Vector getMarital() {
		return marital;
	}

	public static Vector getSmoking() {
		return smoking;
	}

	public static Vector getOpinion() {
		return opinion;
	}

	public static Vector getFordate() {
		return fordate;
	}

	public static Vector getZodiac() {
		return zodiac;
	}

	public static Vector getCouple() {
		return couple;
	}

	/**
	 * Scans myMoods in order and returns the name of the first entry whose id equals mood, or an
	 * empty string when none matches; a null id on any stored entry that is reached throws
	 * NullPointerException.
	 */
	public String getMoodsByID(String mood) {
		String name;
		for (int i = 0; i < myMoods.size(); i++) {
			if (((Moods) myMoods.elementAt(i)).getId().equals(mood)) {
				name = ((Moods) myMoods.elementAt(i)).getName();
				return name;
			}

		}
		name = "";
		return name;
	}

	/**
	 * Returns the position of the first country whose id equals country; when none matches it
	 * returns 0, which a caller cannot tell apart from a match on the first country.
	 */
	public static int getcountryIndexbyID(String country) {
		int i;
		for (i = 0; i < countryList.size(); i++)
			if (((CountryHolder) countryList.elementAt(i)).getCountryId()
					.equals(country))
				return i;

		i = 0;
		return i;

	}

	/**
	 * The region table is static, so a fresh instance reads the same data. If no Vector is stored
	 * under countryId, region is null and region.size() throws NullPointerException; an unmatched
	 * regionId gives 0.
	 */
	public static int getRegionById(String countryId, String regionId) {
		Hashtable regionDetails = new ValuesHolder().getRegion();
		Vector region = (Vector) regionDetails.get(countryId);
		int i;
		for (i = 0; i < region.size(); i++) {
			if (((RegionHolder) region.elementAt(i)).getRegionId().equals(
					regionId))
				return i;
		}
		i = 0;
		return i;
	}

	/**
	 * Position of the first occupation with a matching id, or 0 when none matches.
	 */
	public static int getOccupationById(String occupation) {
		int i;
		for (i = 0; i < ValuesHolder.occupation.size(); i++)
			if (((Occupation) ValuesHolder.occupation.elementAt(i)).getId()
					.equals(occupation))
				return i;
		i = 0;
		return i;
	}

	/**
	 * Only the stored name is trimmed before comparing, not the argument: a stored "Top " matches
	 * "Top", but " Top" does not match. No match gives 0.
	 */
	public int getRoleIdbyName(String sexualRole) {
		int i;
		for (i = 0; i < role.size(); i++) {
			String rolename = ((Role) role.elementAt(i)).getName().trim();
			if (rolename.equals(sexualRole))
				return i;
		}
		i = 0;
		return i;
	}

	/**
	 * Static counterpart of the other list builders, reading sparetime as SpareTime entries in
	 * list order.
	 */
	public static String[] getSpareTimeList() {
		String[] array = new String[sparetime.size()];
		for (int i = 0; i < sparetime.size(); i++)
			array[i] = ((SpareTime) sparetime.elementAt(i)).getName();
		return array;

	}

	/**
	 * Turns a country position into its id with getCoutryID, then looks up that country's regions;
	 * returns null when the table has no entry for the id, and throws if the position is outside
	 * countryList.
	 */
	public String[] getRegions(int countryID) {
		Hashtable regionDetails = new ValuesHolder().getRegion();
		Vector regions = (Vector) regionDetails.get(this
				.getCoutryID(countryID));
		String[] array = null;
		if (regions != null) {
			array = new String[regions.size()];
			for (int i = 0; i < regions.size(); i++)
				array[i] = ((RegionHolder) regions.elementAt(i))
						.getRegionName();
			return array;
		}
		return array;
	}

	/**
	 * Unlike getRegions there is no null check, so a country with no stored regions throws
	 * NullPointerException at regions.size(). Prefixing "" turns each id into a String through
	 * concatenation, giving "null" for a null id.
	 */
	public String[] getRegionIDS(int countryID) {
		Hashtable regionDetails = new ValuesHolder().getRegion();
		Vector regions = (Vector) regionDetails.get(this
				.getCoutryID(countryID));
		String[] array = new String[regions.size()];
		for (int i = 0; i < regions.size(); i++)
			array[i] = "" + ((RegionHolder) regions.elementAt(i)).getRegionId();
		return array;
	}

	/**
	 * Array form of getCountryList, in the same order, so listofCountry[i] matches getCoutryID(i).
	 */
	public String[] getCountryList1() {
		String[] listofCountry = new String[countryList.size()];
		for (int i = 0; i < countryList.size(); i++)
			listofCountry[i] = ((CountryHolder) countryList.elementAt(i))
					.getCountryName();
		return listofCountry;

	}

	public String[] getTypesList() {

		String[] array = new String[origin.size()];
		for (int i = 0; i < origin.size(); i++)
			array[i] = ((YourType) origin.elementAt(i)).getName();

		return array;
	}

	public static String[] getSportList() {
		String[] sports = new String[sport.size()];
		for (int i = 0; i < sport.size(); i++)
			sports[i] = ((Sports) sport.elementAt(i)).getName();
		return sports;
	}

	/**
	 * Matches on the country name, not the id, and returns its position; when nothing matches it
	 * returns 0.
	 */
	public int getDatingID(String datingcountry) {
		int i;
		for (i = 0; i < countryList.size(); i++) {
			if (((CountryHolder) countryList.elementAt(i)).getCountryName()
					.equals(datingcountry))
				return i;
		}
		i = 0;
		return i;

	}

	/**
	 * Reads language as it stands; if getLanguage has already dropped a leading entry, that entry
	 * is gone here too.
	 */
	public String[] getSpeaks() {
		String[] array = new String[language.size()];
		for (int i = 0; i < language.size(); i++)
			array[i] = ((LanguageHolder) language.elementAt(i)).getName();
		return array;

	}

	/**
	 * Returns the shared language list without the leading-entry removal that getLanguage
	 * performs.
	 */
	public Vector getSpeakVector() {

		return language;
	}

	public String[] getTribeList() {

		String[] array = new String[tribe.size()];
		for (int i = 0; i < tribe.size(); i++)
			array[i] = ((Tribe) tribe.elementAt(i)).getName();

		return array;

	}

	/**
	 * Despite its name this matches stored names that start with the argument and returns that
	 * entry's id; the first match in list order wins, so with "Single" before "Singles" the
	 * argument "Sing" returns the id of "Single". No match gives an empty string.
	 */
	public String getRelationshipById(String string) {
		String id;
		for (int i = 0; i < relationship.size(); i++) {
			RelationShip relationShip = (RelationShip) relationship
					.elementAt(i);
			if (relationShip.getName().startsWith(string)) {
				id = relationShip.getId();
				return id;
			}
		}
		id = "";
		return id;
	}

	/**
	 * Compares the argument with each country's id, not its name, and returns the position; no
	 * match gives 0.
	 */
	public int getCountryIndex(String countryName) {
		int index;
		for (index = 0; index < countryList.size(); index++)
			if (((CountryHolder) countryList.elementAt(index)).getCountryId()
					.equals(countryName))
				return index;
		index = 0;
		return index;
	}

	/**
	 * Name-based twin of getCountryIndex, with the same 0 fallback.
	 */
	public int getCountryIndexbyName(String country) {
		int index;
		for (index = 0; index < countryList.size(); index++)
			if (((CountryHolder) countryList.elementAt(index)).getCountryName()
					.equals(country))
				return index;
		index = 0;
		return index;
	}

	/**
	 * Unlike the earlier lookups this returns -1 when no smoking entry's name equals tobacco;
	 * otherwise the first matching position.
	 */
	public int getSmokingIndex(String tobacco) {
		int index = -1;

		for (int i = 0; smoking.size() > i; i++)
			if (((Smoking) smoking.elementAt(i)).getName().equals(tobacco)) {
				index = i;
				break;
			}
		return index;
	}

	/**
	 * Position of the first Couple whose name equals the argument, or -1.
	 */
	public int getCoupleIndex(String coupleCEst) {
		int index = -1;

		for (int i = 0; couple.size() > i; i++)
			if (((Couple) couple.elementAt(i)).getName().equals(coupleCEst)) {
				index = i;
				break;
			}
		return index;
	}

	/**
	 * Searches levelcurrentjob by CurrentJob name and returns the position rather than an id; -1
	 * when nothing matches.
	 */
	public int getEducationId(String etucation) {
		int index = -1;

		for (int i = 0; levelcurrentjob.size() > i; i++)
			if (((CurrentJob) levelcurrentjob.elementAt(i)).getName().equals(
					etucation)) {
				index = i;
				break;
			}
		return index;
	}

	/**
	 * Position of the first OpinionSmoking entry with an equal name, or -1 when none matches.
	 */
	public int getOpinionIndex(String opiniontobacco) {

		int index = -1;

		for (int i = 0; opinion.size() > i; i++)
			if (((OpinionSmoking) opinion.elementAt(i)).getName().equals(
					opiniontobacco)) {
				index = i;
				break;
			}
		return index;

	}

}
