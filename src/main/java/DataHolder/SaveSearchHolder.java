/*
 * Holds the criteria of one saved search: looking-for and seeking codes, place, distance, age and
 * height bounds, and many option menus. The constructor builds each menu as a
 * CommonParameterHolder array from ValuesHolder or MultiValuesHolder lists.
 * populateMultiCriteriaSearch then pushes everything into a SearchByMultiCriteriaActivity. It
 * passes each menu through CommonParameterHolder.copyFormArray, and uses hasSelectedItems to set
 * the activity's per-menu "has a selection" flags. lookingFor picks between the female and male
 * variants of the tribe, orientation and role menus. GVConstants.isYouMe() decides whether the
 * role and body-detail menus are sent at all.
 */
package DataHolder;

import com.BelviTro.android.GVConstants;
import com.BelviTro.android.SearchByMultiCriteriaActivity;

public class SaveSearchHolder extends SaveSearchHolderBase
{

     public int seeking;
     public int location;

     public String region , country , city , postcode;
     public String searchId = "";
     public double distance = 0.0;

     public int iMinAge,iMaxAge, iItemPostion = 0;
     public boolean bAroundmeSelected;

     /**
      * Read only as a switch: 2 selects the female menu variants, and any other value, including
      * the default 0, selects the male ones.
      */
     public int lookingFor =0;	

     public int defaultSearch;

     public double latitude = -100, longitude = -100;// -100 marks an unset coordinate

     /**
      * These are the default bounds that populateMultiCriteriaSearch copies into the activity's
      * left and right height selections.
      */
     public int                iMinHeight                            =    139 , iMaxHeight          =    201 ;

     public CommonParameterHolder[]   speaksMenu;
     public CommonParameterHolder[]   relationShipMenu;
     public CommonParameterHolder[]   typeMenu;
     public CommonParameterHolder[]   eyesMenu;
     public CommonParameterHolder[]   hairMenu;
     public CommonParameterHolder[]   hairStyleMenu;

     public CommonParameterHolder[]   buildMenu;
     public CommonParameterHolder[]   sportsOptions;
     public CommonParameterHolder[]   spareTimeOptions;

     public CommonParameterHolder[]   tribeMenuMale, tribeMenuFemale; 
     public CommonParameterHolder[]   roleMenuMale,  roleMenuFemale;	
     public CommonParameterHolder[]   roleMenu;

     public CommonParameterHolder[]   orientationMenuFemale,orientationMenuMale;
     public CommonParameterHolder[]   dicsizeMenu,cutuncutMenu,breastSizeMenu,safesexMenu,sexhairstyleMenu;




     /**
      * Every menu field is filled here, so none is null after construction. hasSelectedItems
      * depends on that, because a null array would throw when iterated. The boolean second
      * argument is passed through to getCommonHoldersFor unchanged and differs from menu to menu.
      */
     public SaveSearchHolder()
     {
	 ValuesHolder mValuesHolder = new ValuesHolder();
	 speaksMenu = CommonParameterHolder.getCommonHoldersFor(mValuesHolder.getSpeakVector(),false);

	 relationShipMenu = CommonParameterHolder.getCommonHoldersFor(mValuesHolder.getRelationship(),false);
	 typeMenu = CommonParameterHolder.getCommonHoldersFor(ValuesHolder.getTypes(),false);
	 eyesMenu = CommonParameterHolder.getCommonHoldersFor(ValuesHolder.getEyes(),true);
	 hairMenu = CommonParameterHolder.getCommonHoldersFor(ValuesHolder.getHair1(), true); 
	 hairStyleMenu = CommonParameterHolder.getCommonHoldersFor(ValuesHolder.getHair2(),true);
	 buildMenu = CommonParameterHolder.getCommonHoldersFor(mValuesHolder.getBuild(),true);
	 sportsOptions = CommonParameterHolder.getCommonHoldersFor(ValuesHolder.getSport(), false);
	 spareTimeOptions = CommonParameterHolder.getCommonHoldersFor(ValuesHolder.getSparetime(),false);
	 tribeMenuMale =     CommonParameterHolder.getCommonHoldersFor(MultiValuesHolder.getMaleTribe(),false);
	 tribeMenuFemale =     CommonParameterHolder.getCommonHoldersFor(MultiValuesHolder.getFemaleTribe(),false);
	 roleMenuMale =     CommonParameterHolder.getCommonHoldersFor(MultiValuesHolder.getMaleRole(),true);
	 roleMenuFemale =     CommonParameterHolder.getCommonHoldersFor(MultiValuesHolder.getFemaleRole(),true);
	 MultiValuesHolder mMultiValuesHolder =new MultiValuesHolder();
	 orientationMenuFemale=CommonParameterHolder.getCommonHoldersFor(mMultiValuesHolder.getfemalerelationship(),false);
	 mMultiValuesHolder =new MultiValuesHolder();
	 orientationMenuMale=CommonParameterHolder.getCommonHoldersFor(mMultiValuesHolder.getmalerelationship(),false);
	 mMultiValuesHolder =new MultiValuesHolder();
	 dicsizeMenu=CommonParameterHolder.getCommonHoldersFor(mMultiValuesHolder.gettdicksize(),true);
	 mMultiValuesHolder =new MultiValuesHolder();
	 cutuncutMenu=CommonParameterHolder.getCommonHoldersFor(mMultiValuesHolder.getcutuncut(),true);
	 mMultiValuesHolder =new MultiValuesHolder();
	 breastSizeMenu=CommonParameterHolder.getCommonHoldersFor(mMultiValuesHolder.getbreastsize(),true);
	 safesexMenu=CommonParameterHolder.getCommonHoldersFor(mValuesHolder.getSafesex(),true);
	 sexhairstyleMenu=CommonParameterHolder.getCommonHoldersFor(mValuesHolder.getDickhair(),true);



     }
     public int getPosition()
     {
	 return iItemPostion;

     }

     public void setPosition(int ipos)
     {
	 iItemPostion = ipos;
     }  

     /**
      * Writes into the activity's fields and does not read them back, except for tribeMenu and
      * roleMenu. Those are chosen first and then checked for selections. Call this after the menus
      * hold the saved selections.
      */
     public void populateMultiCriteriaSearch(SearchByMultiCriteriaActivity mObject)
     {
	 mObject.mlookingFor = lookingFor;
	 mObject.mseeking = seeking;
	 // This sets this holder's own field, not the activity's.
	 location = 1;

	 mObject.mcountry= country;
	 mObject.mregion = region;
	 mObject.mcity = city;
	 mObject.mpostcode = postcode;

	 mObject.iMinAgeSelected = iMinAge;
	 mObject.iMaxAgeSelected = iMaxAge;
	 mObject.	 ileftHeightSelected = iMinHeight;
	 mObject.	 iRightHeightSelected = iMaxHeight;

	 mObject.speaksMenu =  CommonParameterHolder.copyFormArray(speaksMenu);
	 mObject.relationShipMenu = CommonParameterHolder.copyFormArray(relationShipMenu);
	 mObject.typeMenu =  CommonParameterHolder.copyFormArray(typeMenu);
	 mObject.eyesMenu = CommonParameterHolder.copyFormArray(eyesMenu);
	 mObject.hairMenu = CommonParameterHolder.copyFormArray(hairMenu);
	 mObject.hairStyleMenu = CommonParameterHolder.copyFormArray(hairStyleMenu);
	 mObject.buildMenu = CommonParameterHolder.copyFormArray(buildMenu);
	 mObject.sportsOptions = CommonParameterHolder.copyFormArray(sportsOptions);
	 mObject.spareTimeOptions = CommonParameterHolder.copyFormArray(spareTimeOptions);

	 // With lookingFor 2, tribeMenu gets the female array. With 1 or 0, it gets the male array.
	 // Both variants are still sent below, so the activity can switch later.
	 if (lookingFor == 2)
	     mObject.tribeMenu =  CommonParameterHolder.copyFormArray(tribeMenuFemale);
	 else
	     mObject.tribeMenu =  CommonParameterHolder.copyFormArray(tribeMenuMale);

	 mObject.tribeMenuFemale=  CommonParameterHolder.copyFormArray(tribeMenuFemale);
	 mObject.tribeMenuMale=  CommonParameterHolder.copyFormArray(tribeMenuMale);


	 if (lookingFor == 2)
	     mObject.OrinetationMenu= CommonParameterHolder.copyFormArray(orientationMenuFemale);
	 else 
	     mObject.OrinetationMenu= CommonParameterHolder.copyFormArray(orientationMenuMale);

	 mObject.bspeaksMenu =hasSelectedItems(speaksMenu);
	 mObject.btypeOfrelation= hasSelectedItems(relationShipMenu);
	 mObject.btypeMenuGroup=hasSelectedItems(typeMenu);
	 mObject.bEyesMenu=hasSelectedItems(eyesMenu);
	 mObject.bhairMenu=hasSelectedItems(hairMenu);
	 mObject.bhairStyleMenu=hasSelectedItems(hairStyleMenu);
	 mObject.bbuildMenu=hasSelectedItems(buildMenu);
	 mObject.bsportsMenu=hasSelectedItems(sportsOptions);
	 mObject.bspareMenu=hasSelectedItems(spareTimeOptions);

	 // The flag is taken from the array just given to the activity, so it matches the tribe
	 // variant chosen by lookingFor.
	 mObject.bTribeMenu=hasSelectedItems(mObject.tribeMenu);

	 // When isYouMe() is true, none of the role or body-detail menus or flags are assigned. The
	 // activity keeps whatever those fields already held.
	 if(!GVConstants.isYouMe())
	 {

	     if (lookingFor == 2)
		 mObject.roleMenu =  CommonParameterHolder.copyFormArray(roleMenuFemale);
	     else
		 mObject.roleMenu =  CommonParameterHolder.copyFormArray(roleMenuMale);


	     mObject. dicsizeMenu=CommonParameterHolder.copyFormArray(dicsizeMenu);
	     mObject.  cutuncutMenu=CommonParameterHolder.copyFormArray(cutuncutMenu);
	     mObject.	 breastSizeMenu=CommonParameterHolder.copyFormArray(breastSizeMenu);
	     mObject.	  safesexMenu=CommonParameterHolder.copyFormArray(safesexMenu);
	     mObject.	sexhairstyleMenu=CommonParameterHolder.copyFormArray(sexhairstyleMenu);

	     mObject.broleMenu=hasSelectedItems(mObject.roleMenu);
	     mObject.  bdicksizeMenu=hasSelectedItems(dicsizeMenu);
	     mObject.  bcutuncutMenu=hasSelectedItems(cutuncutMenu);
	     mObject.	 bbrestsize=hasSelectedItems(breastSizeMenu);
	     mObject.	 bsafesex=hasSelectedItems(safesexMenu);
	     mObject.	bsexhairstyle=hasSelectedItems(sexhairstyleMenu);


	 }
	 // Around-me is inferred from distance alone. bAroundmeSelected on this holder is not
	 // consulted. A distance of 0.0, the default, gives false.
	 if(distance > 0.0)
	 {
	     mObject.bAroundMeSelected = true;

	 }
	 else 
	     mObject.bAroundMeSelected= false;   



	 mObject.ileftHeightSelected = iMinHeight;	
	 mObject.iRightHeightSelected=iMaxHeight;
     }


     /**
      * Stops at the first selected holder. An empty array returns false. A null array or a null
      * element throws NullPointerException.
      */
     boolean hasSelectedItems(CommonParameterHolder []holders)
     {
	 boolean bvalue= false;


	 for(CommonParameterHolder holder:holders){
	     if ( holder.getbSelected() ) {
		 bvalue=true;
		 break;
	     } 
	 } 
	 return bvalue;
     }
}
