/*
 * Reads an XML list of profile options with SAX and stores each id/name pair in the ValuesHolder
 * and MultiValuesHolder lists. startElement raises a flag for the open section tag, and a second
 * flag while inside an <id> or <nom> child. characters buffers that child's text, and endElement
 * replays the whole text through characters, which files it under the open section. Each entry is
 * built at the <nom> step from the countryId saved at the preceding <id> step, so an <id> must
 * come before its <nom>. endDocument then tells the caller given to the constructor that parsing
 * has finished.
 */
package parsers;

import DataHolder.BlowJob;
import DataHolder.BodyHair;
import DataHolder.BreastSize;
import DataHolder.Build;
import DataHolder.Characteristics;
import DataHolder.CommonParameterHolder;
import DataHolder.Couple;
import DataHolder.CurrentJob;
import DataHolder.CutUncut;
import DataHolder.DickHairStyle;
import DataHolder.DickSize;
import DataHolder.Eyes;
import DataHolder.Fantasies;
import DataHolder.Hair1;
import DataHolder.Hair2;
import DataHolder.HandJob;
import DataHolder.HowManyKidsHolder;
import DataHolder.InBedYouAre;
import DataHolder.LanguageHolder;
import DataHolder.Look;
import DataHolder.LookingFor;
import DataHolder.Loyality;
import DataHolder.MaritalStatus;
import DataHolder.Moods;
import DataHolder.MultiValuesHolder;
import DataHolder.Occupation;
import DataHolder.OpinionSmoking;
import DataHolder.Orientation;
import DataHolder.Penetration;
import DataHolder.RelationShip;
import DataHolder.ReligionHolder;
import DataHolder.ReligiousHolder;
import DataHolder.Rimming;
import DataHolder.Role;
import DataHolder.SafeSex;
import DataHolder.Shaving;
import DataHolder.Smoking;
import DataHolder.SpareTime;
import DataHolder.Sports;
import DataHolder.Toys;
import DataHolder.Tribe;
import DataHolder.ValuesHolder;
import DataHolder.WhatAbtKidsHolder;
import DataHolder.Whois;
import DataHolder.YourHeight;
import DataHolder.YourType;
import DataHolder.YourWeight;
import DataHolder.Zodia;
import DataHolder.forDate;

import android.content.Context;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.android.RegistrationActivity;
import com.BelviTro.android.SearchByMultiCriteriaActivity;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The handler's only state is the flags below plus the last id and name read. Each flag starts
 * false and goes back to false only on its own closing tag; startDocument resets nothing.
 */
public class FemaleParameterParse extends DefaultHandler {

	/**
	 * Each section flag is raised by startElement on its opening tag and lowered by endElement on
	 * its closing tag, and characters uses it to pick the holder for a pair. countryIdParse and
	 * countryNameParse mean the parser is inside an <id> or <nom>; each stays true until that
	 * element's text has been filed or the element closes.
	 */
	private boolean marital=false,smoking = false,opinionsmoking = false,fordate = false,
					zodiac = false,leveljob = false,couple = false,loyality = false,
					spare = false,sport = false,countryParse = false,countryIdParse = false,
					countryNameParse = false, regionParse = false, regionIdParse = false,
					orientation = false,role = false,relationship = false,lookingfor = false,
					whois = false,language = false,eyes = false,types = false, tribe = false, tribeMale = false,
					hair1 = false, hair2 = false,height = false,weight = false,
					bodyhair = false,build = false,look = false,
					characteristics = false,dicksize = false, cut_uncut = false,dickhairstyle = false, inbedyouare = false,
					fantasies = false, toys = false,  rimming = false, blowjob = false, handjob = false, penetration = false,
					shaving = false,safesex = false ;
	/**
	 * countryId carries the id from the <id> step to the <nom> step that builds the entry. A <nom>
	 * that arrives with no new <id> before it therefore reuses the previous pair's id.
	 */
	private String countryId = "",countryName = "",regionName = "",regionId = "",lastKnownregionId = "";
	/**
	 * A SAX parser may deliver one text node in several characters calls, so the text of an <id>
	 * or <nom> is gathered here and handled once as a whole string. It is cleared when such an
	 * element opens and again when it is flushed.
	 */
	private final StringBuilder textBuffer = new StringBuilder();
	/**
	 * True only while flushBufferedText replays the buffer. This lets that call get past the
	 * buffering guard in characters; otherwise the text would be appended to the buffer again and
	 * never filed.
	 */
	private boolean flushingText = false;
	 /**
	  * Section flag for <humeurs>, tested first in characters.
	  */
	 private boolean mymoods = false;
	
	/**
	 * Callers notified by endDocument. syreLorSplash is reported to only if it implements
	 * ParserResponseListener; context is cast to SearchByMultiCriteriaActivity.
	 */
	Context syreLorSplash, context;
	/**
	 * When non-null, takes precedence over both Context fields in endDocument.
	 */
	RegistrationActivity activity;
	
	 /**
	  * With no caller stored, endDocument sends no notification. All four constructors call
	  * ValuesHolder.CallReset(true) before any parse callback can run.
	  */
	 public FemaleParameterParse(){
		 ValuesHolder.CallReset(true);
		 
	 }

	 /**
	  * The Context goes to syreLorSplash, so endDocument reports through onSuccess if it
	  * implements ParserResponseListener, and otherwise stays silent.
	  */
	 public FemaleParameterParse(Context c2) {
		 syreLorSplash = c2;
		 ValuesHolder.CallReset(true);
	}
	 
	 
	 /**
	  * The boolean only selects this overload and its value is ignored. The Context must be a
	  * SearchByMultiCriteriaActivity, because endDocument casts it to that type and the cast would
	  * throw for any other Context.
	  */
	 public FemaleParameterParse(Context c3, boolean b) {
		 context = c3;
		 ValuesHolder.CallReset(true);
	}
	
	 /**
	  * endDocument posts an empty message to this activity's handleLoad handler.
	  */
	 public FemaleParameterParse(RegistrationActivity c) {
		 activity = c;
		 ValuesHolder.CallReset(true);
	}

	/**
	 * Only raises flags; no text is handled here. The id and nom tests sit outside the section
	 * chain because those elements occur nested inside every section.
	 */
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
	
		// Emptying the buffer as the element opens means the later flush replays exactly this
		// element's text, with no leftover prefix.
		if(localName.equals("id")) {
			countryIdParse = true;
			textBuffer.setLength(0);
		}
		if(localName.equals("nom")) {
			countryNameParse = true;
			textBuffer.setLength(0);
		}
		// Tested in its own if rather than in the chain below; endElement lowers it in its chain.
		if(localName.equals("g1_orientation")) {
			myOrientationMale = true;
		}
		// A tag name matches at most one branch, so one else-if chain covers all these sections.
		// Each branch pairs with a branch in endElement that lowers the same flag on the closing
		// tag.
		if (localName.equals("g2_orientation")) {
			orientation = true;
		} else if (localName.equals("g1_role")) {
			maleRole = true;
		} else if (localName.equals("g2_role")) {
			role = true;
		} else if (localName.equals("g2_type_relation_lbl")) {
			relationship = true;
		} else if (localName.equals("g2_je_cherche")) {
			lookingfor = true;
		} else if (localName.equals("g2_qui_est")) {
			whois = true;
		} else if (localName.equals("g2_langues")) {
			language = true;
		} else if (localName.equals("g2_proche")) {
			tribe = true;
		} else if (localName.equals("g1_proche")) {
			tribeMale = true;
		} else if (localName.equals("g2_origines")) {
			types = true;
		} else if (localName.equals("g2_yeux")) {
			eyes = true;
		} else if (localName.equals("g2_cheveux")) {
			hair1 = true;
		} else if (localName.equals("g2_cheveux_nx")) {
			hair2 = true;
		} else if (localName.equals("g2_taille")) {
			height = true;
		} else if (localName.equals("g2_poids")) {
			weight = true;
		} else if (localName.equals("g2_apparence")) {
			build = true;
		} else if (localName.equals("g2_style")) {
			look = true;
		} else if (localName.equals("g2_signes_particuliers")) {
			characteristics = true;
		} else if (localName.equals("g2_situation")) {
			marital = true;
		} else if (localName.equals("g2_tabac")) {
			smoking = true;
		} else if (localName.equals("g2_opinion_tabac")) {
			opinionsmoking = true;
		} else if (localName.equals("g2_lieu_rencontre")) {
			fordate = true;
		} else if (localName.equals("g2_astro")) {
			zodiac = true;
		} else if (localName.equals("g2_etudes")) {
			leveljob = true;
		} else if (localName.equals("g2_couple_c_est")) {
			couple = true;
		} else if (localName.equals("g2_fidelite")) {
			loyality = true;
		} else if (localName.equals("g2_temps_libre")) {
			spare = true;
		} else if (localName.equals("g2_pratiques_sportives")) {
			sport = true;
		}else if(localName.equals("g1_tailleSexe")){
			breastSize = true;
		}else if(localName.equals("g1_circoncis")){
			cut_uncut = true;
		}else if(localName.equals("g2_bonnet")){
			dicksize = true;
		}else if(localName.equals("g2_aspect_sexe")){
			dickhairstyle = true;
		}else if(localName.equals("g2_domaine")){
			inbedyouare = true;
		}else if(localName.equals("g2_rapport_protege")){
			safesex = true;
		}else if(localName.equals("g2_pratiques")){
			fantasies = true;
		}else if(localName.equals("g2_jouetAccessoire")){
			toys = true;
		}else if(localName.equals("g2_annulingus")){
			rimming = true;
		}else if(localName.equals("g2_fellation")){
			blowjob = true;
		}else if(localName.equals("g2_masturbation")){
			handjob = true;
		}else if(localName.equals("g2_penetration")){
			penetration = true;
		}else if(localName.equals("g2_rasage")){
			shaving = true;
		}
		else if(localName.equals("g2_enfants")) {
			// The flags raised from here to the end of the chain are declared after characters,
			// which Java allows anywhere in the class body.
			whatAboutKids= true;
		}
		else if(localName.equals("g2_enfants_nb")) {
			howManyKids = true;
		}
		else if(localName.equals("g2_religion")) {
			religion = true;
		}
		else if(localName.equals("g2_religion_pratique")) {
			religious = true;
		}
		else if(localName.equals("g2_age_de")) {
			// g2_age_de raises age_de, which fills the minimum-age list, and g2_age_de_nx raises
			// age_a, which fills the maximum-age list.
			age_de = true;
		}
		else if(localName.equals("g2_age_de_nx")) {
			age_a = true;
		}
		
		// humeurs and csps are tested after the chain in separate ifs. Their pairs are handled by
		// the first block of characters, ahead of every other section.
		if(localName.equals("humeurs")){
			 mymoods = true;
		 }
		if(localName.equals("csps")){
			 myOccupation = true;
		 }
		 
		}

		/**
		 * Adds nothing to the default start; no flag or buffer is reset here.
		 */
		public void startDocument() throws SAXException {
		
			super.startDocument();
		}
		
		
		// Each <id>/<nom> pair is stored in the holder for the section currently open;
		// some lists get a blank first entry before the first real value.
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			// While inside an <id> or <nom> with no flush running, each piece is only buffered.
			// Example: <id>12</id> arriving as "1" then "2" leaves "12" in the buffer. endElement
			// then replays "12" once with flushingText set, and the section block below stores the
			// full "12". Whitespace between tags arrives with both parse flags false, so it passes
			// through every block below without effect.
			if(!flushingText && (countryIdParse || countryNameParse)) {
				textBuffer.append(ch, start, length);
				return;
			}
			// Each block below follows one pattern: the id step saves countryId, and the nom step
			// builds an entry from countryId and the name. Each step lowers its parse flag, so the
			// first open section to match takes the pair. This chain of moods, sport and
			// occupation, the orientation block, and the main chain are separate ifs, so if two
			// sections were open at once, the earlier one in this order would win.
			if(mymoods) {
				// The flag is cleared once the complete <id> text has been handled, so
				// whitespace between tags cannot overwrite it.
				if(countryIdParse) {
					countryId = new String(ch, start, length);
					countryIdParse = false;
				}
				if(countryNameParse){
					countryName = new String(ch, start, length);
					countryNameParse = false;
					Moods moods=new Moods();
					moods.setId(countryId);
					moods.setName(countryName);
				new ValuesHolder();
					ValuesHolder.setMyMoods(moods);
					
				}}
			else if(sport){
				// Sport entries go straight into ValuesHolder, with no placeholder entry.
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					Sports sports=new Sports();
					sports.setId(countryId);
					sports.setName(countryName);
				new ValuesHolder();
					ValuesHolder.setSport(sports);
				}
			}else if(myOccupation){
				// The occupation block is the csps section, raised in startElement by its own if.
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					// The placeholder, id "" and name " ", is added only while the occupation list
					// is empty, so it comes just before the first real entry. Later pairs find the
					// list non-empty and skip this step.
					if(new ValuesHolder().getOccupation().size()==0){
						Occupation occupation=new Occupation();
						occupation.setId("");
						occupation.setName(" ");
				new ValuesHolder();
						ValuesHolder.setOccupation(occupation);	
						}
					countryNameParse = false;
					countryName = new String(ch, start, length);
					Occupation occupation=new Occupation();
					occupation.setId(countryId);
					occupation.setName(countryName);
				new ValuesHolder();
					ValuesHolder.setOccupation(occupation);	
				
				}}
			// Standalone block: a g2_orientation pair is written both to ValuesHolder and to
			// MultiValuesHolder's female relationship list.
			if(orientation) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					Orientation mOrientation = new Orientation();
					mOrientation.setId(countryId);
					mOrientation.setName(countryName);
					new ValuesHolder().setOrientation(mOrientation);
					new MultiValuesHolder().setfemalerelationship(mOrientation);
				} 
			}
			// This starts the main else-if chain. While g1_orientation is open, no later section
			// in the chain sees the pair, and its entries go only to the male relationship list.
			if(myOrientationMale) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					Orientation mOrientation = new Orientation();
					mOrientation.setId(countryId);
					mOrientation.setName(countryName);
					new MultiValuesHolder().setmalerelationship(mOrientation);
				} 
			} else if(role) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					// The role placeholder uses id "00000" rather than an empty id. It is written
					// to the female role list and to ValuesHolder's role list, so both receive the
					// same sequence of entries. The emptiness test reads only ValuesHolder's list.
					if(new ValuesHolder().getRole().size()==0){
						Role role1 = new Role();
						role1.setId("00000");
						role1.setName(" ");
						MultiValuesHolder.setFemaleRole(role1);
				new ValuesHolder();
						ValuesHolder.setRole(role1);	
						}
					Role mRole = new Role();
					mRole.setId(countryId);
					mRole.setName(countryName);
					MultiValuesHolder.setFemaleRole(mRole);
				new ValuesHolder();
					ValuesHolder.setRole(mRole);
				} 
			} else if(maleRole) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					// The male role list checks its own size, apart from the female lists, and
					// gets the same "00000" placeholder.
					if(MultiValuesHolder.getMaleRole().size()==0){
						Role role1 = new Role();
						role1.setId("00000");
						role1.setName(" ");
						MultiValuesHolder.setMaleRole(role1);
						}
					Role mRole = new Role();
					mRole.setId(countryId);
					mRole.setName(countryName);
					MultiValuesHolder.setMaleRole(mRole);
				} 
			} else if(relationship) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					RelationShip myRelationShip = new RelationShip();
					myRelationShip.setId(countryId);
					myRelationShip.setName(countryName);
				new ValuesHolder();
					ValuesHolder.setRelationship(myRelationShip);
				} 
			} else if(lookingfor) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					LookingFor mLookingFor = new LookingFor();
					mLookingFor.setId(countryId);
					mLookingFor.setName(countryName);
				new ValuesHolder();
					ValuesHolder.setLookingFor(mLookingFor);
				} 
			} else if(whois) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					Whois mWhois = new Whois();
					mWhois.setId(countryId);
					mWhois.setName(countryName);
				new ValuesHolder();
					ValuesHolder.setWhois(mWhois);
				} 
			} else if(language) {
				// Here countryName is read before its flag is lowered, the reverse of the other
				// blocks; both happen in the same call, so the outcome is the same.
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryName = new String(ch, start, length);
					countryNameParse = false;
					LanguageHolder mLanguage = new LanguageHolder();
					mLanguage.setId(countryId);
					mLanguage.setName(countryName);
				new ValuesHolder();
					ValuesHolder.setLanguage(mLanguage);
					
				
			}	}
			else if(eyes) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
				// The eyes placeholder uses id "0" where most lists use an empty id; its name is a
				// single space like the others.
				if(ValuesHolder.getEyes().size()==0){
					Eyes eyes=new Eyes();
					eyes.setId("0");
					eyes.setName(" ");
					ValuesHolder.setEyes(eyes);
					
				}
					Eyes myEyes = new Eyes();
					myEyes.setId(countryId);
					myEyes.setName(countryName);
					ValuesHolder.setEyes(myEyes);
				} 
			} else if(tribe) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					Tribe tribe = new Tribe();
					tribe.setId(countryId);
					tribe.setName(countryName);
					// A g2_proche pair goes both to ValuesHolder's tribe list and to the female
					// tribe list. The g1_proche block below writes only to the male tribe list.
					ValuesHolder.setTribes(tribe);
					MultiValuesHolder.setFemaleTribe(tribe);
				}
			}else if(tribeMale) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					Tribe tribe = new Tribe();
					tribe.setId(countryId);
					tribe.setName(countryName);
					MultiValuesHolder.setMaleTribe(tribe);
				}
			} else if(types) {
				// Origin types are stored as read, with no placeholder.
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);	
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					YourType mTypes=new YourType();
					mTypes.setId(countryId);
					mTypes.setName(countryName);
					ValuesHolder.setTypes(mTypes);
				}
			} else if(hair1) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					new ValuesHolder();
					// The blocks for hair1, hair2, height, weight, build, look, and dickhairstyle
					// through shaving all add the same placeholder, id "" and name " ", while
					// their list is still empty.
					if(ValuesHolder.getHair1().size()==0){
						Hair1 hair = new Hair1();
						hair.setId("");
						hair.setName(" ");
						ValuesHolder.setHair1(hair);
						
						
					}
					Hair1 hair=new Hair1();
					hair.setId(countryId);
					hair.setName(countryName);
					ValuesHolder.setHair1(hair);
					
				}
			} else if(hair2) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					// The hair2 list is read through getHari2 and written through setHair2.
					if(new ValuesHolder().getHari2().size()==0){
						Hair2 hair2 = new Hair2();
						hair2.setId("");
						hair2.setName(" ");
						ValuesHolder.setHair2(hair2);
						}
					Hair2 mHair=new Hair2();
					mHair.setId(countryId);
					mHair.setName(countryName);
					ValuesHolder.setHair2(mHair);
				}
			} else if(height) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					if(new ValuesHolder().getHeight().size()==0){
						YourHeight height1 = new YourHeight();
						height1.setId("");
						height1.setName(" ");
						ValuesHolder.setHeight(height1);
						}
					YourHeight height=new YourHeight();
					height.setId(countryId);
					height.setName(countryName);
					ValuesHolder.setHeight(height);
				}
			} else if(weight) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					// Here the placeholder check runs before countryName is read. The order does
					// not change the result, because the check uses only the list size.
					if(new ValuesHolder().getWeight().size()==0){
						YourWeight weight1 = new YourWeight();
						weight1.setId("");
						weight1.setName(" ");
						ValuesHolder.setWeight(weight1);
						}
					countryName = new String(ch, start, length);
					YourWeight weight=new YourWeight();
					weight.setId(countryId);
					weight.setName(countryName);
					ValuesHolder.setWeight(weight);
				}
			} else if(bodyhair) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					if(new ValuesHolder().getBodyHair().size()==0){
						BodyHair bodyHair1 = new BodyHair();
						bodyHair1.setId("");
						bodyHair1.setName(" ");
						ValuesHolder.setBodyHair(bodyHair1);
						}
					BodyHair bodyHair=new BodyHair();
					bodyHair.setId(countryId);
					bodyHair.setName(countryName);
					ValuesHolder.setBodyHair(bodyHair);
				}
			} else if(build) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					if(new ValuesHolder().getBuild().size()==0){
						Build build1 = new Build();
						build1.setId("");
						build1.setName(" ");
						ValuesHolder.setBuild(build1);	
						}
					Build build=new Build();
					build.setId(countryId);
					build.setName(countryName);
					ValuesHolder.setBuild(build);
				}
			} else if(look) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					new ValuesHolder();
					if(ValuesHolder.getLook().size()==0){
						Look look1 = new Look();
						look1.setId("");
						look1.setName(" ");
						ValuesHolder.setLook(look1);	
						}
					Look mLook=new Look();
					mLook.setId(countryId);
					mLook.setName(countryName);
					ValuesHolder.setLook(mLook);
				}
			} else if(characteristics) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					// Characteristics get no placeholder.
					Characteristics character=new Characteristics();
					character.setId(countryId);
					character.setName(countryName);
					ValuesHolder.setCharacteristics(character);
				}
			}
			
			else if(dicksize) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					// A g2_bonnet pair is stored three times with the same id and name. It goes in
					// as a DickSize in ValuesHolder, and as a BreastSize in both ValuesHolder and
					// MultiValuesHolder.
					DickSize dicksize1=new DickSize();
					dicksize1.setId(countryId);
					dicksize1.setName(countryName);
					
					BreastSize breastSize =new BreastSize();
					breastSize.setId(countryId);
					breastSize.setName(countryName);
					
					new ValuesHolder().setDickSize(dicksize1);
					new ValuesHolder().setBreastSize(breastSize);
					new MultiValuesHolder().setbreastsize(breastSize);
				}
			}else if(dickhairstyle) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					new ValuesHolder();
					// The placeholder check and both setter calls are static; the `new
					// ValuesHolder()` statements around them are not used.
					if(ValuesHolder.getDickhair().size()==0){
						DickHairStyle dickhairstyle=new DickHairStyle();
						dickhairstyle.setId("");
						dickhairstyle.setName(" ");
				new ValuesHolder();
						ValuesHolder.setDickhair(dickhairstyle);	
						}
					DickHairStyle DickHairStyle=new DickHairStyle();
					DickHairStyle.setId(countryId);
					DickHairStyle.setName(countryName);
					new ValuesHolder();
					ValuesHolder.setDickhair(DickHairStyle);
				}
			}else if(inbedyouare) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					new ValuesHolder();
					if(ValuesHolder.getInbedyouare().size()==0){
						InBedYouAre inbedyouare=new InBedYouAre();
						inbedyouare.setId("");
						inbedyouare.setName(" ");
						new ValuesHolder();
						ValuesHolder.setInbedyouare(inbedyouare);	
						}
					InBedYouAre inbedyouare1=new InBedYouAre();
					inbedyouare1.setId(countryId);
					inbedyouare1.setName(countryName);
					new ValuesHolder();
					ValuesHolder.setInbedyouare(inbedyouare1);
				}
			}else if(safesex) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					new ValuesHolder();
					if(ValuesHolder.getSafesex().size()==0){
						SafeSex safesex=new SafeSex();
						safesex.setId("");
						safesex.setName(" ");
						new ValuesHolder();
						ValuesHolder.setSafesex(safesex);	
						}
					SafeSex safe=new SafeSex();
					safe.setId(countryId);
					safe.setName(countryName);
					new ValuesHolder();
					ValuesHolder.setSafesex(safe);
				}
			}
			else if(rimming) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					new ValuesHolder();
					if(ValuesHolder.getRimming().size()==0){
						Rimming rimmming=new Rimming();
						rimmming.setId("");
						rimmming.setName(" ");
						new ValuesHolder();
						ValuesHolder.setRimming(rimmming);	
						}
					Rimming rimmming=new Rimming();
					rimmming.setId(countryId);
					rimmming.setName(countryName);
					new ValuesHolder();
					ValuesHolder.setRimming(rimmming);
				}
			}
			else if(blowjob) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					new ValuesHolder();
					if(ValuesHolder.getBlowjob().size()==0){
						BlowJob blowjob=new BlowJob();
						blowjob.setId("");
						blowjob.setName(" ");
						new ValuesHolder();
						ValuesHolder.setBlowjob(blowjob);	
						}
					BlowJob blowjob=new BlowJob();
					blowjob.setId(countryId);
					blowjob.setName(countryName);
					new ValuesHolder();
					ValuesHolder.setBlowjob(blowjob);
				}
			}
			else if(handjob) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					new ValuesHolder();
					if(ValuesHolder.getHandjob().size()==0){
						HandJob handjob=new HandJob();
						handjob.setId("");
						handjob.setName(" ");
						new ValuesHolder();
						ValuesHolder.setHandjob(handjob);	
						}
					HandJob handjob1=new HandJob();
					handjob1.setId(countryId);
					handjob1.setName(countryName);
					new ValuesHolder();
					ValuesHolder.setHandjob(handjob1);
				}
			}
			else if(penetration) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					new ValuesHolder();
					if(ValuesHolder.getPenetration().size()==0){
						Penetration penetration=new Penetration();
						penetration.setId("");
						penetration.setName(" ");
						new ValuesHolder();
						ValuesHolder.setPenetration(penetration);	
						}
					Penetration penetration1=new Penetration();
					penetration1.setId(countryId);
					penetration1.setName(countryName);
					new ValuesHolder();
					ValuesHolder.setPenetration(penetration1);
				}
			}
			else if(shaving) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					new ValuesHolder();
					if(ValuesHolder.getShaving().size()==0){
						Shaving shaving =new Shaving();
						shaving.setId("");
						shaving.setName(" ");
						new ValuesHolder();
						ValuesHolder.setShaving(shaving);	
						}
					Shaving shaving1=new Shaving();
					shaving1.setId(countryId);
					shaving1.setName(countryName);
					new ValuesHolder();
					ValuesHolder.setShaving(shaving1);
				}
			}else if(marital) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					// The blocks from marital to toys each store a single entry per pair and add
					// no placeholder.
					MaritalStatus mMaritalStatus=new MaritalStatus();
					
					mMaritalStatus.setId(countryId);
					mMaritalStatus.setName(countryName);
					new ValuesHolder();
					ValuesHolder.setMarital(mMaritalStatus);
				}
			} else if(smoking) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					Smoking mMaritalStatus=new Smoking();
					
					mMaritalStatus.setId(countryId);
					mMaritalStatus.setName(countryName);
					new ValuesHolder();
					ValuesHolder.setSmoking(mMaritalStatus);
				}
			} else if(opinionsmoking) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					OpinionSmoking mOpinion=new OpinionSmoking();
					
					mOpinion.setId(countryId);
					mOpinion.setName(countryName);
					new ValuesHolder();
					ValuesHolder.setOpinion(mOpinion);
				}
			} else if(fordate) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					forDate mForDate=new forDate();
					
					mForDate.setId(countryId);
					mForDate.setName(countryName);
					new ValuesHolder();
					ValuesHolder.setFordate(mForDate);
				}
			} else if(zodiac) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					Zodia mZodia=new Zodia();
					
					mZodia.setId(countryId);
					mZodia.setName(countryName);
					new ValuesHolder();
					ValuesHolder.setZodiac(mZodia);
				}
			} else if(leveljob) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					CurrentJob mJob=new CurrentJob();
					
					mJob.setId(countryId);
					mJob.setName(countryName);
					new ValuesHolder();
					ValuesHolder.setLevelcurrentjob(mJob);
				}
			} else if(couple) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					Couple mCouple=new Couple();
					
					mCouple.setId(countryId);
					mCouple.setName(countryName);
					new ValuesHolder();
					ValuesHolder.setCouple(mCouple);
				}
			} else if(loyality) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					Loyality mLoyality=new Loyality();
					
					mLoyality.setId(countryId);
					mLoyality.setName(countryName);
					new ValuesHolder();
					ValuesHolder.setLoyality(mLoyality);
				}
			} else if(spare) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					SpareTime mTime=new SpareTime();
					
					mTime.setId(countryId);
					mTime.setName(countryName);
					new ValuesHolder();
					ValuesHolder.setSparetime(mTime);
				}
			}else if(fantasies) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					Fantasies fantasies=new Fantasies(); 
					fantasies.setId(countryId);
					fantasies.setName(countryName);
					new ValuesHolder();
					ValuesHolder.setFantasies(fantasies);
				}
			}
			else if(toys) {
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					Toys toys=new Toys(); 
					toys.setId(countryId);
					toys.setName(countryName);
					new ValuesHolder();
					ValuesHolder.setToys(toys);
				}
			}
			

			else if(breastSize){
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					// A g1_tailleSexe pair is stored only as a DickSize in MultiValuesHolder.
					DickSize dickSize=new DickSize(); 
					dickSize.setId(countryId);
					dickSize.setName(countryName);
					
					new MultiValuesHolder().setdicksize(dickSize);	
				}
			} else if(cut_uncut){
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					// Cut/uncut entries go only to MultiValuesHolder, with no placeholder.
					CutUncut cutUncut=new CutUncut();
					cutUncut.setId(countryId);
					cutUncut.setName(countryName);
					
					new MultiValuesHolder().setcutuncut(cutUncut);
				}
			}
			else if(whatAboutKids){
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					// The kids, religion and age lists get no placeholder; each pair is stored as
					// it is read.
					WhatAbtKidsHolder mkids = new WhatAbtKidsHolder();
					mkids.setId(countryId);
					mkids.setName(countryName);		
					new ValuesHolder().setWatKids(mkids);
				}
			}
			else if(howManyKids){
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					HowManyKidsHolder mkids = new HowManyKidsHolder();
					mkids.setId(countryId);
					mkids.setName(countryName);		
					new ValuesHolder().setHowKids(mkids);
				}
			}else if(religion){
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					ReligionHolder mrelg = new ReligionHolder();
					mrelg.setId(countryId);
					mrelg.setName(countryName);
					new ValuesHolder().setReligion(mrelg);
				}
			}
			else if(religious){
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					ReligiousHolder mrelg = new ReligiousHolder();
					mrelg.setId(countryId);
					mrelg.setName(countryName);	
					new ValuesHolder().setReligious(mrelg);
				}
				
			}else if(age_a){
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					// Both age bounds use CommonParameterHolder. Here age_a (g2_age_de_nx) feeds
					// setAge_max, and the next block's age_de (g2_age_de) feeds setAge_min.
					CommonParameterHolder mrelg = new CommonParameterHolder();
					mrelg.setId(countryId);
					mrelg.setName(countryName);	
					new ValuesHolder().setAge_max(mrelg);
				}
				
			}else if(age_de){
				if(countryIdParse) {
					countryIdParse = false;
					countryId = new String(ch, start, length);
				}
				if(countryNameParse) {
					countryNameParse = false;
					countryName = new String(ch, start, length);
					CommonParameterHolder mrelg = new CommonParameterHolder();
					mrelg.setId(countryId);
					mrelg.setName(countryName);	
					new ValuesHolder().setAge_min(mrelg);
				}
				
			}
			
		}
		 /**
		  * Declared after characters but used like the flags at the top: raised in startElement
		  * and lowered in endElement.
		  */
		 private boolean breastSize = false;
		 private boolean whatAboutKids = false,howManyKids=false;
		 private boolean religion = false,religious = false,age_de = false, age_a = false;
		 private boolean maleRole = false;
		 private boolean myOrientationMale = false;
		 private boolean myOccupation = false;

		/**
		 * Replays the gathered <id> or <nom> text through characters as one call, so the section
		 * block sees the complete value.
		 */
		private void flushBufferedText() throws SAXException {
			char[] text = textBuffer.toString().toCharArray();
			// The buffer is emptied before the replay, so it is left empty even if characters
			// throws.
			textBuffer.setLength(0);
			// The try/finally lowers flushingText even when a holder call throws. If the flag
			// stayed true, later id/nom text would skip the buffer and be filed piece by piece.
			flushingText = true;
			try {
				characters(text, 0, text.length);
			} finally {
				flushingText = false;
			}
		}
		/**
		 * Runs once the whole list has been filed, to tell the waiting screen the holders are
		 * filled.
		 */
		public void endDocument() throws SAXException {
			
			super.endDocument();
			// Only the first non-null caller is notified. With the constructors shown, at most one
			// of the three is set, and the no-argument parser notifies nobody.
			if(activity!=null){
				// The empty message carries no data; the handler only learns that parsing has
				// ended.
				activity.handleLoad.sendMessage(activity.handleLoad.obtainMessage());
			}else if(context!=null){
				((SearchByMultiCriteriaActivity)context).getHandle().sendMessage(((SearchByMultiCriteriaActivity)context).getHandle().obtainMessage());
			}else if(syreLorSplash !=null && syreLorSplash instanceof ParserResponseListener){
				((ParserResponseListener)syreLorSplash).onSuccess("FemaleParameterParser", 0, null);
				}
		}
		
		
		/**
		 * Hands off buffered text before lowering flags, so each <id> or <nom> is filed while its
		 * section is still open.
		 */
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			// The flush must run before the parse flag is lowered below, because characters files
			// text only while countryIdParse or countryNameParse is true. An empty <id/> or <nom/>
			// buffers nothing and is skipped, so an empty name builds no entry.
			if((localName.equals("id") || localName.equals("nom")) && textBuffer.length() > 0) {
				flushBufferedText();
			}
			// After a flush, lowering the flag here changes nothing, since the section block
			// already did it; it matters for empty elements. Each later branch undoes the matching
			// startElement branch. A flag raised but never lowered would keep its section
			// capturing pairs meant for later sections.
			if(localName.equals("id")) {
				countryIdParse = false;
			} else if(localName.equals("nom")) {
				countryNameParse = false;
			}else if(localName.equals("g1_orientation")) {
				myOrientationMale = false;
			}
			else if (localName.equals("g2_orientation")) {
				orientation = false;
			} else if (localName.equals("g2_role")) {
				role = false;
			}else if (localName.equals("g1_role")) {
				maleRole = false;
			} else if (localName.equals("g2_type_relation_lbl")) {
				relationship = false;
			} else if (localName.equals("g2_je_cherche")) {
				lookingfor = false;
			} else if (localName.equals("g2_qui_est")) {
				whois = false;
			} else if (localName.equals("g2_langues")) {
				language = false;
			} else if (localName.equals("g2_proche")) {
				tribe = false;
			} else if (localName.equals("g1_proche")) {
				tribeMale = false;
			} else if (localName.equals("g2_origines")) {
				types = false;
			} else if (localName.equals("g2_yeux")) {
				eyes = false;
			} else if (localName.equals("g2_cheveux")) {
				hair1 = false;
			} else if (localName.equals("g2_cheveux_nx")) {
				hair2 = false;
			} else if (localName.equals("g2_taille")) {
				height = false;
			} else if (localName.equals("g2_poids")) {
				weight = false;
			} else if (localName.equals("g2_apparence")) {
				build = false;
			} else if (localName.equals("g2_style")) {
				look = false;
			} else if (localName.equals("g2_signes_particuliers")) {
				characteristics = false;
			} else if (localName.equals("g2_situation")) {
				marital = false;
			} else if (localName.equals("g2_tabac")) {
				smoking = false;
			} else if (localName.equals("g2_opinion_tabac")) {
				opinionsmoking = false;
			} else if (localName.equals("g2_lieu_rencontre")) {
				fordate = false;
			} else if (localName.equals("g2_astro")) {
				zodiac = false;
			} else if (localName.equals("g2_etudes")) {
				leveljob = false;
			} else if (localName.equals("g2_couple_c_est")) {
				couple = false;
			} else if (localName.equals("g2_fidelite")) {
				loyality = false;
			} else if (localName.equals("g2_temps_libre")) {
				spare = false;
			} else if (localName.equals("g2_pratiques_sportives")) {
				sport = false;
			}else if(localName.equals("g1_tailleSexe")){
				breastSize = false;
			}else if(localName.equals("g1_circoncis")){
				cut_uncut = false;
			}else if(localName.equals("g2_bonnet")){
				dicksize = false;
			}else if(localName.equals("g2_aspect_sexe")){
				dickhairstyle = false;
			}else if(localName.equals("g2_domaine")){
				inbedyouare = false;
			}else if(localName.equals("g2_rapport_protege")){
				safesex = false;
			}else if(localName.equals("g2_pratiques")){
				fantasies = false;
			}else if(localName.equals("g2_jouetAccessoire")){
				toys = false;
			}else if(localName.equals("g2_annulingus")){
				rimming = false;
			}else if(localName.equals("g2_fellation")){
				blowjob = false;
			}else if(localName.equals("g2_masturbation")){
				handjob = false;
			}else if(localName.equals("g2_penetration")){
				penetration = false;
			}else if(localName.equals("g2_rasage")){
				shaving = false;
			}
			else if(localName.equals("humeurs")){
				 // humeurs and csps are lowered in this same chain, although startElement raises
				 // them in separate ifs.
				 mymoods = false;
			 }else if(localName.equals("csps")){
				 myOccupation = false;
			 }
			else if(localName.equals("g2_enfants")) {
				whatAboutKids= false;
			}
			else if(localName.equals("g2_enfants_nb")) {
				howManyKids = false;
			}
			else if(localName.equals("g2_religion")) {
				religion = false;
			}
			else if(localName.equals("g2_religion_pratique")) {
				religious = false;
			}
			else if(localName.equals("g2_age_de")) {
				age_de = false;
			}
			else if(localName.equals("g2_age_de_nx")) {
				age_a = false;
			}
		}
}
