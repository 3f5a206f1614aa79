/*
 * Holds one purchasable offer, with its id, store id, name, currency, payment method, amounts,
 * delays, descriptions and validity date. Amounts come in two forms: a numeric string that
 * getAmount scales, and display text that setAmountDisp turns from entity-like markers into real
 * currency characters. Every setter stores the value as given, except setAmountDisp. The static
 * currentOffersCc vector is shared by the whole class for keeping a list of offers.
 */
package DataHolder;

import java.util.Vector;

public class OfferHolder
{
	public static Vector<OfferHolder> currentOffersCc = new Vector<OfferHolder>();
	
	private String offerId = "", offerName="", offerCurrencyCode="", offerAmount ="", offerAmountDisp="";
	private String offerAmountRec = "", offerAmountRecDisp="", delayInitial="", delayRec="", description="", monthdesc="";
	private String paymentMethod ="", googleID ="" ;
	private String validityDate ="";
	
	
	/**
	 * These are code points. setAmountDisp casts each one to char to build the replacement string.
	 */
	private int euroSymbol = 0x20AC; // euro sign
	private int yenSymbol = 0x00A5 ; // yen sign
	private int poundSymbol = 0x00A3 ; // pound sign
	
	public String getid()
	{
		return offerId;
	}
	
	public void setid(String id)
	{
		offerId		=	id;
	}
	public String getgoogleid()
	{
		return googleID;
	}
	
	public void setgoogleid(String googleid)
	{
		googleID		=	googleid;
	}
	
	public String getName()
	{
		return offerName;
	}

	public void setName(String Name)
	{
		offerName		=	Name;
	}	

	public String getCurrencyCode()
	{
		return offerCurrencyCode;
	}
	
	public void setCurrencyCode(String code)
	{
		offerCurrencyCode		=	code;
	}	
	public String getPaymentMethod()
	{
		return paymentMethod;
	}
	
	public void setPaymentMethod(String method)
	{
		paymentMethod		=	method;
	}	
	/**
	 * offerAmount is read as hundredths, so "999" gives 9.99f. The default "" or any non-numeric
	 * text makes Float.parseFloat throw NumberFormatException. A null amount makes it throw
	 * NullPointerException.
	 */
	public	float getAmount()
	{
		return Float.parseFloat(offerAmount)/100f;
	}
	
	public void setAmount(String amount)
	{
		offerAmount		=	amount;
	}
	public String getAmountDisp()
	{
		return offerAmountDisp;
	}
	
	/**
	 * Only the first matching entity is replaced, because the branches are chained with else-if.
	 * After that, every ';' becomes a space. For example, "9,99&euro;" becomes "9,99€ ".
	 */
	public void setAmountDisp(String amountDisp)
	{
		offerAmountDisp		=	amountDisp;
		
		// Only the name part of each marker is matched, such as "&euro". Any trailing ';' is left
		// for the step below to turn into a space.
		if (offerAmountDisp.contains("&euro"))
		{
			String euroSymbol = Character.toString((char)this.euroSymbol);
			offerAmountDisp	= offerAmountDisp.replace("&euro", euroSymbol);
		}
		else if (offerAmountDisp.contains("&yen"))
		{
			String yenSymbol = Character.toString((char)this.yenSymbol);
			offerAmountDisp	= offerAmountDisp.replace("&yen", yenSymbol);
		}
		else if (offerAmountDisp.contains("&pound"))
        {
            String poundSymbol = Character.toString((char)this.poundSymbol);
            offerAmountDisp    = offerAmountDisp.replace("&pound", poundSymbol);
        }
		if (offerAmountDisp.contains(";"))
			offerAmountDisp	= offerAmountDisp.replace(";", " ");
	}

	public String getAmountRec()
	{
		return offerAmountRec;
	}
	
	public void setAmountRec(String amountRec)
	{
		offerAmountRec		=	amountRec;
	}
	public String getAmountRecDisp()
	{
		return offerAmountRecDisp;
	}
	
	/**
	 * Unlike setAmountDisp, this stores the recurring display text as given, with no
	 * currency-marker replacement.
	 */
	public void setAmountRecDisp(String amountRecDisp)
	{
		offerAmountRecDisp		=	amountRecDisp;
	}
	
	public String getdelayInitial()
	{
		return delayInitial;
	}
	
	public void setdelayInitial(String dInital)
	{
		delayInitial		=	dInital;
	}	

	public String getdelayRec()
	{
		return delayRec;
	}
	
	public void setdelayRec(String drec)
	{
		delayRec		=	drec;
	}

	public String getdescription()
	{
		return description;
	}
	
	public void setdescription(String desc)
	{
		description		=	desc;
	}
	
	public String getMonthdesc()
	{
		return monthdesc;
	}
	
	public void setMonthdesc(String Monthdesc)
	{
		monthdesc		=	Monthdesc;
	}

	public String getValidityDate() {
		return validityDate;
	}

	public void setValidityDate(String validityDate) {
		this.validityDate = validityDate;
	}
	
	private int month_1 =0 ;
	private int month_3 =0 ;
	private int month_12 =0 ;

	
}
